/*
 * Copies one cursor row into fields by the column positions that SQLiteDB defines, so any query
 * that builds a WordBean must return its columns in that order. Only pronunciation is private,
 * read through its getter.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.mode;

import android.database.Cursor;

import schoolapp.huizhong.com.schoolapp.dictionary.sql.SQLiteDB;

/**
 * One row of the FourLevel table, read by column position.
 */
public class WordBean {
    public String english;
    public String chinese;
    public String status;
    public int ID;
    private String pronunciation;

    public WordBean(Cursor cursor) {
        english = cursor.getString(SQLiteDB.NUMERAL_ENGLISH);
        pronunciation = cursor.getString(SQLiteDB.NUMERAL_PRONUNCIATION);
        chinese = cursor.getString(SQLiteDB.NUMERAL_CHINESE);
        ID = cursor.getInt(SQLiteDB.NUMERAL_ID);
        status = cursor.getString(SQLiteDB.NUMERAL_STATUS);
    }

    public String getPronunciation() {
        return pronunciation;
    }
}
