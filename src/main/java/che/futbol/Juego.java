/*
 * Runs a four-option quiz for one topic whose index arrives in the launching intent. On start it
 * clears the used flag on every row of plantas, then GenReg picks a random unused row for the
 * topic and builds resource names from the row's cod to fill the question and answer buttons.
 * GenReg then marks that row used so it is not asked again. Each answer click in Puntua compares
 * the button's tag with the row's answer number, updates the hits/attempts display and writes the
 * hits into cursos.nota for the topic before loading the next question. When the topic has no
 * unused rows left, the answer buttons are disabled and a notice button is shown.
 */
package che.futbol;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Juego extends Activity { 
	
	UsuariosSQLiteHelper usuariosDbHelper;    
	UsuariosSQLiteHelper usuariosHelper;
	SQLiteDatabase db;
	SQLiteDatabase db1;
	Cursor cursor1;
	Cursor cursor2;
	public Resources res2;
	Typeface tipo;
	Button scoreButton;
	Button answerButtonA;
	Button answerButtonB;  
	Button answerButtonC;
	Button answerButtonD;
	Button noQuestionsButton;
	Button questionButton;
	/**
	 * Topic index, expected 0–5; it stays 0 when the intent has no extras. GuardarRecord uses it
	 * as the cursos key and GenReg as the plantas filter.
	 */
	int tema;
	int Registro;
	/**
	 * Correct option number (1–4) of the question on screen, set by GenReg and read by Puntua.
	 */
	int Respuesta;
	String titulo;
	int Marcado;
	int Aciertos;
	int Veces;
	String Resp1;
	String Resp2;
	String Resp3;
	String Resp4;
	String Pregunta;
	String PreguntaR;
	String RespuestaA;
	String RespuestaB;
	String RespuestaC;
	String RespuestaD;
	String CadenaPregunta;
	String CadenaRespuestaA;
	String CadenaRespuestaB;
	String CadenaRespuestaC;
	String CadenaRespuestaD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juego);
		
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	
		
		res2 = getResources();
		
		//Obtenemos los datos insertados en el objeto intent que ha llamado a esta ventana desde la ventana anterior   
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			tema = extras.getInt("valor1");
		}

		// Any value outside 0–5 leaves titulo null, so no title string is chosen.
		if (tema==0) {
			titulo = res2.getString(R.string.bei);
		} else if (tema==1) {
			titulo = res2.getString(R.string.rug);
		} else if (tema==2) {
			titulo = res2.getString(R.string.bal);
		} else if (tema==3) {
			titulo = res2.getString(R.string.ame);
		} else if (tema==4) {
			titulo = res2.getString(R.string.eur);
		} else if (tema==5) {	
			titulo = res2.getString(R.string.hoc);
		} 
		
		setTitle(titulo);
		usuariosDbHelper = new UsuariosSQLiteHelper(this);	//La base de datos será usuariosDbHelper	
		
		usuariosHelper = new UsuariosSQLiteHelper(this);
		
	    tipo  = Typeface.createFromAsset(getAssets(), "myria.ttf");
		
		
		scoreButton = findViewById(R.id.button1);
		answerButtonA = findViewById(R.id.button2);
		answerButtonB = findViewById(R.id.button3); 
		answerButtonC = findViewById(R.id.button4);
		answerButtonD = findViewById(R.id.button5);		
		noQuestionsButton = findViewById(R.id.button6);
		questionButton = findViewById(R.id.pregunta); 
		
		
		noQuestionsButton.setTypeface(tipo);
		scoreButton.setTypeface(tipo);
		answerButtonA.setTypeface(tipo);
		answerButtonB.setTypeface(tipo);
		answerButtonC.setTypeface(tipo);
		answerButtonD.setTypeface(tipo);

		noQuestionsButton.setVisibility(View.INVISIBLE);
		// Clearing the flags before the first GenReg makes every question available again on each
		// launch; this resets the rows of every topic, not just this one.
		ReiniciaPalabras();
		GenReg();
		Aciertos=0; Veces=0;
		scoreButton.setText(Aciertos + "/" + Veces);
		
	

	}		
	
	/**
	 * Shows one random unused question of the current topic, or locks the answers when none
	 * remain.
	 */
	public void GenReg(){
		cursor1 = usuariosDbHelper.leerTema(tema);
      
		if (cursor1.moveToFirst()) {
  			//Recorremos el cursor hasta que no haya más registros
  			while(cursor1.moveToNext())
  			{
  						
  			}
  		}    

  		int valor = cursor1.getCount();    

  		if(valor <=0){
  			cursor1.close();
  			noQuestionsButton.setVisibility(View.VISIBLE);
  			BloqueaBotones();
  		}else {     		
  			// Math.random() is in [0,1), so with valor = 5 the index falls in 0..4.
  			Registro = (int) (Math.random() * valor);
  			if     (Registro==valor) { Registro=Registro-1;}
  			
  			cursor1.moveToPosition(Registro);
  			
  			
  			// Column 1 is codi, the key MarcaPalabra uses to flag this row as asked.
  			Marcado=cursor1.getInt(1);

  			// With cod "12" the resource names become p12, pra12, prb12, prc12 and prd12.
  			// getIdentifier returns 0 when a name has no string resource, and getString(0) then
  			// throws.
  			Pregunta    = "p"+cursor1.getString(0);
  			RespuestaA  = "pra"+cursor1.getString(0);
  			RespuestaB  = "prb"+cursor1.getString(0);
  			RespuestaC  = "prc"+cursor1.getString(0);
  			RespuestaD  = "prd"+cursor1.getString(0);
  			Respuesta = cursor1.getInt(3);
  			
  			int resIDPregunta = getResources().getIdentifier(Pregunta, "string", "che.futbol");
  			CadenaPregunta = res2.getString(resIDPregunta);
  			int resIDRespuestaA = getResources().getIdentifier(RespuestaA, "string", "che.futbol");
  			CadenaRespuestaA = res2.getString(resIDRespuestaA);
  			int resIDRespuestaB = getResources().getIdentifier(RespuestaB, "string", "che.futbol");			
  			CadenaRespuestaB = res2.getString(resIDRespuestaB);
  			int resIDRespuestaC = getResources().getIdentifier(RespuestaC, "string", "che.futbol");			
  			CadenaRespuestaC = res2.getString(resIDRespuestaC);
  			int resIDRespuestaD = getResources().getIdentifier(RespuestaD, "string", "che.futbol");			
  			CadenaRespuestaD = res2.getString(resIDRespuestaD);
  			
  			questionButton.setText(CadenaPregunta);
  			answerButtonA.setText(CadenaRespuestaA);   
  			answerButtonB.setText(CadenaRespuestaB);
  			answerButtonC.setText(CadenaRespuestaC);
  			answerButtonD.setText(CadenaRespuestaD);
  			cursor1.close();
  			// Flagging the row after showing it keeps the next leerTema from returning it, so no
  			// question repeats in a session.
  			MarcaPalabra(Marcado);
      
  		}
		
	}
	
	public void ReiniciaPalabras(){
	    
	    UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(this);
	
	     db1 = usdbh.getWritableDatabase();
	     if(db1 != null) {
	    		db1.execSQL("UPDATE plantas SET ya=0 ");		
	     }
	    db1.close();
	}
	
	/**
	 * Sets ya=1 on every plantas row whose codi equals Boton.
	 */
	public void MarcaPalabra(int Boton){
	    
	    UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(this);
	
	     db = usdbh.getWritableDatabase();
	     if(db != null) {
	    		db.execSQL("UPDATE plantas SET ya=1 WHERE codi="+Boton+" ");		
	     }
	    db.close();
	}
	
	/**
	 * Click handler for the answer buttons. Each button's tag must be a numeric string or parseInt
	 * throws. For tag "3" with Respuesta 3, Aciertos goes up by one; Veces goes up on every click
	 * either way.
	 */
	public void Puntua(View view) {
		//Recogemos el valor del objeto seleccionado 
		String n = (String)view.getTag();
		int ntag = Integer.parseInt(n);
		
		switch(ntag){
			case 1: if (Respuesta == 1) {Aciertos = Aciertos+1;} break;
			case 2: if (Respuesta == 2) {Aciertos = Aciertos+1;} break;
			case 3: if (Respuesta == 3) {Aciertos = Aciertos+1;} break;
			case 4: if (Respuesta == 4) {Aciertos = Aciertos+1;} break;
		}
			
		Veces++;
		
		// The score is saved before the next question is drawn, so it is stored even if GenReg
		// then finds no questions left.
		GuardarRecord();
		
		scoreButton.setText(Aciertos + "/" + Veces);
		GenReg();	
	}

	/**
	 * Only the four answer buttons are disabled; the score, notice and exit controls stay usable.
	 */
	public void BloqueaBotones(){
		answerButtonA.setEnabled(false);
		answerButtonB.setEnabled(false);
		answerButtonC.setEnabled(false);
		answerButtonD.setEnabled(false);		
	}

	public void Adios(View view) {
		finish();
	}
	
	/**
	 * Overwrites nota with this session's hit count rather than keeping the highest. A stored 7
	 * followed by a session of 2 hits leaves 2.
	 */
	public void GuardarRecord(){
	    
	    UsuariosSQLiteHelper usdbh = new UsuariosSQLiteHelper(this);
	
	     db1 = usdbh.getWritableDatabase();
	     if(db1 != null) {
	    		db1.execSQL("UPDATE cursos SET nota="+Aciertos+" where curso="+tema+" ");		
	     }
	    db1.close();
	}
}
