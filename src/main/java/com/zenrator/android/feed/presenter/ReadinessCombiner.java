/*
 * Combines the tag and city sync results in DeepLinkResolver.initialize: true only when both are
 * true. The null checks throw on a null Boolean, and the city value is checked only after the tag
 * value is true.
 */
package com.zenrator.android.feed.presenter;

import kotlin.jvm.internal.Intrinsics;

final class ReadinessCombiner<T1, T2, R> implements rx.functions.Func2<T1, T2, R> {
    public static final ReadinessCombiner INSTANCE = new ReadinessCombiner<>();

    @Override
    public Object call(Object o, Object o1) {
        return isReady((Boolean) o, (Boolean) o1);
    }

    public final boolean isReady(Boolean isDictReady, Boolean isCityReady) {
        Intrinsics.checkExpressionValueIsNotNull(isDictReady, "isDictReady");
        if (isDictReady) {
            Intrinsics.checkExpressionValueIsNotNull(isCityReady, "isCityReady");
            if (isCityReady) {
                return true;
            }
        }

        return false;
    }

}
