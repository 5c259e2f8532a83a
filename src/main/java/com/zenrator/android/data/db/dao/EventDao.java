/*
 * Keeps events, their date rows, favorite marks and tag links consistent in ORMLite. saveAll
 * upserts events and replaces their dates inside one batch. deleteOutdated prunes in a fixed
 * order: expired dates first, then the tag links and events left without any date, sparing
 * favorited events at every step. Lookups by one or many ids return cold Observables that run only
 * on subscription, and all four Daos come from the shared DbManager helper at construction.
 */
package com.zenrator.android.data.db.dao;

import kotlin.collections.CollectionsKt;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbEvent;
import com.zenrator.android.data.db.model.DbEventDate;
import com.zenrator.android.data.db.model.DbFavoriteEvent;
import com.zenrator.android.data.db.model.DbLinkEventTag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class EventDao {

  private final Dao<DbEvent, Long> eventDao;
  private final Dao<DbFavoriteEvent, Long> favoriteEventDao;
  private final Dao<DbLinkEventTag, Long> linkEventTagDao;
  private final Dao<DbEventDate, Long> eventDateDao;

  public EventDao() {
    try {
      // The four Daos are fetched in order; the first SQLException stops the rest and escapes
      // unchecked through sneakyThrow.
      eventDao = DbManager.INSTANCE.getDbHelper().getDao(DbEvent.class);
      eventDateDao = DbManager.INSTANCE.getDbHelper().getDao(DbEventDate.class);
      favoriteEventDao = DbManager.INSTANCE.getDbHelper().getDao(DbFavoriteEvent.class);
      linkEventTagDao = DbManager.INSTANCE.getDbHelper().getDao(DbLinkEventTag.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<DbEvent> findById(final long id) {
    return Observable.fromCallable(new Callable<DbEvent>() {
      @Override
      public DbEvent call() throws SQLException {
        // Emits null when no event has this id.
        return eventDao.queryForId(id);
      }
    });
  }

  // Removes past dates, tag links and events that are not marked as favorites.
  public final Observable<Boolean> deleteOutdated(final Date date) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws SQLException {
        // Subquery of favorited event ids, reused by all three deletes so that favorites keep
        // their event, dates and links.
        QueryBuilder<DbFavoriteEvent, Long> builder = favoriteEventDao.queryBuilder();
        builder.selectColumns("event_id");
        DeleteBuilder<DbEventDate, Long> datesDelete = eventDateDao.deleteBuilder();
        // lt is strict: with a cut-off D, a non-favorite date ending before D goes, while one
        // ending exactly at D stays.
        datesDelete.where().lt("end_date", date).and().notIn("event_id", builder);
        datesDelete.delete();
        DeleteBuilder<DbLinkEventTag, Long> linkEventTagDelete = linkEventTagDao.deleteBuilder();
        // Only the links of events with no date left go, as their events do below.
        linkEventTagDelete.where().notIn("event_id", builder)
            .and().notIn("event_id", eventDateDao.queryBuilder().selectColumns("event_id"));
        linkEventTagDelete.delete();
        // Must run after the date delete: it collects the events that still have a date row, and
        // only events outside this set and not favorited are deleted next.
        QueryBuilder<DbEventDate, Long> eventsBuilder = eventDateDao.queryBuilder();
        eventsBuilder.selectColumns("event_id");
        eventsBuilder.distinct();
        DeleteBuilder<DbEvent, Long> outdatedEventsDelete = eventDao.deleteBuilder();
        outdatedEventsDelete.where().notIn("id", eventsBuilder).and().notIn("id", builder);
        outdatedEventsDelete.delete();
        return true;
      }
    });
  }

  public final Observable<List<DbEvent>> findByIds(final List<Long> ids) {
    return Observable.fromCallable(new Callable<List<DbEvent>>() {
      @Override
      public List<DbEvent> call() throws SQLException {
        List<DbEvent> events = eventDao.queryBuilder().where().in("id", ids).query();
        return events == null ? CollectionsKt.emptyList() : events;
      }
    });
  }

  public final Observable<Boolean> saveAll(final List<DbEvent> events) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        eventDao.callBatchTasks(new Callable<Void>() {
          @Override
          public Void call() throws SQLException {
            // Events are upserted before their ids are gathered, so the ids below refer to stored
            // rows.
            for (DbEvent event : events) {
              eventDao.createOrUpdate(event);
            }
            // collectionSizeOrDefault only presizes the list to the event count.
            List<Long> eventIds = new ArrayList<Long>(CollectionsKt.collectionSizeOrDefault(events, 10));
            for (DbEvent event : events) {
              eventIds.add(event.getId());
            }
            // All existing date rows of these events are deleted and the dates each event carries
            // are inserted anew, so a save replaces an event's dates rather than merging them; an
            // exception in any step ends the batch task.
            DeleteBuilder<DbEventDate, Long> eventDateDeleteBuilder = eventDateDao.deleteBuilder();
            eventDateDeleteBuilder.where().in("event_id", eventIds);
            eventDateDeleteBuilder.delete();
            List<DbEventDate> dates = new ArrayList<DbEventDate>();
            for (DbEvent dbEvent : events) {
              CollectionsKt.addAll(dates, dbEvent.getDates());
            }
            for (DbEventDate date : dates) {
              // create rather than createOrUpdate, since the old rows for these events were just
              // removed.
              eventDateDao.create(date);
            }
            return null;
          }
        });
        // Emits true only once the whole batch has returned without error.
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
