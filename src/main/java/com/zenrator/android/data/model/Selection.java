/*
 * Models what is chosen: anything, one place by id, or one event by id, as nested subclasses of an
 * abstract base.
 */
package com.zenrator.android.data.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Selection {
    /**
     * Each nested class reaches this private constructor through the marker overload by passing
     * null.
     */
    private Selection() {
    }

    public /* synthetic */ Selection(DefaultConstructorMarker marker) {
        this();
    }
    /**
     * Any has no fields and keeps Object's equals, so two Any instances are equal only when they
     * are the same object.
     */
    public static final class Any extends Selection {
        public Any() {
            super(null);
        }
    }

    public static final class PlaceSelection extends Selection {
        private final long id;

        public PlaceSelection(long id) {
            super(null);
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public String toString() {
            return "Place(id=" + this.id + ")";
        }

        public int hashCode() {
            return ((int) (this.id ^ (this.id >>> 32)));
        }

        public boolean equals(Object other) {
            // The instanceof check means a place and an event with the same id are never equal.
            return this == other || ((other instanceof PlaceSelection) && this.id == ((PlaceSelection) other).id);
        }
    }

    public static final class EventSelection extends Selection {
        private final long id;

        public EventSelection(long id) {
            super(null);
            this.id = id;
        }

        public final long getId() {
            return this.id;
        }

        public String toString() {
            return "Event(id=" + this.id + ")";
        }

        public int hashCode() {
            return ((int) (this.id ^ (this.id >>> 32)));
        }

        public boolean equals(Object other) {
            return this == other || ((other instanceof EventSelection) && this.id == ((EventSelection) other).id);
        }
    }
}
