/*
 * Opens the app's SQLite database through ORMLite and keeps its twelve entity tables in step with
 * the schema version. A fresh database gets every table from createSchema. An upgrade adds columns
 * in steps keyed on the old version. Any SQLException during those steps, and every downgrade,
 * drops and recreates all tables, which discards stored rows. The database name and version come
 * from the Companion, which the constructor reads when it hands them to the framework.
 */
package com.zenrator.android.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenrator.android.data.db.model.DbAnalyticsHit;
import com.zenrator.android.data.db.model.DbCity;
import com.zenrator.android.data.db.model.DbCountry;
import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbEventDate;
import com.zenrator.android.data.db.model.DbFavoriteEvent;
import com.zenrator.android.data.db.model.DbLanguage;
import com.zenrator.android.data.db.model.DbLinkEventTag;
import com.zenrator.android.data.db.model.DbLinkPlaceTag;
import com.zenrator.android.data.db.model.DbPlace;
import com.zenrator.android.data.db.model.DbTagEvent;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.sql.SQLException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DbHelper extends OrmLiteSqliteOpenHelper {
    public static final Companion Companion = new Companion(null);
    private static String dbName = "ur.db";
    /**
     * Raising this makes the framework call onUpgrade with the stored version as oldVersion, so
     * each new step there must be guarded by oldVersion being below the version that introduced
     * it.
     */
    private static int dbVersion = 7;

    /**
     * Gives static read access to the database name and version that the constructor passes to the
     * superclass.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDbName() {
            return DbHelper.dbName;
        }

        public final int getDbVersion() {
            return DbHelper.dbVersion;
        }
    }

    // Creates all tables, dropping the existing ones first when requested.
    private final void createSchema(ConnectionSource source, boolean dropExisting) {
        try {
            // The true argument makes dropTable ignore errors, such as a table that does not
            // exist, so a partly built schema can still be cleared before the rebuild.
            if (dropExisting) {
                TableUtils.dropTable(source, DbEvent.class, true);
                TableUtils.dropTable(source, DbPlace.class, true);
                TableUtils.dropTable(source, DbFavoriteEvent.class, true);
                TableUtils.dropTable(source, DbEventDate.class, true);
                TableUtils.dropTable(source, DbLinkEventTag.class, true);
                TableUtils.dropTable(source, DbLinkPlaceTag.class, true);
                TableUtils.dropTable(source, DbLanguage.class, true);
                TableUtils.dropTable(source, DbCountry.class, true);
                TableUtils.dropTable(source, DbCity.class, true);
                TableUtils.dropTable(source, DbTagEvent.class, true);
                TableUtils.dropTable(source, DbTagPlace.class, true);
                TableUtils.dropTable(source, DbAnalyticsHit.class, true);
            }
            // Plain createTable issues CREATE TABLE without an existence check, so these calls
            // only succeed on an empty schema or after the drops above.
            TableUtils.createTable(source, DbEvent.class);
            TableUtils.createTable(source, DbPlace.class);
            TableUtils.createTable(source, DbFavoriteEvent.class);
            TableUtils.createTable(source, DbEventDate.class);
            TableUtils.createTable(source, DbLinkEventTag.class);
            TableUtils.createTable(source, DbLinkPlaceTag.class);
            TableUtils.createTable(source, DbLanguage.class);
            TableUtils.createTable(source, DbCountry.class);
            TableUtils.createTable(source, DbCity.class);
            TableUtils.createTable(source, DbTagEvent.class);
            TableUtils.createTable(source, DbTagPlace.class);
            TableUtils.createTable(source, DbAnalyticsHit.class);
        } catch (SQLException e) {
            // Wrapping the checked exception lets a failed create or drop propagate unchecked out
            // of whichever open-helper callback called this method.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        Intrinsics.checkParameterIsNotNull(connectionSource, "connectionSource");
        // False because a brand-new database has no tables to drop.
        createSchema(connectionSource, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        Intrinsics.checkParameterIsNotNull(connectionSource, "connectionSource");
        try {
            // The steps are cumulative. A database at version 5 gets is_free here and then both
            // slug columns below. One at version 6 skips straight to the slug step.
            if (oldVersion < 6) {
                Dao dao = getDao(DbEvent.class);
                Intrinsics.checkExpressionValueIsNotNull(dao, "getDao<Dao<T, ID>, T>(T::class.java)");
                // SQLite adds the column with no default, so existing rows read it as NULL.
                dao.executeRaw("ALTER TABLE db_events ADD COLUMN is_free BOOLEAN", new String[0]);
            }
            if (oldVersion < 7) {
                Dao dao2 = getDao(DbEvent.class);
                Intrinsics.checkExpressionValueIsNotNull(dao2, "getDao<Dao<T, ID>, T>(T::class.java)");
                dao2.executeRaw("ALTER TABLE db_events ADD COLUMN slug VARCHAR", new String[0]);
                // getDao can also throw SQLException, which the catch below handles the same way
                // as a failed ALTER.
                Dao dao3 = getDao(DbPlace.class);
                Intrinsics.checkExpressionValueIsNotNull(dao3, "getDao<Dao<T, ID>, T>(T::class.java)");
                dao3.executeRaw("ALTER TABLE db_places ADD COLUMN slug VARCHAR", new String[0]);
            }
        } catch (SQLException e) {
            // A failed migration falls back to recreating the whole schema.
            createSchema(connectionSource, true);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // Downgrades are never migrated; every table is rebuilt. The helper's own connection
        // source is used because this callback does not receive one.
        createSchema(this.connectionSource, true);
    }

    public DbHelper(Context context) {
        // Null is passed as the cursor factory. The framework compares the stored version with
        // getDbVersion() to choose between onCreate, onUpgrade and onDowngrade.
        super(context, Companion.getDbName(), null, Companion.getDbVersion());
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
