package com.zenrator.android.ui.actions;

/**
 * Contract for action as UI one time event.
 */
public interface Action {

    /**
     * Implementations should tolerate repeat calls, since FavoritesFragment invokes this from two
     * callbacks.
     */
    void perform();

}
