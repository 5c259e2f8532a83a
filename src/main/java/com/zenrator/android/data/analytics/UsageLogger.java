/*
 * In logging mode, writes the usage body to the debug log when sendUsage emits its fixed true; the
 * value is ignored and no request is made.
 */
package com.zenrator.android.data.analytics;

import com.zenrator.android.data.api.model.ApiUsage;

import rx.functions.Action1;

final class UsageLogger implements Action1<Boolean> {
    final ApiUsage usage;

    UsageLogger(ApiUsage apiUsage) {
        this.usage = apiUsage;
    }

    @Override
    public final void call(Boolean obj) {
        timber.log.Timber.d(this.usage.toString());
    }
}
