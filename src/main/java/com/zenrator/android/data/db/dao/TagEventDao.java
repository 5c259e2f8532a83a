/*
 * Handles event tags. Batch save and full load of tag rows are inherited from AbstractDictDao
 * through getDao; this class adds finding an event's tags via the event-tag link table, storing
 * link rows, and clearing the tag table. Both Daos come from DbManager at construction and are
 * shared by all methods.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbLinkEventTag;
import com.zenrator.android.data.db.model.DbTagEvent;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class TagEventDao extends AbstractDictDao<DbTagEvent> {

  private final Dao<DbTagEvent, Long> tagEventDao;
  private final Dao<DbLinkEventTag, Long> linkEventTagDao;

  public TagEventDao() {
    try {
      tagEventDao = DbManager.INSTANCE.getDbHelper().getDao(DbTagEvent.class);
      linkEventTagDao = DbManager.INSTANCE.getDbHelper().getDao(DbLinkEventTag.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Dao<DbTagEvent, Long> getDao() {
    // Supplies the tag Dao to the inherited saveAll and loadAll.
    return tagEventDao;
  }

  public final Observable<List<DbTagEvent>> findByEventId(final long eventId) {
    return Observable.fromCallable(new Callable<List<DbTagEvent>>() {
      @Override
      public List<DbTagEvent> call() throws SQLException {
        // Subquery of tag ids linked to the event; the outer IN returns each matching tag once, so
        // an event without links yields an empty list.
        QueryBuilder<DbLinkEventTag, Long> eventTagIds = linkEventTagDao.queryBuilder();
        eventTagIds.selectColumns("tag_id");
        eventTagIds.where().eq("event_id", eventId);

        return tagEventDao.queryBuilder().where().in("id", eventTagIds).query();
      }
    });
  }

  /**
   * Runs at once on the calling thread, unlike the Observable methods, and removes only tag rows,
   * leaving link rows in place.
   */
  public final void clearAll() {
    try {
      TableUtils.clearTable(tagEventDao.getConnectionSource(), DbTagEvent.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<Boolean> saveLinks(final List<DbLinkEventTag> links) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // The batch is opened on the tag Dao while each link is upserted by id through the link
        // Dao; true is emitted only after every link is written.
        getDao().callBatchTasks(new Callable<Void>() {
          @Override
          public Void call() throws SQLException {
            for (DbLinkEventTag tag : links) {
              linkEventTagDao.createOrUpdate(tag);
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
