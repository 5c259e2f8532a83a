package com.zenrator.android.ui.event.eventdates;

import a.c.b.k;

import com.zenrator.android.feed.presenter.EventDetailRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;

/**
 * Loads an event for the dates screen. Unlike EventPresenter, it has no resume or pause handling.
 */
public final class EventDatesPresenter extends BasePresenter<EventDatesView, EventDatesViewState> implements EventDatesActions {

    private final EventDetailRepository useCase = new EventDetailRepository();

    private final e.h.b_2<UiEvent> eventSubject;

    public EventDatesPresenter() {
        super();
        {
            e.h.b_2<UiEvent> bVar = e.h.b_2.j();
            k.a(bVar, "PublishSubject.create()");
            eventSubject = bVar;
        }
    }

    @Override // com.zenrator.android.ui.event.eventdates.EventDatesActions
    public void onEventSelected(UiEvent event) {
        k.b(event, "event");
        this.eventSubject.a_(event);
    }

    private final e.e_2<EventDatesViewState> loadEvent(UiEvent event) {
        // The fixed state is built from the requested event, not the loaded one, with no error.
        // The Throwable callback keeps that event too.
        return this.useCase.loadEvent(event.getEventId()).c((EventToDatesViewState) EventToDatesViewState.INSTANCE).d(new EventDatesViewState(event, null, 2, null)).d((e.c.d_2<? super Throwable, ? extends EventDatesViewState>) new e.c.d_2<Throwable, EventDatesViewState>() {
            @Override
            public final EventDatesViewState a(Throwable th) {
                return new EventDatesViewState(event, th);
            }
        }).b(e.g.a_2.b());
    }

    @Override
    public e.e_2<EventDatesViewState> observeState() {
        // Only the selected-event stream feeds the state here.
        e.e_2 initObservable = this.eventSubject.e().g().e((e.c.d_2) new e.c.d_2<UiEvent, e.e_2<EventDatesViewState>>() {
            @Override
            public final e.e_2<EventDatesViewState> a(UiEvent event) {
                EventDatesPresenter eventDatesPresenter = EventDatesPresenter.this;
                k.a(event, "it");
                return eventDatesPresenter.loadEvent(event);
            }
        });
        k.a(initObservable, "initObservable");
        return initObservable;
    }

    @Override // com.zenrator.android.ui.event.eventdates.EventDatesActions
    public void onDateSelected(UiEventDate date) {
        k.b(date, "date");
        EventDatesView view = getView();
        if (view != null) {
            // Pairs the chosen date with the event from the current state, not with one passed in.
            view.showEventDate(getState().getEvent(), date);
        }
    }
}
