/*
 * Keeps the chat messages of each quiz in an SQLite file of their own, apart from the database
 * that MessagesBDD and DevoirsBDD share, through SQLiteOpenHelper. The helper opens the database
 * on the first getWritableDatabase or getReadableDatabase call, creating the table with CREATE_BDD
 * on first use. Every write goes through toValues and every read through cursorToListMessage,
 * which rely on COLONNES and the NUM_COL indexes staying in step. Unlike the open/close classes,
 * it needs no open() call: each method fetches the database itself.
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

/**
 * SQLite storage for the messages of the quiz chats, one row per message, linked to its devoir
 * by iddevoir.
 */
public class MessagesBD extends SQLiteOpenHelper
{
    private static final String TABLE_MESSAGES = "table_messages";
    private static final String COL_ID = "id";
    private static final String COL_NUMQST = "numqst";
    private static final String COL_ENONCE = "enonce";
    private static final String COL_SOLUTION = "solution";
    private static final String COL_TYPEQST = "typeqst";
    private static final String COL_REPONSE = "reponse";
    private static final String COL_ETATREP = "etatrep";
    private static final String COL_RESULTREP = "resultrep";
    private static final String COL_RESULTALL = "resultall";
    /**
     * Stored as INTEGER while getDevoirMessage matches it with a string argument; SQLite's numeric
     * affinity turns "7" into 7 for that comparison.
     */
    private static final String COL_IDDEVOIR = "iddevoir";
    private static final String COL_DATE = "date";
    private static final String COL_TYPE = "type";
    private static final String COL_ETAT = "etat";

    // Positions in COLONNES, read by cursorToListMessage.
    private static final int NUM_COL_ID = 0;
    private static final int NUM_COL_NUMQST = 1;
    private static final int NUM_COL_ENONCE = 2;
    private static final int NUM_COL_SOLUTION = 3;
    private static final int NUM_COL_TYPEQST = 4;
    private static final int NUM_COL_REPONSE = 5;
    private static final int NUM_COL_ETATREP = 6;
    private static final int NUM_COL_RESULTREP = 7;
    private static final int NUM_COL_RESULTALL = 8;
    private static final int NUM_COL_IDDEVOIR = 9;
    private static final int NUM_COL_DATE = 10;
    private static final int NUM_COL_TYPE = 11;
    private static final int NUM_COL_ETAT = 12;

    /**
     * Order must match the NUM_COL constants above, since rows are read by index; adding a column
     * means updating both.
     */
    private static final String[] COLONNES = {COL_ID, COL_NUMQST, COL_ENONCE, COL_SOLUTION, COL_TYPEQST, COL_REPONSE, COL_ETATREP, COL_RESULTREP, COL_RESULTALL, COL_IDDEVOIR, COL_DATE, COL_TYPE, COL_ETAT};

    // The points are REAL so that a question worth 0.5 keeps its fraction.
    private static final String CREATE_BDD = "CREATE TABLE "+ TABLE_MESSAGES
            + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_NUMQST + " TEXT NOT NULL, "
            + COL_ENONCE + " TEXT NOT NULL, "
            + COL_SOLUTION + " TEXT NOT NULL, "
            + COL_TYPEQST + " INTEGER, "
            + COL_REPONSE + " TEXT NOT NULL, "
            + COL_ETATREP + " INTEGER, "
            + COL_RESULTREP + " REAL, "
            + COL_RESULTALL + " REAL, "
            + COL_IDDEVOIR + " INTEGER, "
            + COL_DATE + " TEXT NOT NULL, "
            + COL_TYPE + " INTEGER, "
            + COL_ETAT + " INTEGER);";

    /**
     * A file of its own, distinct from DevoirsBDD.NOM_BDD, so messages stored here are not seen by
     * MessagesBDD.
     */
    private static final String NOM_BDD = "tachtmessage1.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which drops every
     * stored message.
     */
    private static final int VERSION_BDD = 1;

