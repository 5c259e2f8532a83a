package com.zenrator.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.db.DbHelper;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.store.EventStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric closes every database after a test and ends the application, while the app's DAOs,
 * many in static fields, keep one ORMLite helper and connection for the whole process (one sandbox
 * serves many tests). This keeps that helper for the JVM, reopens its database and empties it.
 * The app's DAOs held in static fields may have been made before the first reset (a test without
 * it ran first, and its App's helper was released after it): they are pointed at the kept helper.
 */
public final class TestDb {
    private static final Class<?>[] STATIC_DAO_HOLDERS = {AnalyticsManager.class, EventStore.class};

    private TestDb() {
    }

    /** Points the ORMLite DAOs in the fields of one of the app's DAO classes at the source. */
    private static void pointDaosAt(Object appDao, ConnectionSource source)
            throws IllegalAccessException {
        if (appDao == null || !appDao.getClass().getName().startsWith("com.zenrator.android.data.db.dao.")) {
            return;
        }
        for (Class<?> type = appDao.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Dao.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((BaseDaoImpl<?, ?>) field.get(appDao)).setConnectionSource(source);
                }
            }
        }
    }

    /** A write left running by the previous test may still hold the file for a moment. */
    private static SQLiteDatabase open(DbHelper helper) {
        for (int i = 0; ; i++) {
            try {
                return helper.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException e) {
                if (i == 100) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw new AssertionError(interrupted);
                }
            }
        }
    }

    public static void reset() {
        try {
            // One more use, so that App.onTerminate's release never drops the helper.
            OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DbHelper.class);
            DbHelper helper = DbManager.INSTANCE.getDbHelper();
            Field connection = AndroidConnectionSource.class.getDeclaredField("connection");
            connection.setAccessible(true);
            connection.set(helper.getConnectionSource(), null);
            for (Class<?> holder : STATIC_DAO_HOLDERS) {
                for (Field held : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(held.getModifiers())) {
                        held.setAccessible(true);
                        pointDaosAt(held.get(null), helper.getConnectionSource());
                    }
                }
            }
            SQLiteDatabase db = open(helper);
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
