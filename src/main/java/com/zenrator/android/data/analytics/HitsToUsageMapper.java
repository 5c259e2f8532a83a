/*
 * Converts the loaded hits into one upload body tagged with the client id from
 * AnalyticsManager.init. Category, action and label are copied in list order.
 */
package com.zenrator.android.data.analytics;

import kotlin.collections.CollectionsKt;

import com.zenrator.android.data.api.model.ApiUsage;
import com.zenrator.android.data.db.model.DbAnalyticsHit;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

final class HitsToUsageMapper implements Func1<List<? extends DbAnalyticsHit>, ApiUsage> {
    public static final HitsToUsageMapper INSTANCE = new HitsToUsageMapper();

    @Override
    public final ApiUsage call(List<? extends DbAnalyticsHit> it) {
        String clientId = AnalyticsManager.getClientId(AnalyticsManager.INSTANCE);
        // For a list this presizes to the list's size; 10 is used only for non-collection
        // iterables. Three stored hits give an ApiUsage with three entries.
        List<ApiUsage.ApiAnalyticsHit> hits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
        for (DbAnalyticsHit hit : it) {
            hits.add(new ApiUsage.ApiAnalyticsHit(hit.getCategory(), hit.getAction(), hit.getLabel()));
        }
        return new ApiUsage(clientId, hits);
    }
}