    public MessagesBD(Context context) {
        super(context, NOM_BDD, null, VERSION_BDD);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
        Log.i("SQLite DB Message", "Creation");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops instead of migrating, so any version change leaves the table rebuilt and empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        onCreate(db);
    }

    /**
     * Drops and recreates the table on demand: every stored message is lost.
     */
    public void onUpgrade() {
        // Passing the same old and new version is harmless, since the two-argument onUpgrade
        // ignores both.
        onUpgrade(getWritableDatabase(), VERSION_BDD, VERSION_BDD);
    }

    /**
     * Returns the new row id, or -1 on failure; the Message's own id is not written, so the
     * AUTOINCREMENT key assigns it.
     */
    public long insertMessage(Message mes) {
        return getWritableDatabase().insert(TABLE_MESSAGES, null, toValues(mes));
    }

    public int updateMessage(int id, Message mes) {
        return getWritableDatabase().update(TABLE_MESSAGES, toValues(mes), COL_ID + " = ?", new String[] {String.valueOf(id)});
    }

    /**
     * Deletes every message of one devoir and returns how many rows went.
     */
    public int removeMessageWithIdDevoir(int iddevoir) {
        return getWritableDatabase().delete(TABLE_MESSAGES, COL_IDDEVOIR + " = ?", new String[] {String.valueOf(iddevoir)});
    }

    /**
     * The messages of one devoir in the order they were inserted, or null when it has none.
     */
    public List<Message> getDevoirMessage(String iddevoir) {
        // Sorting by COL_ID is what makes the result follow insertion order; with no order given,
        // SQLite guarantees none.
        Cursor c = getReadableDatabase().query(TABLE_MESSAGES, COLONNES, COL_IDDEVOIR + " = ?", new String[] {iddevoir}, null, null, COL_ID);
        return cursorToListMessage(c);
    }

    private ContentValues toValues(Message mes) {
        ContentValues values = new ContentValues();
        values.put(COL_NUMQST, mes.getNumQst());
        values.put(COL_ENONCE, mes.getEnonce());
        values.put(COL_SOLUTION, mes.getSolution());
        values.put(COL_TYPEQST, mes.getTypeQst());
        values.put(COL_REPONSE, mes.getReponse());
        values.put(COL_ETATREP, mes.getEtatRep());
        values.put(COL_RESULTREP, mes.getResultRep());
        values.put(COL_RESULTALL, mes.getResultAll());
        values.put(COL_IDDEVOIR, mes.getIdDevoir());
        values.put(COL_DATE, mes.getDate());
        values.put(COL_TYPE, mes.getType());
        values.put(COL_ETAT, mes.getEtat());
        return values;
    }

    private List<Message> cursorToListMessage(Cursor c)
    {
        // An empty result gives null, not an empty list, so callers must test for null before
        // iterating.
        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        List<Message> toutmessage = new ArrayList<Message>();
        // A fresh cursor sits before the first row, so moveToNext reads row 0 first and stops
        // after the last.
        while (c.moveToNext()) {
            Message mes = new Message();
            mes.setId(c.getInt(NUM_COL_ID));
            mes.setNumQst(c.getString(NUM_COL_NUMQST));
            mes.setEnonce(c.getString(NUM_COL_ENONCE));
            mes.setSolution(c.getString(NUM_COL_SOLUTION));
            mes.setTypeQst(c.getInt(NUM_COL_TYPEQST));
            mes.setReponse(c.getString(NUM_COL_REPONSE));
            mes.setEtatRep(c.getInt(NUM_COL_ETATREP));
            mes.setResultRep(c.getFloat(NUM_COL_RESULTREP));
            // Read as floats, so a 0.5 point result stored as REAL comes back as 0.5.
            mes.setResultAll(c.getFloat(NUM_COL_RESULTALL));
            mes.setIdDevoir(c.getInt(NUM_COL_IDDEVOIR));
            mes.setDate(c.getString(NUM_COL_DATE));
            mes.setType(c.getInt(NUM_COL_TYPE));
            mes.setEtat(c.getInt(NUM_COL_ETAT));
            toutmessage.add(mes);
        }
        c.close();

        return toutmessage;
    }
}
