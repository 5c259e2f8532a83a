/*
 * Declares the HTTP endpoints as Retrofit methods, each returning an RxJava Observable of the
 * parsed response. Several paths and queries fix the value 15 for the city in the URL. DefaultArgs
 * fills in omitted offset, limit and filter arguments when a bit in a mask selects the default.
 */
package com.zenrator.android.data.api;

import kotlin.Unit;

import com.zenrator.android.data.api.model.ApiCategoryEvent;
import com.zenrator.android.data.api.model.ApiCity;
import com.zenrator.android.data.api.model.ApiEvent;
import com.zenrator.android.data.api.model.ApiList;
import com.zenrator.android.data.api.model.ApiPlace;
import com.zenrator.android.data.api.model.ApiSuggest;
import com.zenrator.android.data.api.model.ApiUsage;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    @GET(value = "cities/15/")
    Observable<ApiCity> getCity();

    @GET(value = "cities/15/event-categories/")
    Observable<ApiList<ApiCategoryEvent>> getEventCategories(
            @Query(value = "offset") int offset,
            @Query(value = "limit") int count
    );

    @GET(value = "events/{id}/")
    Observable<ApiEvent> getEvent(
            @Path(value = "id") long id
    );

    /**
     * The response body is typed as Unit, so callers only learn whether the post succeeded.
     */
    @POST(value = "usage/")
    Observable<Unit> postUsage(
            @Body ApiUsage usage
    );

    @GET(value = "suggest/events/?city=15")
    Observable<ApiList<ApiSuggest>> suggestEvents(
            @Query(value = "q") String query
    );

    /**
     * The boxed parameters may be null. Retrofit leaves a null query value out of the URL, so each
     * unset filter is dropped, while offset and limit are always sent.
     */
    @GET(value = "events/?city=15&order_by=local_rating_index")
    Observable<ApiList<ApiEvent>> searchEventsByLocation(
            @Query(value = "q") String query,
            @Query(value = "date_from") Long fromMillis,
            @Query(value = "date_to") Long toMillis,
            @Query(value = "lat") Double lat,
            @Query(value = "lon") Double lon,
            @Query(value = "radius") Integer radius,
            @Query(value = "categories") String categories,
            @Query(value = "is_free") Boolean isFree,
            @Query(value = "offset") int offset,
            @Query(value = "limit") int count
    );

    @GET(value = "events/?city=15")
    Observable<ApiList<ApiEvent>> searchEventsByPlace(
            @Query(value = "q") String query,
            @Query(value = "date_from") Long fromMillis,
            @Query(value = "date_to") Long toMillis,
            @Query(value = "place") Long place,
            @Query(value = "categories") String categories,
            @Query(value = "is_free") Boolean isFree,
            @Query(value = "offset") int offset,
            @Query(value = "limit") int count
    );

    @GET(value = "places/{id}/")
    Observable<ApiPlace> getPlace(
            @Path(value = "id") long id
    );

    /**
     * Substitutes default values for the arguments whose bit is set in {@code mask}.
     */
    final class DefaultArgs {
        @GET(value = "cities/15/event-categories/")
        public static Observable getEventCategories(ApiService api, int offset, int limit, int mask, Object marker) {
            // Bit 1 selects offset 0 and bit 2 selects limit 50. For example, mask 2 with offset 5
            // and limit 10 sends offset 5 and limit 50. The marker argument is not read.
            return api.getEventCategories((mask & 1) != 0 ? 0 : offset, (mask & 2) != 0 ? 50 : limit);
        }

        @GET(value = "events/?city=15")
        public static Observable searchEventsByPlace(ApiService api, String query, Long fromMillis, Long toMillis, Long place, String categories, Boolean isFree, int offset, int limit, int mask, Object marker) {
            // Bits 1 to 32 null the query, the two dates, place, categories and isFree, which then
            // drop out of the URL. Bit 64 sets offset 0 and bit 128 sets limit 20. Mask 192 keeps
            // every filter and requests the first 20 results.
            return api.searchEventsByPlace((mask & 1) != 0 ? null : query, (mask & 2) != 0 ? null : fromMillis, (mask & 4) != 0 ? null : toMillis, (mask & 8) != 0 ? null : place, (mask & 16) != 0 ? null : categories, (mask & 32) != 0 ? null : isFree, (mask & 64) != 0 ? 0 : offset, (mask & 128) != 0 ? 20 : limit);
        }
    }
}
