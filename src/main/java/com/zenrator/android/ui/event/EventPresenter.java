package com.zenrator.android.ui.event;

import a.c.b.k;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.EventDetailRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import e.e_2;

/**
 * Drives the event detail screen from three event sources: a selected event, resume and pause.
 */
public final class EventPresenter extends BasePresenter<EventView, EventDetailViewState> implements EventActions {

    private final EventDetailRepository useCase = new EventDetailRepository();
    private final EventTracker navigator = new EventTracker();

    /**
     * Each screen signal has its own field so observeState can handle each one differently.
     */
    private final e.h.b_2<UiEvent> eventSubject;
    private final e.h.b_2<Boolean> resumeSubject;
    private final e.h.b_2<Boolean> pauseSubject;

    public EventPresenter() {
        super();
        {
            e.h.b_2<UiEvent> bVar = e.h.b_2.j();
            k.a(bVar, "PublishSubject.create()");
            eventSubject = bVar;
            e.h.b_2<Boolean> bVar2 = e.h.b_2.j();
            k.a(bVar2, "PublishSubject.create()");
            resumeSubject = bVar2;
            e.h.b_2<Boolean> bVar3 = e.h.b_2.j();
            k.a(bVar3, "PublishSubject.create()");
            pauseSubject = bVar3;
        }
    }

    @Override
    public void onBackPressed() {
        // Back press only records the event screen name; it does not navigate.
        navigator.trackScreen(EventTracker.Companion.getEventScreenName());
    }

    @Override
    public void onEventSelected(UiEvent event) {
        k.b(event, "event");
        // Pushing the event here starts a load through observeState.
        eventSubject.a_(event);
    }

    @Override
    public e_2<EventDetailViewState> observeState() {
        // Each selected event is turned into a load of that event by its id.
        e_2 initObservable = this.eventSubject.e().g().e((e.c.d_2) new e.c.d_2<UiEvent, e_2<EventDetailViewState>>() {
            @Override
            public final e_2<EventDetailViewState> a(final UiEvent event) {
                return EventPresenter.this.loadEvent(event);
            }
        });
        // Resume re-emits the current state without loading. Pause reloads from the favorite
        // event.
        return initObservable.d(e_2.b(this.resumeSubject.e().c((e.c.d_2) new e.c.d_2<Boolean, EventDetailViewState>() {
            @Override
            public final EventDetailViewState a(Boolean bool) {
                return EventPresenter.this.getState();
            }
        }), this.pauseSubject.e().e((e.c.d_2) new e.c.d_2<Boolean, e_2<EventDetailViewState>>() {
            @Override
            public final e_2<EventDetailViewState> a(Boolean bool) {
                return EventPresenter.this.loadInitialState();
            }
        })));
    }

    private final e_2<EventDetailViewState> loadEvent(UiEvent event) {
        // The Throwable callback keeps the requested event next to the error, so the screen still
        // has an event to show.
        return this.useCase.loadEvent(event.getEventId()).c((EventToViewState) EventToViewState.INSTANCE).d((e.c.d_2) new e.c.d_2<Throwable, EventDetailViewState>() {
            @Override
            public final EventDetailViewState a(Throwable th) {
                return new EventDetailViewState(event, th);
            }
        }).b(e.g.a_2.b());
    }

    private final e_2<EventDetailViewState> loadInitialState() {
        return this.useCase.getFavoriteEvent().c((e.c.d_2) InitialEventToViewState.INSTANCE).d((e.c.d_2) new e.c.d_2<Throwable, EventDetailViewState>() {
            @Override
            public final EventDetailViewState a(Throwable th) {
                // The error state keeps the event from the current state, because a failed
                // favorite lookup yields no new event.
                return new EventDetailViewState(EventPresenter.this.getState().getEvent(), th);
            }
        }).b(e.g.a_2.b());
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onDirectionsClicked() {
        // With no view attached, the click is dropped. This check repeats in every click handler
        // below.
        EventView view = getView();
        if (view != null) {
            view.showEvent(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onCalendarClicked() {
        EventView view = getView();
        if (view != null) {
            view.showCalendarOptions(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onTicketClicked() {
        // A null place means nothing is logged and no link is shown.
        final UiPlace place = getState().getEvent().getPlace();
        if (place != null) {
            // The click is logged before the view check, so it is recorded even when no view is
            // attached.
            navigator.logPlaceClick(place.getId());
            EventView view = getView();
            if (view != null) {
                view.showEventLink(place);
            }
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onShareClicked() {
        EventView view = getView();
        if (view != null) {
            view.showShareOptions(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onReminderClicked() {
        EventView view = getView();
        if (view != null) {
            view.showTitle(getState().getEvent().getReminderEvent());
        }
    }

    @Override
    public void onResume() {
        this.resumeSubject.a_(true);
    }

    @Override
    public void onMoreClicked() {
        EventView view = getView();
        if (view != null) {
            view.showTitle(getState().getEvent().getMoreEvent());
        }
    }

    @Override
    public void onPause() {
        this.pauseSubject.a_(true);
    }

    @Override
    public void onFavoriteClicked() {
        EventView view = getView();
        if (view != null) {
            view.showTitle(getState().getEvent().getFavoriteEvent());
        }
    }
}
