/*
 * Turns a search string into a stream of Suggest lists. The query goes to the ApiService fetched
 * once when the object is built, and each ApiList it emits has its results converted by the single
 * SuggestMapper this object holds.
 */
package com.zenrator.android.data.loader;

import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.ApiService;
import com.zenrator.android.data.api.mapper.SuggestMapper;
import com.zenrator.android.data.api.model.ApiList;
import com.zenrator.android.data.model.Suggest;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import kotlin.jvm.internal.Intrinsics;

public final class EventSuggestions {
    private final ApiService api = ApiProvider.ApiServicesInstance.getService();
    private final SuggestMapper mapper = new SuggestMapper();

    public final Observable<List<Suggest>> suggestEvents(String q) {
        // A null query fails here with an exception, before any request is built.
        Intrinsics.checkParameterIsNotNull(q, "q");
        Observable suggestions = this.api.suggestEvents(q).map(new Func1() {
            @Override
            public Object call(Object o) {
                // The raw Func1 casts each emission to ApiList, so any other type raises
                // ClassCastException, which RxJava passes to onError.
                return toSuggestions((ApiList) o);
            }

            public final List toSuggestions(ApiList list) {
                return mapper.toSuggests(list.getResults());
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(suggestions, "api.getSuggestedEvents(q\u2026est.fromApi(it.results) }");
        return suggestions;
    }
}
