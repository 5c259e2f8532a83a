/*
 * Immutable search suggestion for lists, carrying an optional id, a numeric type and two display
 * strings. It is compared and hashed over all four fields.
 */
package com.zenrator.android.ui.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Prediction entry for lists. id may be null, while title and subtitle pass through checkParameterIsNotNull. type is
 * not range-checked here.
 */
public final class UiSearchPrediction extends ListItem {
    /**
     * Shared companion instance with no members, so it adds no behavior to the class.
     */
    public static final Companion Companion = new Companion(null);

    private final Long id;
    /**
     * Has no getter here, and only equals, hashCode and toString read it.
     */
    private final int type;
    private final String title;
    private final String subtitle;

    public UiSearchPrediction(Long id, int type, String title, String subtitle) {

        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }


    public final Long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public boolean equals(Object object) {
       if (this != object) {
            if (!(object instanceof UiSearchPrediction)) {
                return false;
            } else {
                UiSearchPrediction other = (UiSearchPrediction) object;
                // id is compared with areEqual, so two predictions whose ids are both null still
                // match if the other fields do.
                if(!Intrinsics.areEqual(this.id, other.id) || this.type != other.type || !Intrinsics.areEqual(this.title, other.title) || !Intrinsics.areEqual(this.subtitle, other.subtitle)){
                    return false;
                }
            }
        }
        return true;
    }

    public int hashCode() {

        // Starts from the hash of id, or 0 when id is null, then mixes in type and the two strings
        // with multiplier 31. For example, a null id and type 2 give (0 * 31 + 2) * 31 = 62 before
        // the title's hash is added.
        int result = ((this.id != null ? this.id.hashCode() : 0) * 31 + this.type) * 31;
        result = ((this.title != null ? this.title.hashCode() : 0) + result) * 31;
        return result + (this.subtitle != null ? this.subtitle.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UiSearchPrediction(id=" + this.id + ", type=" + this.type + ", title=" + this.title + ", subtitle=" + this.subtitle + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only delegates to the private constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }
}
