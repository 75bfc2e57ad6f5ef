/*
 * Shows one button per topic, labelled with its title and the score stored for it, and starts
 * Juego with the tapped topic. Buttons are matched to topics only through their tag strings "0" to
 * "5".
 */
package che.futbol;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Start screen: one button a topic (0-5, in Juego's order) with the topic's saved score. A tap
 * opens Juego for that topic.
 */
public class Principal extends Activity {

	/**
	 * Index n must match both the button tagged n and topic n in the database, so the order here
	 * cannot change alone.
	 */
	static final int[] titulos = {R.string.bei, R.string.rug, R.string.bal, R.string.ame, R.string.eur, R.string.hoc};
	UsuariosSQLiteHelper usuariosHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principal);
		usuariosHelper = new UsuariosSQLiteHelper(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again each time, so the score stored by Juego shows when the player comes back.
		for (int n = 0; n < titulos.length; n++) {
			Cursor cursor = usuariosHelper.leerRecord(n);
			// A topic with no stored row shows 0 instead of failing.
			int nota = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("nota")) : 0;
			cursor.close();
			// The layout must give each button its index as a string tag, or no button is found
			// for that topic.
			Button boton = getWindow().getDecorView().findViewWithTag(String.valueOf(n));
			boton.setText(getString(titulos[n]) + ": " + nota);
		}
	}

	public void Elige(View view) {
		Intent intent = new Intent(this, Juego.class);
		// The tag string is parsed into the int extra valor1, so every button wired to Elige needs
		// a numeric tag.
		intent.putExtra("valor1", Integer.parseInt((String)view.getTag()));
		startActivity(intent);
	}
}
