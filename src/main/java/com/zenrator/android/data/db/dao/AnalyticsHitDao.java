/*
 * Stores analytics hits locally: save upserts one hit, loadAll reads all stored hits, and clear
 * empties the table. All three go through one ORMLite Dao fetched from the shared DbManager helper
 * at construction.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbAnalyticsHit;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Wraps ORMLite access to DbAnalyticsHit rows; each data method returns an Observable built from a
 * Callable, so no query runs inside the method itself.
 */
public final class AnalyticsHitDao {

  private final Dao<DbAnalyticsHit, Long> dao;

  public AnalyticsHitDao() {
    try {
      // getDao declares the checked SQLException; sneakyThrow passes it out of the constructor
      // undeclared, so creating this object can fail with it unchecked.
      dao = DbManager.INSTANCE.getDbHelper().getDao(DbAnalyticsHit.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<List<DbAnalyticsHit>> loadAll() {
    return Observable.fromCallable(new Callable<List<DbAnalyticsHit>>() {
      @Override
      public List<DbAnalyticsHit> call() throws SQLException {
        return dao.queryForAll();
      }
    });
  }

  public final Observable<Boolean> save(final DbAnalyticsHit hit) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws SQLException {
        // createOrUpdate inserts when the id is new and updates otherwise, so saving the same hit
        // twice leaves one row.
        dao.createOrUpdate(hit);
        return true;
      }
    });
  }

  public final Observable<Boolean> clear() {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws SQLException {
        // Deletes all rows but keeps the table itself; the Observable emits true only when no
        // exception is thrown.
        TableUtils.clearTable(dao.getConnectionSource(), DbAnalyticsHit.class);
        return true;
      }
    });
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
