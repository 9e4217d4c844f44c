/*
 * Maps Message objects to rows of the messages table, held in the same database file and version
 * as DevoirsBDD, through a MaBaseSQLite helper of its own. Calls follow the same order as
 * DevoirsBDD: open() fills bdd with the writable database, the row methods use it, and close()
 * releases it. Any call made before open() finds bdd null and throws.
 */
package aplus.biochimiegenerale;

import static aplus.biochimiegenerale.MaBaseSQLite.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Access to the messages table of MaBaseSQLite (the database of DevoirsBDD): open() before any
 * call, close() after.
 */
public class MessagesBDD {

    /**
     * Index 0 is the key, and 1 to 12 are passed in this order to the Message constructor in
     * getMessageWithEnonce, so reordering here shifts every field read.
     */
    private static final String[] COLONNES = {COL_ID_MES, COL_NUMQST, COL_ENONCE, COL_SOLUTION, COL_TYPEQST, COL_REPONSE, COL_ETATRESP, COL_RESULTREP, COL_RESULTALL, COL_IDDEVOIR, COL_DATE, COL_TYPE, COL_ETAT_MES};

    private SQLiteDatabase bdd;
    private MaBaseSQLite maBaseSQLite;

    public MessagesBDD(Context context) {
        // Same name and version as DevoirsBDD, so both classes open one database file.
        maBaseSQLite = new MaBaseSQLite(context, DevoirsBDD.NOM_BDD, null, DevoirsBDD.VERSION_BDD);
    }

    public void open() {
        bdd = maBaseSQLite.getWritableDatabase();
    }

    public void close() {
        bdd.close();
    }

    public long insertMessage(Message message) {
        return bdd.insert(TABLE_MESSAGES, null, toValues(message));
    }

    public int updateMessage(int id, Message message) {
        return bdd.update(TABLE_MESSAGES, toValues(message), COL_ID_MES + " = ?", new String[] {String.valueOf(id)});
    }

    /**
     * Deletes the rows whose key equals id and returns how many went, 0 when none matched.
     */
    public int removeMessageWithID(int id) {
        return bdd.delete(TABLE_MESSAGES, COL_ID_MES + " = ?", new String[] {String.valueOf(id)});
    }

    /**
     * The first message with this statement, or null when there is none.
     */
    public Message getMessageWithEnonce(String enonce) {
        // Exact text match on the statement; when several messages share it, moveToFirst takes
        // whichever row SQLite returns first, as no order is given.
        Cursor c = bdd.query(TABLE_MESSAGES, COLONNES, COL_ENONCE + " = ?", new String[] {enonce}, null, null, null);
        Message message = null;
        if (c.moveToFirst()) {
            message = new Message(c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5), c.getInt(6), c.getFloat(7), c.getFloat(8), c.getInt(9), c.getString(10), c.getInt(11), c.getInt(12));
            message.setId(c.getInt(0));
        }
        c.close();
        return message;
    }

    private ContentValues toValues(Message message) {
        ContentValues values = new ContentValues();
        values.put(COL_NUMQST, message.getNumQst());
        values.put(COL_ENONCE, message.getEnonce());
        values.put(COL_SOLUTION, message.getSolution());
        values.put(COL_TYPEQST, message.getTypeQst());
        values.put(COL_REPONSE, message.getReponse());
        values.put(COL_ETATRESP, message.getEtatRep());
        values.put(COL_RESULTREP, message.getResultRep());
        values.put(COL_RESULTALL, message.getResultAll());
        values.put(COL_IDDEVOIR, message.getIdDevoir());
        values.put(COL_DATE, message.getDate());
        values.put(COL_TYPE, message.getType());
        values.put(COL_ETAT_MES, message.getEtat());
        return values;
    }
}
