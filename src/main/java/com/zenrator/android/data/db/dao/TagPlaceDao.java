/*
 * Handles place tags in the same way as the event-tag DAO. Batch save and full load of tag rows
 * come from AbstractDictDao through getDao, and this class adds a lookup of a place's tags via the
 * place-tag link table, saving link rows and emptying the tag table. Both Daos are fetched from
 * DbManager once, in the constructor.
 */
package com.zenrator.android.data.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.db.model.DbLinkPlaceTag;
import com.zenrator.android.data.db.model.DbTagPlace;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public final class TagPlaceDao extends AbstractDictDao<DbTagPlace> {

  private final Dao<DbTagPlace, Long> tagPlaceDao;
  private final Dao<DbLinkPlaceTag, Long> linkPlaceTagDao;

  public TagPlaceDao() {
    try {
      tagPlaceDao = DbManager.INSTANCE.getDbHelper().getDao(DbTagPlace.class);
      linkPlaceTagDao = DbManager.INSTANCE.getDbHelper().getDao(DbLinkPlaceTag.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public Dao<DbTagPlace, Long> getDao() {
    // Supplies the place-tag Dao to the inherited saveAll and loadAll.
    return tagPlaceDao;
  }

  public final Observable<List<DbTagPlace>> findByPlaceId(final long placeId) {
    return Observable.fromCallable(new Callable<List<DbTagPlace>>() {
      @Override
      public List<DbTagPlace> call() throws SQLException {
        // Subquery of the tag ids linked to this place; the outer IN emits each matching tag once,
        // and a place with no links yields an empty list.
        QueryBuilder<DbLinkPlaceTag, Long> placeTagIds = linkPlaceTagDao.queryBuilder();
        placeTagIds.selectColumns("tag_id");
        placeTagIds.where().eq("place_id", placeId);

        return tagPlaceDao.queryBuilder().where().in("id", placeTagIds).query();
      }
    });
  }

  /**
   * Synchronous, unlike the other methods: it clears the tag table right away and leaves the
   * place-tag links untouched.
   */
  public final void clearAll() {
    try {
      TableUtils.clearTable(tagPlaceDao.getConnectionSource(), DbTagPlace.class);
    } catch (SQLException e) {
      throw sneakyThrow(e);
    }
  }

  public final Observable<Boolean> saveLinks(final List<DbLinkPlaceTag> links) {
    return Observable.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // getDao() opens the batch, while the links are upserted through linkPlaceTagDao; any
        // exception ends the batch and is emitted instead of true.
        getDao().callBatchTasks(new Callable<Void>() {
          @Override
          public Void call() throws SQLException {
            for (DbLinkPlaceTag tag : links) {
              linkPlaceTagDao.createOrUpdate(tag);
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
