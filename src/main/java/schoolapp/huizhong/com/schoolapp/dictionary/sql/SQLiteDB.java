/*
 * Gives access to the FourLevel word table in an SQLite file that openDatabase copies from a raw
 * resource into Tool.DATABASE_PATH on first use. The constructor opens one connection and keeps it
 * in a field, used by setStatus and the read queries. getIdByEnglish, bookmark and deleteBookmark
 * each open their own connection through openDatabase and close it when done. Result rows become
 * WordBean objects built from the cursor. A status of 'b' marks a word bookmarked and 'nb' marks
 * it not bookmarked.
 */
package schoolapp.huizhong.com.schoolapp.dictionary.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import schoolapp.huizhong.com.schoolapp.R;
import schoolapp.huizhong.com.schoolapp.dictionary.mode.WordBean;
import schoolapp.huizhong.com.schoolapp.dictionary.tool.Tool;

/**
 * SQLiteDB for android.
 *
 */
public class SQLiteDB {

	public static final String TABLE_NAME = "FourLevel";


	public static final String ENGLISH = "english";
	public static final String STATUS = "status";

	/**
	 * These are column positions in SELECT * order; getIdByEnglish reads NUMERAL_ID, so they must
	 * match the table's layout.
	 */
	public static final int NUMERAL_ENGLISH = 0;
	public static final int NUMERAL_PRONUNCIATION = 1;
	public static final int NUMERAL_CHINESE = 2;
	public static final int NUMERAL_ID = 3;
	public static final int NUMERAL_STATUS = 4;
	public static final int NUMERAL_EXPLAIN = 5;  //数据表列序号常量集合


	/**
	 * Opened once in the constructor and shared by setStatus, getWords, getwordNB, getWordByID,
	 * getWordByRandom and getBookmarkedWords, which leave it open.
	 */
	SQLiteDatabase database;


	public SQLiteDB(Context context) {
		// If openDatabase fails, the field is null; getWords checks for this and returns null.
		this.database = openDatabase( context);
	}


	public void setStatus() {
		// Turns every 'b' status into 'nb', which clears all bookmarks at once. The WHERE clause
		// limits REPLACE to rows whose whole status is 'b'.
		String sql = "UPDATE FourLevel SET status = REPLACE ( status , 'b' ,  'nb' ) WHERE status = 'b'";
		database.execSQL(sql);
	}


