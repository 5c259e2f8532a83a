package com.zenrator.android.ui.base.mvp;

import android.support.annotation.NonNull;

/**
 * Extended contract for MvpView which
 * is using ViewState contract.
 */
public interface MvpView<T extends MvpView.ViewState> extends me.zendalin.mvp.view.MvpView {

    /**
     * Very base contract for view state.
     */
    interface ViewState {
    }

    /**
     * The state is non-null and is rendered as a whole.
     */
    void render(@NonNull T viewState);
}
