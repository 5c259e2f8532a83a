/*
 * Gives dictionary DAOs a shared batch save and a full load over whatever ORMLite Dao a subclass
 * supplies through getDao. Both results are cold Observables, so nothing touches the database
 * until a subscriber runs the Callable.
 */
package com.zenrator.android.data.db.dao;

import kotlin.collections.CollectionsKt;

import com.j256.ormlite.dao.Dao;
import com.zenrator.android.data.db.model.DbDict;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public abstract class AbstractDictDao<T extends DbDict> {

  /**
   * Called on every save and load, including inside the batch, so it must return a ready Dao each
   * time.
   */
  public abstract Dao<T, Long> getDao();

  public final Observable<Boolean> saveAll(final List<? extends T> items) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // All createOrUpdate calls run in one callBatchTasks call; an exception on any item
        // propagates, and the Observable emits that error instead of true.
        getDao().callBatchTasks(new Callable<Void>() {
          @Override
          public Void call() throws SQLException {
            for (DbDict item : items) {
              getDao().createOrUpdate((T) item);
            }
            return null;
          }
        });
        return true;
      }
    });
  }

  /**
   * Emits every row of the subclass's table, in no order set by this query.
   */
  public final Observable<List<T>> loadAll() {
    return Observable.fromCallable(new Callable<List<T>>() {
      @Override
      public List<T> call() throws SQLException {
        List<T> items = AbstractDictDao.this.getDao().queryForAll();
        // A null query result is replaced with emptyList(), so callers need no null check.
        return items == null ? CollectionsKt.emptyList() : items;
      }
    });
  }
}
