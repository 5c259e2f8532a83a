package com.zenrator.android.ui.model;

import java.io.Serializable;

/**
 * Common Serializable base for every row model here; it holds no state of its own.
 */
public class ListItem implements Serializable {
    public ListItem() {
    }
}
