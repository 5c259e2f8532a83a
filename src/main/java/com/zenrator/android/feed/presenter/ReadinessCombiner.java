package com.zenrator.android.feed.presenter;

import a.c.b.k;

/**
 * Ready only when both syncs report true; any false gives false.
 */
final class ReadinessCombiner<T1, T2, R> implements e.c.e_2<T1, T2, R> {
    public static final ReadinessCombiner INSTANCE = new ReadinessCombiner<>();

    @Override
    public Object a(Object o, Object o1) {
        return isReady((Boolean) o, (Boolean) o1);
    }

    public final boolean isReady(Boolean isDictReady, Boolean isCityReady) {
        k.a(isDictReady, "isDictReady");
        if (isDictReady) {
            k.a(isCityReady, "isCityReady");
            if (isCityReady) {
                return true;
            }
        }

        return false;
    }

}
