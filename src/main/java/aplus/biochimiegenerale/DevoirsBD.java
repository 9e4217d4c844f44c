/*
 * Keeps Devoir records in a single SQLite table in a private database file and maps them to and
 * from Devoir objects. Insert and update copy every field into ContentValues, and the delete
 * methods return how many rows they removed. Every read goes through cursorToJoueur or
 * cursorToListJoueur, which read columns by position using the NUM_COL_* indices. Those helpers
 * return null rather than an empty result when no row matches, so callers must check for null.
 */
package aplus.biochimiegenerale;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DevoirsBD extends SQLiteOpenHelper
{
    private static final String TABLE_DEVOIRS = "table_devoirs";
    private static final String COL_ID = "id";
    private static final String COL_FILE = "file";
    private static final String COL_TITRE = "titre";
    private static final String COL_DESCRIPTION = "description";
    private static final String COL_DISCIPLINE = "discipline";
    private static final String COL_NIVEAU = "niveau";
    private static final String COL_SPECIALITE = "specialite";
    private static final String COL_DUREE = "duree";
    private static final String COL_NBRQUESTION = "nbrquestion";//number of questionss in the test
    private static final String COL_LASTQUESTION = "lastquestion";//last question number.. 1 of test
    private static final String COL_SCORETOTAL = "scoretotal";
    private static final String COL_SCOREELEVE = "scoreeleve";
    private static final String COL_ETAT = "etat";

    /**
     * These positions must match both the order of COLONNES and the column order in CREATE_BDD.
     * getAllDevoir uses SELECT *, which follows the table order, while the other queries follow
     * COLONNES.
     */
    private static final int NUM_COL_ID = 0;
    private static final int NUM_COL_FILE = 1;
    private static final int NUM_COL_TITRE = 2;
    private static final int NUM_COL_DESCRIPTION = 3;
    private static final int NUM_COL_DISCIPLINE = 4;
    private static final int NUM_COL_NIVEAU = 5;
    private static final int NUM_COL_SPECIALITE = 6;
    private static final int NUM_COL_DUREE = 7;
    private static final int NUM_COL_NBRQUESTION = 8;//number of questionss in the test
    private static final int NUM_COL_LASTQUESTION = 9;//last question number.. 1 of test
    private static final int NUM_COL_SCORETOTAL = 10;
    private static final int NUM_COL_SCOREELEVE = 11;
    private static final int NUM_COL_ETAT = 12;


    private static final String[] COLONNES = {COL_ID, COL_FILE, COL_TITRE, COL_DESCRIPTION, COL_DISCIPLINE, COL_NIVEAU, COL_SPECIALITE, COL_DUREE, COL_NBRQUESTION, COL_LASTQUESTION, COL_SCORETOTAL, COL_SCOREELEVE, COL_ETAT};

    //Création de la requête SQL pour la création de la table
    private static final String CREATE_BDD = "CREATE TABLE "+ TABLE_DEVOIRS
            + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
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

    private static final String NOM_BDD = "tachtquestion1.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which deletes every stored row.
     */
    private static final int VERSION_BDD = 1;

    public DevoirsBD(Context context) {
        super(context, NOM_BDD, null, VERSION_BDD);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
        Log.i("SQLite DB Devoir", "Creation");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with all its rows, then recreates it empty; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVOIRS);
        onCreate(db);
        Log.i("SQLite DB", "Upgrade");
    }

    /**
     * Same reset as the two-argument overload, but it can be called at any time to wipe the table.
     */
    public void onUpgrade() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVOIRS);
        onCreate(db);
        Log.i("SQLite DB", "Upgrade");
    }

    /**
     * Returns the new row's id, or -1 when SQLiteDatabase.insert fails, such as on a NOT NULL
     * violation.
     */
    public long insertDevoir(Devoir exo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(COL_FILE, exo.getFile());
        values.put(COL_TITRE, exo.getTitre());
        values.put(COL_DESCRIPTION, exo.getDescription());
        values.put(COL_DISCIPLINE, exo.getDiscipline());
        values.put(COL_NIVEAU, exo.getNiveau());
        values.put(COL_SPECIALITE, exo.getSpecialite());
        values.put(COL_DUREE, exo.getDuree());
        values.put(COL_NBRQUESTION, exo.getNbrQuestion());
        values.put(COL_LASTQUESTION, exo.getLastQuestion());
        values.put(COL_SCORETOTAL, exo.getScoreTotal());
        values.put(COL_SCOREELEVE, exo.getScoreEleve());
        values.put(COL_ETAT, exo.getEtat());

        // insert row
        long id = db.insert(TABLE_DEVOIRS, null, values);
        return id;
    }

    public int updateDevoir(int id, Devoir exo) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_FILE, exo.getFile());
        values.put(COL_TITRE, exo.getTitre());
        values.put(COL_DESCRIPTION, exo.getDescription());
        values.put(COL_DISCIPLINE, exo.getDiscipline());
        values.put(COL_NIVEAU, exo.getNiveau());
        values.put(COL_SPECIALITE, exo.getSpecialite());
        values.put(COL_DUREE, exo.getDuree());
        values.put(COL_NBRQUESTION, exo.getNbrQuestion());
        values.put(COL_LASTQUESTION, exo.getLastQuestion());
        values.put(COL_SCORETOTAL, exo.getScoreTotal());
        values.put(COL_SCOREELEVE, exo.getScoreEleve());
        values.put(COL_ETAT, exo.getEtat());

        // Overwrites every column of the row whose id matches and returns the number of rows
        // changed, which is 0 when no row has that id.
        return db.update(TABLE_DEVOIRS, values, COL_ID+" = "+id, null);
    }

    public int removeDevoirWithID(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int iNbRowsDeleted = db.delete(TABLE_DEVOIRS, COL_ID + " = " + id, null);
        return iNbRowsDeleted;
    }

    public int removeDevoirWithFile(int file) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The condition is built from the int's decimal form, so 7 gives "file = 7". Every
        // matching row is deleted, not just one.
        int iNbRowsDeleted = db.delete(TABLE_DEVOIRS, COL_FILE + " = " + String.valueOf(file), null);
        return iNbRowsDeleted;
    }

    /**
     * Returns rows in whatever order SQLite produces, or null when the table is empty.
     */
    public List<Devoir> getAllDevoir() {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_DEVOIRS;

        Cursor cursor = db.rawQuery(selectQuery, null);

        return cursorToListJoueur(cursor);
    }

    /**
     * Same rows as getAllDevoir, but sorted with the highest id first, which puts the most
     * recently inserted row first.
     */
    public List<Devoir> getAllDevoir2() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_DEVOIRS, COLONNES, null, null, null, null, COL_ID + " DESC");

        return cursorToListJoueur(c);
    }

    /**
     * The argument is compared with the id column, not the file column. Returns null when no row
     * matches.
     */
    public Devoir showOne(int file) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query(TABLE_DEVOIRS, COLONNES, " "+COL_ID+" = ?", new String[] {String.valueOf(file)}, null, null, null, null);

        return cursorToJoueur(c);
    }

    public Devoir showOneWithFile(String file) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;

        try{
            // Only the first matching row is returned. A null file makes binding the argument
            // throw, and the catch turns that into a null result.
            c = db.query(TABLE_DEVOIRS, COLONNES, " "+COL_FILE+" = ?", new String[] {file}, null, null, null, null);
            return cursorToJoueur(c);
        }
        catch(Exception e)
        {
            System.out.println("Exception Occured : " + e.toString());
            return null;
        }
    }

    //Cette méthode permet de convertir un cursor en un devoir
    private Devoir cursorToJoueur(Cursor c){
        //si aucun élément n'a été retourné dans la requête, on renvoie null
        if (c.getCount() == 0)
        {
            c.close();
            return null;
        }

        c.moveToFirst();
        Devoir dev = new Devoir();

        dev.setId(c.getInt(NUM_COL_ID));
        dev.setFile(c.getString(NUM_COL_FILE));
        dev.setTitre(c.getString(NUM_COL_TITRE));
        dev.setDescription(c.getString(NUM_COL_DESCRIPTION));
        dev.setDiscipline(c.getString(NUM_COL_DISCIPLINE));
        dev.setNiveau(c.getString(NUM_COL_NIVEAU));
        dev.setSpecialite(c.getString(NUM_COL_SPECIALITE));
        dev.setDuree(c.getString(NUM_COL_DUREE));
        dev.setNbrQuestion(c.getInt(NUM_COL_NBRQUESTION));
        dev.setLastQuestion(c.getInt(NUM_COL_LASTQUESTION));
        // The score columns are declared INTEGER but are read back with getFloat.
        dev.setScoreTotal(c.getFloat(NUM_COL_SCORETOTAL));
        dev.setScoreEleve(c.getFloat(NUM_COL_SCOREELEVE));
        dev.setEtat(c.getInt(NUM_COL_ETAT));
        //On ferme le cursor
        c.close();

        return dev;
    }

    /**
     * Builds one Devoir per row, starting at the first row. An empty result returns null rather
     * than an empty list, so callers must check for null.
     */
    private List<Devoir> cursorToListJoueur(Cursor c)
    {
        if (c.getCount() == 0)
        {
            c.close();
            return null;
        }

        List<Devoir> toutdevoir = new ArrayList<Devoir>();

        // The do-while is only reached when getCount is above 0, so moveToFirst lands on a row and
        // the first iteration always has data.
        c.moveToFirst();

        do{
            Devoir dev = new Devoir();
            dev.setId(c.getInt(NUM_COL_ID));
            dev.setFile(c.getString(NUM_COL_FILE));
            dev.setTitre(c.getString(NUM_COL_TITRE));
            dev.setDescription(c.getString(NUM_COL_DESCRIPTION));
            dev.setDiscipline(c.getString(NUM_COL_DISCIPLINE));
            dev.setNiveau(c.getString(NUM_COL_NIVEAU));
            dev.setSpecialite(c.getString(NUM_COL_SPECIALITE));
            dev.setDuree(c.getString(NUM_COL_DUREE));
            dev.setNbrQuestion(c.getInt(NUM_COL_NBRQUESTION));
            dev.setLastQuestion(c.getInt(NUM_COL_LASTQUESTION));
            dev.setScoreTotal(c.getFloat(NUM_COL_SCORETOTAL));
            dev.setScoreEleve(c.getFloat(NUM_COL_SCOREELEVE));
            dev.setEtat(c.getInt(NUM_COL_ETAT));

            toutdevoir.add(dev);
        }while (c.moveToNext());

        // Closed after the last row, so the returned list does not depend on the cursor.
        c.close();

        return toutdevoir;
    }
}
