/*
 * Holds one non-null text string for a list entry. Two headers are equal when their texts are
 * equal, and each hashes as its string.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;

public final class UiHeader extends ListItem {
    private final String text;

    public UiHeader(String text) {
        super();
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public boolean equals(Object other) {
        boolean result;
        if(this != other) {
            if(other instanceof UiHeader && Intrinsics.areEqual(this.text, ((UiHeader)other).text)) {
                result = true;
                return result;
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public int hashCode() {
        String textValue = this.text;
        int textHash;
        if(textValue != null) {
            textHash = textValue.hashCode();
        } else {
            textHash = 0;
        }

        // Equal to text.hashCode(), so a header and its String share a hash. equals still never
        // matches a plain String, since it requires another UiHeader.
        return textHash;
    }

    public String toString() {
        // The label in the output is UiListSeparator, so log searches for this type must use that
        // name.
        return "UiListSeparator(text=" + this.text + ")";
    }
}
