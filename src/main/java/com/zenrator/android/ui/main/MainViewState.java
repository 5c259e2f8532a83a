/*
 * Immutable snapshot of which main-screen tab is shown, compared by that index alone.
 */
package com.zenrator.android.ui.main;

import com.zenrator.android.ui.base.mvp.MvpView;

public final class MainViewState implements MvpView.ViewState {
    private final int tab;

    public final int getTab() {
        return tab;
    }

    public MainViewState(int tab) {
        this.tab = tab;
    }

    /**
     * Two states are equal when their tab indexes match, so MainViewState(1) equals any other
     * MainViewState(1).
     */
    public boolean equals(Object obj) {
        if(this != obj){
            if (!(obj instanceof MainViewState)) {
                return false;
            }
            MainViewState tmpObj = (MainViewState) obj;
            if (this.tab != tmpObj.tab) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the index itself, for example 2 for tab 2, which keeps it consistent with equals.
     */
    public int hashCode() {
        return this.tab;
    }

    public String toString() {
        return "MainViewState(tab=" + this.tab + ")";
    }
}
