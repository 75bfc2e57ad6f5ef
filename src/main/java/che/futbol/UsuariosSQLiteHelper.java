/*
 * Opens the database "datplantas", which has two tables: plantas holds quiz rows per topic with a
 * used flag, and cursos holds one score row per topic. On first creation it builds both tables and
 * seeds them by running each line of the assets datos.sql and datoscurso.sql as one SQL statement,
 * each file in its own transaction. An upgrade drops both tables and repeats the creation. The two
 * query methods return open cursors that the caller must close.
 */
package che.futbol;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UsuariosSQLiteHelper extends SQLiteOpenHelper {
	
	private static String name="datplantas";
	private static int version=1;
	private static SQLiteDatabase.CursorFactory cursorFactory =null;
	
	static String TablePlantas ="plantas";
	static String TableCursos ="cursos";
	//cod de palabra, Matricula (0-5), buena o mala (0 o 1), si se ha empleado (0 o 1)
	static String SQLCreatePlantas ="create table if not exists " + TablePlantas + " (cod VARCHAR(3),"
			+ "codi INT(4)," + "mat INT(1)," + "bue INT(1)," + "ya INT(1))";	
	
	/**
	 * curso matches the topic index used by Juego, and nota holds the saved hits.
	 */
	static String SQLCreateCursos ="create table if not exists " + TableCursos + " (cod VARCHAR(4) PRIMARY KEY,"
			+ "curso INT(1)," + "nota INT(2))";	

	private Context mContext;  


	public UsuariosSQLiteHelper(Context contexto) {
		super(contexto,name,cursorFactory,version);
		mContext=contexto;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		InputStream fileIS=null;
		InputStream fileCursos=null;		
		
		db.execSQL(SQLCreatePlantas);
		db.execSQL(SQLCreateCursos);
		
		
		
		try {
		    fileIS = mContext.getAssets().open("datos.sql");

		    if(fileIS!=null) {
		      db.beginTransaction();
		
		      String line;
		      BufferedReader reader = new BufferedReader(new InputStreamReader(fileIS));

		      line = reader.readLine();
		      // readLine returns null at end of file, which isEmpty treats as empty. Loading
		      // therefore stops at the first blank line or at EOF, and each line must be one
		      // complete statement.
		      while (!TextUtils.isEmpty(line)) {
		          db.execSQL(line);
		          line = reader.readLine();
		      }
		      // This is reached only when every line ran. An exception skips it, so endTransaction
		      // rolls back that file's statements, and the catch lets creation continue.
		      db.setTransactionSuccessful();
		    }		
		} catch (Exception e) { 
		} finally {
			db.endTransaction();
			if (fileIS!=null) {
		      try {
		          fileIS.close();
		      } catch (IOException ignore) {
		      }	
			}
		}
		
		
		// The second file has its own transaction, so a failure in one file does not undo the
		// other.
		try {
			fileCursos = mContext.getAssets().open("datoscurso.sql");

		    if(fileCursos!=null) {
		      db.beginTransaction();
		
		      String line;
		      BufferedReader reader = new BufferedReader(new InputStreamReader(fileCursos));

		      line = reader.readLine();
		      while (!TextUtils.isEmpty(line)) {
		          db.execSQL(line);
		          line = reader.readLine();
		      }
		      db.setTransactionSuccessful();
		    }		
		} catch (Exception e) { 
		} finally {
			db.endTransaction();
			if (fileCursos!=null) {
		      try {
		          fileCursos.close();
		      } catch (IOException ignore) {
		      }	
			}
		}		
    }
	
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
		// Dropping both tables discards saved scores as well as the used flags.
		db.execSQL("DROP TABLE IF EXISTS "+TablePlantas);
		db.execSQL("DROP TABLE IF EXISTS "+TableCursos);
	    
	    //Se crea la nueva versión de las tablas y se llenan con los datos
		onCreate(db);
	}
	
	/**
	 * Returns unused rows of one topic, ordered by cod as text. Columns come in table order (cod,
	 * codi, mat, bue, ya), which Juego reads by index.
	 */
	public Cursor leerTema(int numero){
	    
		//Abrir conexión con la base de datos en modo lectura
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("SELECT * FROM plantas where mat= "+numero+" and ya=0 order by cod asc;",null);	
	}
	    
	public Cursor leerRecord(int numero){
    
		//Abrir conexión con la base de datos en modo lectura
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("SELECT * FROM cursos where curso= "+numero+" order by cod asc;",null);	
	}	    
	
	
}
