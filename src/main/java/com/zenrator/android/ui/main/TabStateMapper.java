package com.zenrator.android.ui.main;

import a.c.b.k;

final class TabStateMapper<T, R> implements e.c.d_2 {
    public static final TabStateMapper INSTANCE  = new TabStateMapper<>();

    /**
     * Wraps the index into a MainViewState unchanged, with no range check.
     */
    public final MainViewState toViewState(Integer it) {
        k.a(it, "it");
        int tab = ((Number)it).intValue();
        return new MainViewState(tab);
    }

    @Override
    public Object a(Object o) {
        return toViewState((Integer) o);
    }
}