	/**
	 * 根据输入的单词模糊查询单词内容
	 * @param word
	 * @return
	 */
	public List<WordBean> getWords(String word) {
		String sql = "SELECT * FROM FourLevel WHERE english LIKE ? ORDER BY english";
		Cursor cursor = null;
		List<WordBean> wordList = null;
		// No database (openDatabase failed) gives null, as an SQL error does.
		if (database == null) return null;
		try {
			// Prefix match: "ab" becomes the pattern "ab%", which matches "abandon" and "able". An
			// empty word gives "%", which matches every row with a non-null english.
			cursor = database.rawQuery(sql, new String[] {word + "%"});
			// With no matches the list stays empty rather than null, so null signals only a
			// missing database or an SQL error.
			wordList = new ArrayList<WordBean>();
			while (cursor.moveToNext()) {
				WordBean entry = new WordBean( cursor);
				wordList.add(entry);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
			wordList = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return wordList;
	}

	/**
	 *	取得没背的单词
	 * */

	public List<WordBean> getwordNB() {
		String sql = "SELECT * FROM FourLevel WHERE status = \'nb\' ";
		// Unlike getWords, this has no catch, so an SQLiteException reaches the caller.
		Cursor cursor = database.rawQuery(sql, null);
		List<WordBean> wordList = new ArrayList<WordBean>();
		while (cursor.moveToNext()) {
			WordBean entry = new WordBean( cursor);
			wordList.add(entry);
		}
		cursor.close();
		return wordList;
	}

	/**
	 * 通过ID(行)查找单词内容
	 * @param _id row id
	 * @return
	 */
	public WordBean getWordByID(int _id) {
		String sql = "SELECT * FROM FourLevel WHERE ID=?";
		Cursor cursor = null;
		WordBean entry = null;
		try{
			cursor = database.rawQuery(sql, new String[] {String.valueOf(_id)});
			// Only the first matching row is used. No match leaves entry null, the same result as
			// an SQL error.
			if (cursor.moveToNext()) {
				entry = new WordBean( cursor);
			}
		} catch (SQLiteException e){
			e.printStackTrace();
			System.out.print("sqlERROR");
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return entry;
	}

	/**
	 * 通过english查找id
	 * @param english 单词
	 * @return
	 */
	public int getIdByEnglish(String  english, Context context) {
		String sql = "SELECT * FROM FourLevel WHERE english=?";
		// Uses a separate connection, which is closed in the finally block.
		SQLiteDatabase db = openDatabase( context);
		Cursor cursor = null;
		// 1 is returned only when the query raises SQLiteException; a word not in the table gives -1.
		int	id = 1;
		try{
			cursor = db.rawQuery(sql, new String[] {String.valueOf(english)});

			// A found word yields the ID column of its first matching row, and an absent word
			// yields -1. The finally block still closes the cursor and the connection after this
			// return.
			id = cursor.moveToNext() ? cursor.getInt(NUMERAL_ID) : -1;
			return id;
		} catch (SQLiteException e){
			e.printStackTrace();
			System.out.print("sqlERROR");
		} finally {
			if (cursor != null){
				cursor.close();
			}
			db.close();
		}
		return id;
	}


	/**
	 * 获取一条随机单词
	 * @return
	 */
	public WordBean getWordByRandom() {
		// With RANDOM() ordering and limit 1 there is at most one row, so the loop runs at most
		// once; an empty table gives null.
		String sql = "SELECT * FROM FourLevel ORDER BY RANDOM() limit 1";
		Cursor cursor = null;
		WordBean entry = null;
		try{
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				entry = new WordBean( cursor);
			}
		} catch (SQLiteException e){
			e.printStackTrace();
			System.out.print("sqlERROR");
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return entry;
	}



	public List<WordBean> getBookmarkedWords() {
		String sql = "SELECT * FROM FourLevel WHERE status = 'b'";
		Cursor cursor = database.rawQuery(sql, null);
		List<WordBean> wordList = new ArrayList<WordBean>();


		while (cursor.moveToNext()) {
			WordBean entry = new WordBean( cursor);
			wordList.add(entry);
		}
		cursor.close();
		return wordList;
	}

	public void bookmark(int _id, Context context) {
		SQLiteDatabase db = openDatabase( context);
		// The id is an int, so only digits and a minus sign are concatenated into the SQL.
		String sql = "UPDATE FourLevel SET status = 'b' WHERE ID = " + _id;
		db.execSQL(sql);
		db.close();
	}

	public void deleteBookmark(int _id, Context context) {
		SQLiteDatabase db = openDatabase( context);
		String sql = "UPDATE FourLevel SET status = 'nb'  WHERE ID = " + _id;
		db.execSQL(sql);
		db.close();
	}

	public SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = Tool.DATABASE_PATH + "/dictionary.db";
			File dir = new File(Tool.DATABASE_PATH);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdir();
			}
			// The copy runs only when the file is missing, so an existing database is never
			// refreshed from the resource.
			if (!(new File(databaseFilename)).exists()) {

				Log.d("aa","bbb");
				// Copied to a temporary file first, so a failed copy leaves no partial database and
				// is tried again on the next open.
				File tempFile = new File(databaseFilename + ".tmp");
				try (InputStream is = context.getResources().openRawResource(R.raw.dictionary); // 转入欲写入的数据库
					 FileOutputStream fos = new FileOutputStream(tempFile)) {

					byte[] buffer = new byte[8192];
					int count = 0;


					// read returns -1 at end of stream, which ends the loop, and the 8 KB buffer
					// is written only up to count bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				tempFile.renameTo(new File(databaseFilename));
			}
			// Any exception from the copy or the open is printed, and null is returned to the
			// caller.
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}




}
