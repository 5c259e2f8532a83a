/*
 * Gives presenter-backed fragments a per-view lookup cache and a helper that finishes the host
 * activity. findCachedView fills _$_findViewCache from getView() on demand, and onDestroyView
 * empties it, so lookups stay tied to the current view root.
 */
package com.zenrator.android.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.HashMap;

import me.zendalin.mvp.PresenterFragment;

import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment<P extends me.zendalin.mvp.view.Presenter<V>, V extends me.zendalin.mvp.view.MvpView> extends PresenterFragment<P, V> {

    /**
     * Lazily created map from view id to looked-up view, cleared in onDestroyView() so views from an old root
     * are not reused.
     */
    private HashMap _$_findViewCache;

    public void closeActivity() {
        FragmentActivity activity = getActivity();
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

    /**
     * Returns null while there is no root view, and caches nothing in that case. A null result
     * from findViewById is stored, but it reads as a miss, so the next call searches again.
     */
    @Nullable
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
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
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
