/*
 * Looks up places by id and upserts lists of them through one ORMLite Dao from the DbManager
 * helper; both methods return cold Observables that run only when subscribed.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbPlace;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class PlaceDao {

  private final Dao<DbPlace, Long> placeDao;

  public PlaceDao() {
    try {
      placeDao = DbManager.INSTANCE.getDbHelper().getDao(DbPlace.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<DbPlace> findById(final long id) {
    return Observable.fromCallable(new Callable<DbPlace>() {
      @Override
      public DbPlace call() throws SQLException {
        // Emits null when no place has this id.
        return placeDao.queryForId(id);
      }
    });
  }

  public final Observable<Boolean> saveAll(final List<DbPlace> places) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // All upserts run inside one callBatchTasks call; an exception on any place ends the batch
        // and the Observable emits the error, not true, while an empty list writes nothing and
        // still emits true.
        placeDao.callBatchTasks(new Callable<Void>() {
          @Override
          public Void call() throws SQLException {
            for (DbPlace place : places) {
              placeDao.createOrUpdate(place);
            }
            return null;
          }
        });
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
