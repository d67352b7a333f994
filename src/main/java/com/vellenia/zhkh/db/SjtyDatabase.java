/*
 * Lazily creates one SQLiteOpenHelper for the whole app, holding the application context, and
 * creates the user table the first time the file is opened. Its single UserDao uses this helper.
 */
package com.vellenia.zhkh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database on the device. One instance serves the whole app.
 */
public class SjtyDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "sjty.db";
    private static final int DB_VERSION = 1;
    private static SjtyDatabase instance;
    private UserDao userDao;

    private SjtyDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        userDao = new UserDao(this);
    }

    public static synchronized SjtyDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity past its life.
            instance = new SjtyDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names match the keys UserDao writes and reads; id is the AUTOINCREMENT key
        // that insert hands back.
        db.execSQL("CREATE TABLE " + UserDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mac TEXT, nikename TEXT, sex TEXT, age INTEGER, height INTEGER, weight INTEGER, headerPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
