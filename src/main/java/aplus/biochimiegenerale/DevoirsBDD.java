/*
 * Maps Devoir objects to rows of the devoirs table and back, through a MaBaseSQLite helper;
 * MessagesBDD builds its helper with the same database name and version. A caller first calls
 * open() to put the writable database in bdd, then any number of insert, update, delete or lookup
 * calls, then close(). Any of these calls made before open() finds bdd null and throws.
 */
package aplus.biochimiegenerale;

import static aplus.biochimiegenerale.MaBaseSQLite.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the devoirs table of MaBaseSQLite: open() before any call, close() after.
 */
public class DevoirsBDD {

    /**
     * Shared with MessagesBDD so both open one database file at one schema version.
     */
    static final int VERSION_BDD = 1;
    static final String NOM_BDD = "classtchat.db";

    /**
     * Column order fixes the cursor indexes read in getDevoirWithTitre: 0 is the id, and 1 to 12
     * follow the Devoir constructor's parameters.
     */
    private static final String[] COLONNES = {COL_ID, COL_FILE, COL_TITRE, COL_DESCRIPTION, COL_DISCIPLINE, COL_NIVEAU, COL_SPECIALITE, COL_DUREE, COL_NBRQUESTION, COL_LASTQUESTION, COL_SCORETOTAL, COL_SCOREELEVE, COL_ETAT};

    private SQLiteDatabase bdd;
    private MaBaseSQLite maBaseSQLite;

    public DevoirsBDD(Context context) {
        maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
    }

    public void open() {
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close() {
        bdd.close();
    }

    /**
     * Returns the new row id, or -1 when SQLite refuses the row; the Devoir's own id is not
     * written, so the key comes from the table.
     */
    public long insertDevoir(Devoir devoir) {
        return bdd.insert(TABLE_DEVOIRS, null, toValues(devoir));
    }

    /**
     * Overwrites every column but the key of the rows whose key is id, and returns how many
     * changed, 0 when none matched.
     */
    public int updateDevoir(int id, Devoir devoir) {
        return bdd.update(TABLE_DEVOIRS, toValues(devoir), COL_ID + " = ?", new String[] {String.valueOf(id)});
    }

    public int removeDevoirWithID(int id) {
        return bdd.delete(TABLE_DEVOIRS, COL_ID + " = ?", new String[] {String.valueOf(id)});
    }

    /**
     * The first devoir with this title, or null when there is none.
     */
    public Devoir getDevoirWithTitre(String titre) {
        Cursor c = bdd.query(TABLE_DEVOIRS, COLONNES, COL_TITRE + " = ?", new String[] {titre}, null, null, null);
        Devoir devoir = null;
        if (c.moveToFirst()) {
            devoir = new Devoir(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getInt(8), c.getInt(9), c.getFloat(10), c.getFloat(11), c.getInt(12));
            devoir.setId(c.getInt(0));
        }
        c.close();
        return devoir;
    }

    /**
     * COL_ID is left out, so update never rewrites the key and insert leaves it to the table.
     */
    private ContentValues toValues(Devoir devoir) {
        ContentValues values = new ContentValues();
        values.put(COL_FILE, devoir.getFile());
        values.put(COL_TITRE, devoir.getTitre());
        values.put(COL_DESCRIPTION, devoir.getDescription());
        values.put(COL_DISCIPLINE, devoir.getDiscipline());
        values.put(COL_NIVEAU, devoir.getNiveau());
        values.put(COL_SPECIALITE, devoir.getSpecialite());
        values.put(COL_DUREE, devoir.getDuree());
        values.put(COL_NBRQUESTION, devoir.getNbrQuestion());
        values.put(COL_LASTQUESTION, devoir.getLastQuestion());
        values.put(COL_SCORETOTAL, devoir.getScoreTotal());
        values.put(COL_SCOREELEVE, devoir.getScoreEleve());
        values.put(COL_ETAT, devoir.getEtat());
        return values;
    }
}
