package com.zenrator.android.data.api;

import a.k;

import com.zenrator.android.data.api.model.ApiCategoryEvent;
import com.zenrator.android.data.api.model.ApiCity;
import com.zenrator.android.data.api.model.ApiEvent;
import com.zenrator.android.data.api.model.ApiList;
import com.zenrator.android.data.api.model.ApiPlace;
import com.zenrator.android.data.api.model.ApiSuggest;
import com.zenrator.android.data.api.model.ApiUsage;

import d.c.a_2;
import d.c.f_2;
import d.c.o;
import d.c.s;
import d.c.t;

import e.e_2;

public interface ApiService {
    /**
     * City id 15 is fixed in this path and in the event queries below.
     */
    @f_2(a = "cities/15/")
    e_2<ApiCity> getCity();

    @f_2(a = "cities/15/event-categories/")
    e_2<ApiList<ApiCategoryEvent>> getEventCategories(
            @t(a = "offset") int offset,
            @t(a = "limit") int count
    );

    @f_2(a = "events/{id}/")
    e_2<ApiEvent> getEvent(
            @s(a = "id") long id
    );

    @o(a = "usage/")
    e_2<k> postUsage(
            @a_2 ApiUsage usage
    );

    @f_2(a = "suggest/events/?city=15")
    e_2<ApiList<ApiSuggest>> suggestEvents(
            @t(a = "q") String query
    );

    /**
     * The trailing text after the order value is part of the path string as written.
     */
    @f_2(a = "events/?city=15&order_by=local_rating_index ")
    e_2<ApiList<ApiEvent>> searchEventsByLocation(
            @t(a = "q") String query,
            @t(a = "date_from") Long fromMillis,
            @t(a = "date_to") Long toMillis,
            @t(a = "lat") Double lat,
            @t(a = "lon") Double lon,
            @t(a = "radius") Integer radius,
            @t(a = "categories") String categories,
            @t(a = "is_free") Boolean isFree,
            @t(a = "offset") int offset,
            @t(a = "limit") int count
    );

    @f_2(a = "events/?city=15")
    e_2<ApiList<ApiEvent>> searchEventsByPlace(
            @t(a = "q") String query,
            @t(a = "date_from") Long fromMillis,
            @t(a = "date_to") Long toMillis,
            @t(a = "place") Long place,
            @t(a = "categories") String categories,
            @t(a = "is_free") Boolean isFree,
            @t(a = "offset") int offset,
            @t(a = "limit") int count
    );

    @f_2(a = "places/{id}/")
    e_2<ApiPlace> getPlace(
            @s(a = "id") long id
    );

    /**
     * Substitutes default values for the arguments whose bit is set in {@code mask}.
     */
    final class DefaultArgs {
        @f_2(a = "cities/15/event-categories/")
        public static e_2 getEventCategories(ApiService getEventCategories, int offset, int limit, int mask, Object magic) {
            return getEventCategories.getEventCategories((mask & 1) != 0 ? 0 : offset, (mask & 2) != 0 ? 50 : limit);
        }

        /**
         * Bits 1 to 32 null query, fromMillis, toMillis, place, categories and isFree in turn. Bit
         * 64 resets offset to 0 and bit 128 resets limit to 20. Mask 192 keeps all filters but
         * sends offset 0 and limit 20.
         */
        @f_2(a = "events/?city=15")
        public static e_2 searchEventsByPlace(ApiService searchEventsByPlace, String query, Long fromMillis, Long toMillis, Long place, String categories, Boolean isFree, int offset, int limit, int mask, Object magic) {
            return searchEventsByPlace.searchEventsByPlace((mask & 1) != 0 ? null : query, (mask & 2) != 0 ? null : fromMillis, (mask & 4) != 0 ? null : toMillis, (mask & 8) != 0 ? null : place, (mask & 16) != 0 ? null : categories, (mask & 32) != 0 ? null : isFree, (mask & 64) != 0 ? 0 : offset, (mask & 128) != 0 ? 20 : limit);
        }
    }
}
