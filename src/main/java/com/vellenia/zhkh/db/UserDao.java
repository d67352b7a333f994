/*
 * Maps User objects to rows of the user table and back, through the helper it was built with.
 * Lookups by mac or by id share one query that reads only the first matching row; insert and
 * update write every field of the User at once.
 */
package com.vellenia.zhkh.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.vellenia.zhkh.bean.User;

/**
 * Reads and writes the user table of SjtyDatabase.
 */
public class UserDao {

    static final String TABLE = "user";
    private final SjtyDatabase db;

    UserDao(SjtyDatabase db) {
        this.db = db;
    }

    /**
     * The user stored for this suit address, or null when there is none.
     */
    public User getUser(String mac) {
        // If several rows share this mac, only the first row the query returns is given back.
        return query("mac = ?", mac);
    }

    public User getUser(Long id) {
        // A null id becomes the text "null", which matches no row, so the result is null.
        return query("id = ?", String.valueOf(id));
    }

    /**
     * Stores a new user and gives it the new row id, which is also returned.
     */
    public long insert(User user) {
        // insert returns -1 on failure, and that -1 is then set as the user's id and returned.
        long id = db.getWritableDatabase().insert(TABLE, null, values(user));
        user.setId(id);
        return id;
    }

    public int update(User user) {
        // Matches by id, so a user with no id changes nothing; the result is the count of rows
        // changed.
        return db.getWritableDatabase().update(TABLE, values(user), "id = ?", new String[]{String.valueOf(user.getId())});
    }

    private ContentValues values(User user) {
        ContentValues cv = new ContentValues();
        cv.put("mac", user.getMac());
        cv.put("nikename", user.getNikename());
        cv.put("sex", user.getSex());
        cv.put("age", user.getAge());
        cv.put("height", user.getHeight());
        cv.put("weight", user.getWeight());
        cv.put("headerPath", user.getHeaderPath());
        return cv;
    }

    private User query(String selection, String arg) {
        // The last argument, "1", limits the result to one row.
        Cursor c = db.getReadableDatabase().query(TABLE, null, selection, new String[]{arg}, null, null, null, "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            user.setMac(c.getString(c.getColumnIndexOrThrow("mac")));
            user.setNikename(c.getString(c.getColumnIndexOrThrow("nikename")));
            user.setSex(c.getString(c.getColumnIndexOrThrow("sex")));
            user.setAge(c.getInt(c.getColumnIndexOrThrow("age")));
            user.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
            user.setWeight(c.getInt(c.getColumnIndexOrThrow("weight")));
            user.setHeaderPath(c.getString(c.getColumnIndexOrThrow("headerPath")));
            return user;
        } finally {
            // finally closes the cursor on both the empty path and the found path.
            c.close();
        }
    }
}
