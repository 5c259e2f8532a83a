/*
 * Holds the process-wide DbHelper obtained from ORMLite's OpenHelperManager. init must run before
 * getDbHelper or close, because both throw an uninitialized-property exception while the field is
 * still null.
 */
package com.zenrator.android.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DbManager {
    private static DbHelper dbHelper;
    public static final DbManager INSTANCE = new DbManager();

    private DbManager() {
    }

    public final DbHelper getDbHelper() {
        DbHelper dbHelper = DbManager.dbHelper;
        if (dbHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
        }
        return dbHelper;
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // OpenHelperManager hands out a shared, use-counted helper. The releaseHelper call in
        // close balances this call.
        OrmLiteSqliteOpenHelper helper = OpenHelperManager.getHelper(context, DbHelper.class);
        Intrinsics.checkExpressionValueIsNotNull(helper, "OpenHelperManager.getHel\u2026xt, DbHelper::class.java)");
        dbHelper = (DbHelper) helper;
    }

    public final void close() {
        OpenHelperManager.releaseHelper();
        DbHelper dbHelper = DbManager.dbHelper;
        if (dbHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
        }
        dbHelper.close();
    }
}
