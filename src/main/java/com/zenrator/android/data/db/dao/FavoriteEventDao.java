/*
 * Manages favorite marks on events: adding a mark at most once per event, removing the marks of an
 * event, paging through favorite event ids, and checking which given ids are favorites. The id
 * queries read the event_id column raw, as strings, and parse each to a long. Each method returns
 * a cold Observable over one ORMLite Dao from DbManager.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbFavoriteEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class FavoriteEventDao {

  private final Dao<DbFavoriteEvent, Long> favoriteEventDao;

  public FavoriteEventDao() {
    try {
      favoriteEventDao = DbManager.INSTANCE.getDbHelper().getDao(DbFavoriteEvent.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<Integer> deleteByEventId(final long eventId) {
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws SQLException {
        DeleteBuilder<DbFavoriteEvent, Long> deleteBuilder =
            favoriteEventDao.deleteBuilder();
        // Emits the number of rows removed, 0 when the event was not a favorite.
        deleteBuilder.where().eq("event_id", eventId);
        return deleteBuilder.delete();
      }
    });
  }

  public final Observable<List<Long>> loadEventIdsPage(final long page, final long pageSize) {
    return Observable.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws SQLException {
        // page is zero-based and offset is page * pageSize, so page 2 with pageSize 20 skips 40
        // rows and returns rows 41 to 60; no order is set on the query.
        GenericRawResults<String[]> result = favoriteEventDao.queryBuilder()
            .selectColumns("event_id")
            .limit(pageSize)
            .offset(page * pageSize)
            .queryRaw();
        List<Long> ids = new ArrayList<Long>();
        for (String[] row : result.getResults()) {
          // Long.parseLong throws NumberFormatException on a null or non-numeric value, and the
          // Observable emits that as an error.
          ids.add(Long.parseLong(row[0]));
        }
        return ids;
      }
    });
  }

  // Inserts the favorite only if its event is not stored yet; returns the number of created rows.
  public final Observable<Integer> addFavorite(final DbFavoriteEvent favorite) {
    return Observable.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws SQLException {
        // getEvent() must be non-null, or this line throws NullPointerException.
        long eventId = favorite.getEvent().getId();
        if (favoriteEventDao.queryBuilder()
            .where().eq("event_id", eventId)
            .countOf() == 0) {
          return favoriteEventDao.create(favorite);
        } else {
          return 0;
        }
      }
    });
  }

  public final Observable<List<Long>> findFavoriteIds(final List<Long> ids) {
    return Observable.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws SQLException {
        // Emits the given ids that have a favorite row, one entry per matching row, in no set
        // order.
        GenericRawResults<String[]> rawResult = favoriteEventDao.queryBuilder()
            .selectColumns("event_id")
            .where()
            .in("event_id", ids)
            .queryRaw();
        List<Long> favoriteIds = new ArrayList<Long>();
        for (String[] idRecord : rawResult.getResults()) {
          favoriteIds.add(Long.parseLong(idRecord[0]));
        }
        return favoriteIds;
      }
    });
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
