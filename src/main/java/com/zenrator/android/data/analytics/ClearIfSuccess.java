package com.zenrator.android.data.analytics;

import e.c.d_2;
import e.e_2;

final class ClearIfSuccess implements d_2<Boolean, e_2<Boolean>> {
    public static final ClearIfSuccess INSTANCE = new ClearIfSuccess();

    @Override
    public final e_2<Boolean> a(Boolean success) {
        return success ? AnalyticsManager.getHitDao(AnalyticsManager.INSTANCE).clear()
                : e_2.b(false);
    }
}
