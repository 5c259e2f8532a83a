/*
 * Reads event tags from the local database and refreshes tags from the API. refreshTags fetches
 * event categories, maps them to domain tags and pairs them with a place-tag list. TagsCombiner
 * then stores both lists in EventStore, and the refresh itself only reports true.
 */
package com.zenrator.android.data.loader;

import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.functions.Func1;

import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.ApiService;
import com.zenrator.android.data.api.mapper.category.ApiPlaceTagMapper;
import com.zenrator.android.data.api.mapper.category.ApiTagMapper;
import com.zenrator.android.data.api.model.ApiList;
import com.zenrator.android.data.db.dao.TagEventDao;
import com.zenrator.android.data.db.dao.TagPlaceDao;
import com.zenrator.android.data.db.mapper.tag.EventTagMapper;
import com.zenrator.android.data.db.mapper.tag.PlaceTagMapper;
import com.zenrator.android.data.model.Category;
import com.zenrator.android.data.model.Tag;

import java.util.List;

public final class TagRepository {
    private final ApiService api;
    private final ApiTagMapper apiTagMapper;
    private final ApiPlaceTagMapper apiPlaceTagMapper;
    private final TagEventDao daoTagEvent;
    private final TagPlaceDao tagPlaceDao;
    private final EventTagMapper mapperDbTagEvent;
    private final PlaceTagMapper tagPlaceMapper;

    public TagRepository() {
        api = ApiProvider.ApiServicesInstance.getService();
        apiTagMapper = new ApiTagMapper();
        apiPlaceTagMapper = new ApiPlaceTagMapper();
        daoTagEvent = new TagEventDao();
        tagPlaceDao = new TagPlaceDao();
        mapperDbTagEvent = new EventTagMapper();
        tagPlaceMapper = new PlaceTagMapper();
    }

    /**
     * Each list the DAO emits is mapped to domain tags, so later emissions from the DAO reach
     * subscribers too.
     */
    public Observable<List<Tag>> getTagEvents() {
        return daoTagEvent.loadAll().map(new Func1<List,List<Tag>>() {
            @Override
            public List<Tag> call(List it) {
                return mapperDbTagEvent.toDomainList(it);
            }
        });
    }

    /**
     * Nothing is fetched or saved until the result is subscribed; a failed API call ends the
     * combined stream with that error, and nothing is saved.
     */
    public Observable<Boolean> refreshTags() {
        Observable<List<Tag>> categoriesEvent = ApiService.DefaultArgs
                .getEventCategories(api, 0, 0, 3, null)
                .map(new Func1<ApiList,List<Tag>>() {
                    @Override
                    public List<Tag> call(ApiList it) {
                        // Only the results of the API list are kept; the other fields of ApiList
                        // are dropped.
                        return apiTagMapper.toCategories(it.getResults());
                    }
                });

        // place tags are not loaded from the api, an empty list is stored instead
        Observable<List<Category>> categoriesPlace = Observable.just(CollectionsKt.emptyList());

        // combineLatest emits only after both sources have emitted; the place list emits once, so
        // each event-category response triggers one save and one true.
        return Observable.combineLatest(categoriesEvent, categoriesPlace, TagsCombiner.INSTANCE);
    }
}
