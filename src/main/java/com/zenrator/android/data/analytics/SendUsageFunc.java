/*
 * Acts as the flatMap step in flushHits that hands the built usage to AnalyticsManager's private
 * sendUsage through its static bridge method.
 */
package com.zenrator.android.data.analytics;

import com.zenrator.android.data.api.model.ApiUsage;

import rx.functions.Func1;
import rx.Observable;

final class SendUsageFunc implements Func1<ApiUsage, Observable<Boolean>> {
    public static final SendUsageFunc INSTANCE = new SendUsageFunc();

    @Override
    public final Observable<Boolean> call(ApiUsage it) {
        return AnalyticsManager.sendUsage(AnalyticsManager.INSTANCE, it);
    }
}
