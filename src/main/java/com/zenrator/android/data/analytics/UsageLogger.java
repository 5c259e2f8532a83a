package com.zenrator.android.data.analytics;

import com.zenrator.android.data.api.model.ApiUsage;

import e.c.b_2;

/**
 * Logs the usage text for each value it receives, ignoring the value itself.
 */
final class UsageLogger implements b_2<Boolean> {
    final ApiUsage usage;

    UsageLogger(ApiUsage apiUsage) {
        this.usage = apiUsage;
    }

    @Override
    public final void a(Boolean obj) {
        f.a.a_2.a(this.usage.toString());
    }
}
