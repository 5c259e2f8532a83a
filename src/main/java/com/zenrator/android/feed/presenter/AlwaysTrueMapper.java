/*
 * Rx map function that replaces each Boolean with true; initialize in DeepLinkResolver applies it
 * after combining the readiness results.
 */
package com.zenrator.android.feed.presenter;

final class AlwaysTrueMapper<T, R> implements rx.functions.Func1<T, R> {
    public static final AlwaysTrueMapper INSTANCE = new AlwaysTrueMapper<>();

    @Override
    public Object call(Object o) {
        return toTrue((Boolean) o);
    }

    public final boolean toTrue(Boolean it) {
        return true;
    }

}
