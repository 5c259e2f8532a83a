package com.zenrator.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.zenrator.android.data.db.DbHelper;
import com.zenrator.android.data.db.DbManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric closes every database after a test, while the app's DAOs keep ORMLite's connection
 * for the whole process (one sandbox serves many tests): this reopens the database and empties it.
 */
public final class TestDb {
    private TestDb() {
    }

    public static void reset() {
        try {
            DbHelper helper = DbManager.INSTANCE.getDbHelper();
            Field connection = AndroidConnectionSource.class.getDeclaredField("connection");
            connection.setAccessible(true);
            connection.set(helper.getConnectionSource(), null);
            SQLiteDatabase db = helper.getWritableDatabase();
            List<String> tables = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)) {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            }
            for (String table : tables) {
                db.delete(table, null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
