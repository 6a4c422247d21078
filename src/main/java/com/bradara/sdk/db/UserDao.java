/*
 * Stores accounts in a SQLite table whose primary key is the uid and whose account column is
 * unique. addToDb writes a user as the last login inside one transaction, and query looks a user
 * up by any column. Each call opens the database through the helper and closes the helper when
 * done, so no connection stays open between calls. The constructor needs GameSDK to hold a context
 * already.
 */
package com.bradara.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradara.sdk.GameSDK;
import com.bradara.sdk.bean.UserBean;

/**
 * The accounts that logged in on this device. The last one to log in is marked with
 * _LAST_LOGIN_FLAG "1", the others "0".
 */
public class UserDao {

    private static final String TABLE = "xy_user";
    private final SQLiteOpenHelper helper;

    public UserDao() {
        // The application context keeps the helper from holding on to an activity.
        Context context = GameSDK.getInstance().getContext().getApplicationContext();
        // Version 1 with an empty onUpgrade, so raising the version would leave the existing table
        // as it is.
        helper = new SQLiteOpenHelper(context, "xy_user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The primary key on _ID and UNIQUE on _ACCOUNT are what let CONFLICT_REPLACE
                // below remove an older row that matches either one.
                db.execSQL("CREATE TABLE " + TABLE + " (_ID INTEGER PRIMARY KEY, _ACCOUNT TEXT UNIQUE,"
                        + " _PASSWORD TEXT, _LAST_LOGIN_FLAG TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Keeps the user (replacing the row with the same account or uid) as the last login.
     */
    public void addToDb(UserBean user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues last = new ContentValues();
            // Clears the flag on every row first. Because the insert below runs in the same
            // transaction, exactly one row ends up flagged "1", and a failure rolls both steps
            // back.
            last.put("_LAST_LOGIN_FLAG", "0");
            db.update(TABLE, last, null, null);
            ContentValues values = new ContentValues();
            values.put("_ID", user.getId());
            values.put("_ACCOUNT", user.getAccount());
            values.put("_PASSWORD", user.getPwd());
            values.put("_LAST_LOGIN_FLAG", "1");
            // REPLACE deletes any row that clashes on _ID or _ACCOUNT and inserts this one. For
            // example, account "a" saved under uid 5, then under uid 7, leaves only the row with
            // uid 7.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    /**
     * The first user whose column holds the value, or null.
     */
    public UserBean query(String column, String value) {
        // column is written into the SQL as given, so it must name one of the table's columns;
        // value is bound as an argument.
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"_ACCOUNT", "_PASSWORD", "_ID"}, column + " = ?", new String[]{value},
                null, null, null);
        try {
            // Only the first match is read. A match on _ID or _ACCOUNT yields at most one row,
            // because both are unique.
            if (cursor.moveToFirst()) {
                return new UserBean(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
            }
            return null;
        } finally {
            // Both closes run in finally, on the return paths and on exceptions alike.
            cursor.close();
            helper.close();
        }
    }
}
