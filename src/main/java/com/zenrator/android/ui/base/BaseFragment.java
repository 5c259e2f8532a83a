package com.zenrator.android.ui.base;

import android.support.v4.a.k;
import android.view.View;

import java.util.HashMap;

import me.zendalin.mvp.e_2;

import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment<P extends me.zendalin.a.a.a_2<V>, V extends me.zendalin.a.a.b_2> extends e_2<P, V> {

    /**
     * Lazily created map from view id to looked-up view, cleared in f() so views from an old root
     * are not reused.
     */
    private HashMap _$_findViewCache;

    public void closeActivity() {
        k activity = k();
        if (activity != null) {
            activity.finish();
        }
    }

    public void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Nullable
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A null root returns null without caching. A null lookup is stored but looked up again on
        // every call, because get cannot tell it apart from a miss.
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = u();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                _$_findViewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }


    @Override
    public void f() {
        super.f();
        clearViewCache();
    }
}
