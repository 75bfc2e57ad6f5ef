/*
 * Drives the app under Robolectric by clicking Principal's tagged buttons, taking the Intent it
 * started and building Juego from it by hand. The tests then check labels, visibility and the
 * database rows behind them. Helpers find views by tag, identify the shown question by matching
 * its text against the resources p1 to p12, and read the stored score through leerRecord. The
 * field initializer runs once per test, so each test starts from a fresh Principal.
 */
package che.futbol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	/**
	 * setup() runs create, start and resume, so the buttons already show their scores.
	 */
	ActivityController<Principal> principal = Robolectric.buildActivity(Principal.class).setup();

	static View etiqueta(android.app.Activity activity, int tag) {
		return activity.getWindow().getDecorView().findViewWithTag(String.valueOf(tag));
	}

	Juego abre(int tema) {
		etiqueta(principal.get(), tema).performClick();
		// Robolectric only records the started Intent, so Juego is built from it to receive the
		// same valor1 extra.
		Intent intent = shadowOf(principal.get()).getNextStartedActivity();
		return Robolectric.buildActivity(Juego.class, intent).setup().get();
	}

	String texto(Juego juego, int id) {
		return ((Button)juego.findViewById(id)).getText().toString();
	}

	/** The row (cod, mat, bue) of the question shown, found by its text. */
	int[] fila(Juego juego) {
		// Questions are coded 1 to 12, the same 12 rows the database test counts.
		for (int cod = 1; cod <= 12; cod++) {
			if (juego.getString(juego.getResources().getIdentifier("p" + cod, "string", "che.futbol")).equals(texto(juego, R.id.pregunta))) {
				Cursor c = juego.usuariosHelper.getReadableDatabase().rawQuery("SELECT mat, bue FROM plantas WHERE codi=?", new String[] {"" + cod});
				c.moveToFirst();
				int[] fila = {cod, c.getInt(0), c.getInt(1)};
				c.close();
				return fila;
			}
		}
		throw new AssertionError("unknown question " + texto(juego, R.id.pregunta));
	}

	int nota(int tema) {
		Cursor c = new UsuariosSQLiteHelper(principal.get()).leerRecord(tema);
		c.moveToFirst();
		// Column 2 of the record row is taken as the score; with no row this fails.
		return c.getInt(2);
	}

	@Test
	public void launcherShowsScoresAndOpensEachTopic() {
		String[] titulos = {"Béisbol", "Rugby", "Baloncesto", "Fútbol americano", "Fútbol europeo", "Hockey"};
		for (int tema = 0; tema < 6; tema++) {
			assertEquals(titulos[tema] + ": 0", ((Button)etiqueta(principal.get(), tema)).getText());
			Juego juego = abre(tema);
			assertEquals(titulos[tema], juego.getTitle());
			// A new game shows 0 right out of 0 asked.
			assertEquals("0/0", texto(juego, R.id.button1));
			int[] fila = fila(juego);
			assertEquals(tema, fila[1]);
			assertEquals(juego.getString(juego.getResources().getIdentifier("prc" + fila[0], "string", "che.futbol")), texto(juego, R.id.button4));
			// button6 stays hidden while questions remain.
			assertEquals(View.INVISIBLE, juego.findViewById(R.id.button6).getVisibility());
		}
	}

	@Test
	public void answersScoreAndStoreUntilTheTopicEndsThenAdiosCloses() {
		Juego juego = abre(5);
		int[] primera = fila(juego);
		etiqueta(juego, primera[2]).performClick();
		assertEquals("1/1", texto(juego, R.id.button1));
		// A right answer is stored at once, not only when the topic ends.
		assertEquals(1, nota(5));

		int[] segunda = fila(juego);
		assertEquals(5, segunda[1]);
		// Questions already used are skipped, so the second differs from the first.
		assertNotEquals(primera[0], segunda[0]);
		// This picks a wrong answer among tags 1 to 4: a right answer of 4 gives 1, and 2 gives 3.
		etiqueta(juego, segunda[2] % 4 + 1).performClick();
		assertEquals("1/2", texto(juego, R.id.button1));
		assertEquals(1, nota(5));

		// Here the topic ends after its second question, so button6 appears and the four answers
		// are disabled.
		assertEquals(View.VISIBLE, juego.findViewById(R.id.button6).getVisibility());
		for (int id : new int[] {R.id.button2, R.id.button3, R.id.button4, R.id.button5}) {
			assertFalse(juego.findViewById(id).isEnabled());
		}
		juego.findViewById(R.id.button6).performClick();
		assertTrue(juego.isFinishing());
		// Pausing and resuming reruns onResume, which reads the score again.
		principal.pause().resume();
		assertEquals("Hockey: 1", ((Button)etiqueta(principal.get(), 5)).getText());
		// Opening the topic again makes its questions available again.
		assertEquals(View.INVISIBLE, abre(5).findViewById(R.id.button6).getVisibility());
	}

	@Test
	public void newDatabaseHoldsAllRowsAndLeerTemaSkipsUsedOnes() {
		UsuariosSQLiteHelper helper = new UsuariosSQLiteHelper(principal.get());
		assertEquals(12, helper.getReadableDatabase().rawQuery("SELECT * FROM plantas", null).getCount());
		assertEquals(6, helper.getReadableDatabase().rawQuery("SELECT * FROM cursos", null).getCount());
		// With codi 9 marked used, only codi 10 is left for topic 4, so leerTema returns one row
		// holding 10 and 4.
		helper.getWritableDatabase().execSQL("UPDATE plantas SET ya=1 WHERE codi=9");
		Cursor c = helper.leerTema(4);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(10, c.getInt(1));
		assertEquals(4, c.getInt(2));

		// An upgrade drops both tables and fills them again from the assets.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM plantas WHERE codi=10");
		db.execSQL("UPDATE cursos SET nota=3");
		// After codi 10 is deleted and every score is set to 3, onUpgrade restores both topic 4
		// rows with ya cleared, and all six scores return to 0.
		helper.onUpgrade(db, 1, 2);
		assertEquals(2, helper.leerTema(4).getCount());
		assertEquals(6, db.rawQuery("SELECT * FROM cursos WHERE nota=0", null).getCount());
	}
}
