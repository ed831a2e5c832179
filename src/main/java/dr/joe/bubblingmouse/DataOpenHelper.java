/*
 * Keeps progress in an SQLite table of user rows, each holding a stage as text. SQLiteOpenHelper
 * opens the database on the first getUser, updateProfile or addUser call, and onCreate builds the
 * table the first time the file is made. getUser reads every row into maps of strings, addUser
 * inserts a row, and updateProfile writes one column.
 */
package dr.joe.bubblingmouse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The saved progress: one table of user rows, each with the highest stage won so far.
 */
public class DataOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bubblingmouse.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_USER = "user";

	public DataOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// userId counts up from 1 under AUTOINCREMENT; stage is TEXT, so getUser hands back
		// strings such as "0".
		db.execSQL("CREATE TABLE " + TABLE_USER
				+ " (userId INTEGER PRIMARY KEY AUTOINCREMENT, stage TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Every user row, oldest first, as column name to value. */
	public ArrayList<HashMap<String, String>> getUser() {
		ArrayList<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by userId gives insertion order, so entry 0 of the list is the first row added.
		Cursor cursor = db.query(TABLE_USER, null, null, null, null, null, "userId");
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				// Every column, userId as well, goes into the map as a string under its own name;
				// an empty table gives an empty list.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				users.add(row);
			}
		} finally {
			// The finally closes the cursor even when a read throws.
			cursor.close();
		}
		return users;
	}

	/** Sets one column of the user row to value. */
	public void updateProfile(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// With a null where clause every row in the table takes the value, so with a single user
		// row that row is the one changed.
		getWritableDatabase().update(TABLE_USER, values, null, null);
	}

	public void addUser(String stage) {
		ContentValues values = new ContentValues();
		values.put("stage", stage);
		getWritableDatabase().insert(TABLE_USER, null, values);
	}
}
