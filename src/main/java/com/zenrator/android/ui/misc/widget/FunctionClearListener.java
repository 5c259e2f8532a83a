/*
 * Adapts a Kotlin no-argument function to the search bar's clear listener, invoking it on each
 * clear click.
 */
package com.zenrator.android.ui.misc.widget;

import kotlin.jvm.functions.Function0;

public final class FunctionClearListener implements SearchBarView.OnClearClickListener {
    final Function0 callback;

    FunctionClearListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onClear() {
        callback.invoke();
    }
}
