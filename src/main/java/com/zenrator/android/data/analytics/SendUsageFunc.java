package com.zenrator.android.data.analytics;

import com.zenrator.android.data.api.model.ApiUsage;

import e.c.d_2;
import e.e_2;

/**
 * Routes each usage through AnalyticsManager, so the logging flag decides between posting and
 * logging.
 */
final class SendUsageFunc implements d_2<ApiUsage, e_2<Boolean>> {
    public static final SendUsageFunc INSTANCE = new SendUsageFunc();

    @Override
    public final e_2<Boolean> a(ApiUsage it) {
        return AnalyticsManager.sendUsage(AnalyticsManager.INSTANCE, it);
    }
}
