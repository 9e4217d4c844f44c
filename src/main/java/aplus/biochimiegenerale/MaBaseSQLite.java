/*
 * Opens the app's SQLite database and defines its two tables, table_devoirs and table_messages,
 * through CREATE statements built from the column-name constants. onCreate runs both statements on
 * a new database. onUpgrade and dopTable drop both tables and recreate them empty, so any stored
 * rows are lost. The constants are package-visible, so other classes in this package can name the
 * same columns.
 */
package aplus.biochimiegenerale;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSQLite extends SQLiteOpenHelper {

    static final String TABLE_DEVOIRS = "table_devoirs";
    static final String COL_ID = "ID";

    static final String COL_FILE = "File";
    static final String COL_TITRE = "Titre";
    static final String COL_DESCRIPTION = "Description";
    static final String COL_DISCIPLINE = "Discipline";
    static final String COL_NIVEAU = "Niveau";
    static final String COL_SPECIALITE = "Specialite";
    static final String COL_DUREE = "Duree";
    static final String COL_NBRQUESTION = "Nbrquestion";
    static final String COL_LASTQUESTION = "Lastquestion";
    static final String COL_SCORETOTAL = "Scoretotal";
    static final String COL_SCOREELEVE = "Scoreeleve";
    static final String COL_ETAT = "Etat";


    /**
     * ID autoincrements. The TEXT columns are NOT NULL, so an insert must supply each of them or
     * it fails; the INTEGER columns other than ID may be null.
     */
    private static final String CREATE_BDD = "CREATE TABLE " + TABLE_DEVOIRS + " ("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_FILE + " TEXT NOT NULL, "
            + COL_TITRE + " TEXT NOT NULL, "
            + COL_DESCRIPTION + " TEXT NOT NULL, "
            + COL_DISCIPLINE + " TEXT NOT NULL, "
            + COL_NIVEAU + " TEXT NOT NULL, "
            + COL_SPECIALITE + " TEXT NOT NULL, "
            + COL_DUREE + " TEXT NOT NULL, "
            + COL_NBRQUESTION + " INTEGER, "
            + COL_LASTQUESTION + " INTEGER, "
            + COL_SCORETOTAL + " INTEGER, "
            + COL_SCOREELEVE + " INTEGER, "
            + COL_ETAT + " INTEGER);";

    static final String TABLE_MESSAGES = "table_messages";

    /**
     * This table also uses the column names ID and Etat; its separate constants carry the same
     * strings as the first table's.
     */
    static final String COL_ID_MES = "ID";

    static final String COL_NUMQST = "Numqst";
    static final String COL_ENONCE = "Enonce";
    static final String COL_SOLUTION = "Solution";
    static final String COL_TYPEQST = "Typeqst";
    static final String COL_REPONSE = "Reponse";
    static final String COL_ETATRESP = "Etatrep";
    static final String COL_RESULTREP = "Resultrep";
    static final String COL_RESULTALL = "Resultall";
    static final String COL_IDDEVOIR = "Iddevoir";
    static final String COL_DATE = "Date";
    static final String COL_TYPE = "Type";
    static final String COL_ETAT_MES = "Etat";


    /**
     * Same rule as the first table: every TEXT column, Date included, must be given a value on
     * insert.
     */
    private static final String CREATE_BDD_MES = "CREATE TABLE " + TABLE_MESSAGES + " ("
            + COL_ID_MES + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_NUMQST + " TEXT NOT NULL, "
            + COL_ENONCE + " TEXT NOT NULL, "
            + COL_SOLUTION + " TEXT NOT NULL, "
            + COL_TYPEQST + " INTEGER, "
            + COL_REPONSE + " TEXT NOT NULL, "
            + COL_ETATRESP + " INTEGER, "
            + COL_RESULTREP + " INTEGER, "
            + COL_RESULTALL + " INTEGER, "
            + COL_IDDEVOIR + " INTEGER, "
            + COL_DATE + " TEXT NOT NULL, "
            + COL_TYPE + " INTEGER, "
            + COL_ETAT_MES + " INTEGER);";

    /**
     * The name, cursor factory and version go straight to SQLiteOpenHelper. A version higher than
     * the stored one triggers onUpgrade.
     */
    public MaBaseSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        db.execSQL(CREATE_BDD);
        db.execSQL(CREATE_BDD_MES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DROP TABLE without IF EXISTS throws if either table is missing. The tables are then
        // rebuilt by onCreate with no data kept.
        db.execSQL("DROP TABLE " + TABLE_DEVOIRS + ";");
        db.execSQL("DROP TABLE " + TABLE_MESSAGES + ";");
        onCreate(db);
    }

    /**
     * Performs the same rebuild as onUpgrade, callable at any time with a writable database.
     */
    public void dopTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE " + TABLE_DEVOIRS + ";");
        db.execSQL("DROP TABLE " + TABLE_MESSAGES + ";");
        onCreate(db);
    }


}
