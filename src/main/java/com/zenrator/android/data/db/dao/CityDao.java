/*
 * Reads and upserts DbCity rows by id through one ORMLite Dao from the DbManager helper, each call
 * returning a cold Observable that reaches the database only on subscription.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbCity;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import rx.Observable;

public final class CityDao {
  private final Dao<DbCity, Long> dao;

  public CityDao() {
    try {
      dao = DbManager.INSTANCE.getDbHelper().getDao(DbCity.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<DbCity> findById(final long id) {
    return Observable.fromCallable(new Callable<DbCity>() {
      @Override
      public DbCity call() throws SQLException {
        // queryForId returns null when no row matches, and RxJava 1 fromCallable emits that null
        // as a value.
        return dao.queryForId(id);
      }
    });
  }

  public final Observable<Boolean> save(final DbCity city) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws SQLException {
        // Inserts a new id, updates an existing one, then emits true.
        dao.createOrUpdate(city);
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
