package com.zenrator.android.ui.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

/**
 * Immutable pair of the shown event and an optional error. A null error means the load succeeded.
 */
public final class EventDetailViewState implements MvpView.ViewState {

    private final UiEvent event;

    public final UiEvent getEvent() {
        return event;
    }

    public final Throwable getError() {
        return error;
    }

    private final Throwable error;

    public EventDetailViewState(UiEvent uiEvent, Throwable th) {
        super();
        this.event = uiEvent;
        this.error = th;
    }

    /**
     * Bit 2 of mask forces error to null whatever th is. For example, mask 2 with any th gives
     * error null. gVar is ignored.
     */
    public EventDetailViewState(UiEvent uiEvent, Throwable th, int mask, DefaultConstructorMarker gVar) {
        this(uiEvent, (mask & 2) != 0 ? (Throwable) null : th);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof EventDetailViewState)) {
                return false;
            }

            EventDetailViewState eventDetailViewState = (EventDetailViewState) obj;
            if (!Intrinsics.areEqual(this.event, eventDetailViewState.event) || !Intrinsics.areEqual(this.error, eventDetailViewState.error)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. With an event hash of 1 and a null error, the result is 1 * 31 +
        // 0 = 31.
        UiEvent uiEvent = this.event;
        int i = 0;
        int i2 = (uiEvent != null ? uiEvent.hashCode() : 0) * 31;
        Throwable th = this.error;
        if (th != null) {
            i = th.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        return "EventDetailViewState(event=" + this.event + ", error=" + this.error + ")";
    }
}
