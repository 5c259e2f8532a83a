/*
 * Turns view callbacks into a stream of EventDetailViewState for the event detail screen. Selected
 * events, map-ready signals and favourite clicks are pushed into three PublishSubjects.
 * observeState loads the first selected event from EventDetailRepository, then merges map-ready
 * re-emissions with favourite toggles. Click handlers read the event from the current state and
 * pass it, its place or one of its links to the attached view. observeState must be subscribed
 * before onEventSelected, because a PublishSubject does not replay earlier items.
 */
package com.zenrator.android.ui.event;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.analytics.EventTracker;
import com.zenrator.android.feed.presenter.EventDetailRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiPlace;

import rx.Observable;

/**
 * Drives the event detail screen from three event sources: a selected event, map ready and favourite.
 */
public final class EventPresenter extends BasePresenter<EventView, EventDetailViewState> implements EventActions {

    private final EventDetailRepository repository = new EventDetailRepository();
    private final EventTracker tracker = new EventTracker();

    /**
     * Each value pushed into these subjects reaches only the subscribers present at that moment.
     */
    private final rx.subjects.PublishSubject<UiEvent> eventSubject;
    private final rx.subjects.PublishSubject<Boolean> mapReadySubject;
    private final rx.subjects.PublishSubject<Boolean> favoriteSubject;

    public EventPresenter() {
        super();
        {
            rx.subjects.PublishSubject<UiEvent> subject = rx.subjects.PublishSubject.create();
            Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
            eventSubject = subject;
            rx.subjects.PublishSubject<Boolean> subject2 = rx.subjects.PublishSubject.create();
            Intrinsics.checkExpressionValueIsNotNull(subject2, "PublishSubject.create()");
            mapReadySubject = subject2;
            rx.subjects.PublishSubject<Boolean> subject3 = rx.subjects.PublishSubject.create();
            Intrinsics.checkExpressionValueIsNotNull(subject3, "PublishSubject.create()");
            favoriteSubject = subject3;
        }
    }

    @Override
    public void onScreenShown() {
        // Only records the event screen name; it does not navigate.
        tracker.trackScreen(EventTracker.Companion.getEventScreenName());
    }

    @Override
    public void onEventSelected(UiEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        eventSubject.onNext(event);
    }

    @Override
    public Observable<EventDetailViewState> observeState() {
        // first() takes only the first selected event and then completes, so later onEventSelected
        // calls reload nothing. concatWith below subscribes to the merged map-ready and favourite
        // streams only after this initial stream completes, so signals sent to those subjects
        // earlier are dropped.
        Observable initObservable = this.eventSubject.asObservable().first().flatMap((rx.functions.Func1) new rx.functions.Func1<UiEvent, Observable<EventDetailViewState>>() {
            @Override
            public final Observable<EventDetailViewState> call(final UiEvent event) {
                return EventPresenter.this.loadEvent(event);
            }
        });
        // Map ready re-emits the current state without loading. Favourite toggles the favourite
        // and shows the updated event.
        return initObservable.concatWith(Observable.merge(this.mapReadySubject.asObservable().map((rx.functions.Func1) new rx.functions.Func1<Boolean, EventDetailViewState>() {
            @Override
            public final EventDetailViewState call(Boolean bool) {
                return EventPresenter.this.getState();
            }
        }), this.favoriteSubject.asObservable().flatMap((rx.functions.Func1) new rx.functions.Func1<Boolean, Observable<EventDetailViewState>>() {
            @Override
            public final Observable<EventDetailViewState> call(Boolean bool) {
                return EventPresenter.this.toggleFavorite();
            }
        })));
    }

    private final Observable<EventDetailViewState> loadEvent(UiEvent event) {
        // EventToViewState turns a success into a state with no error. A failure, including a null
        // event rejected by that mapper, becomes a state that keeps the selected event and carries
        // the error, so the stream does not end with an error. The repository subscription runs on
        // the IO scheduler.
        return this.repository.loadEvent(event.getId()).map((EventToViewState) EventToViewState.INSTANCE).onErrorReturn((rx.functions.Func1) new rx.functions.Func1<Throwable, EventDetailViewState>() {
            @Override
            public final EventDetailViewState call(Throwable error) {
                return new EventDetailViewState(event, error);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private final Observable<EventDetailViewState> toggleFavorite() {
        // InitialEventToViewState builds the same error-free state as EventToViewState, so the
        // repository's favourite event replaces the shown event.
        return this.repository.getFavoriteEvent().map((rx.functions.Func1) InitialEventToViewState.INSTANCE).onErrorReturn((rx.functions.Func1) new rx.functions.Func1<Throwable, EventDetailViewState>() {
            @Override
            public final EventDetailViewState call(Throwable error) {
                // The error state keeps the event from the current state, because a failed
                // favourite toggle yields no new event.
                return new EventDetailViewState(EventPresenter.this.getState().getEvent(), error);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onDateClicked() {
        // getView() is null while no view is attached, and the click is then ignored.
        EventView view = getView();
        if (view != null) {
            view.addToCalendar(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onMoreDatesClicked() {
        EventView view = getView();
        if (view != null) {
            view.showMoreDates(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onPlaceClicked() {
        // The click is tracked and the place opened only when the current event has a place, so a
        // null place does nothing.
        final UiPlace place = getState().getEvent().getPlace();
        if (place != null) {
            // Logging comes before the view check, so the click is tracked even with no view
            // attached.
            tracker.logPlaceClick(place.getId());
            EventView view = getView();
            if (view != null) {
                view.openPlace(place);
            }
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onMapClicked() {
        EventView view = getView();
        if (view != null) {
            view.openMapApp(getState().getEvent());
        }
    }

    @Override // com.zenrator.android.ui.event.EventActions
    public void onTicketClicked() {
        EventView view = getView();
        if (view != null) {
            view.openLink(getState().getEvent().getTicketUrl());
        }
    }

    @Override
    public void onMapReady() {
        // The value true carries no meaning: observeState ignores it and reacts only to the
        // emission.
        this.mapReadySubject.onNext(true);
    }

    @Override
    public void onFacebookClicked() {
        EventView view = getView();
        if (view != null) {
            view.openLink(getState().getEvent().getFacebookUrl());
        }
    }

    @Override
    public void onFavoriteClicked() {
        // Each click triggers one repository call through toggleFavorite. flatMap lets several
        // calls run at once, so their results may arrive out of click order.
        this.favoriteSubject.onNext(true);
    }

    @Override
    public void onSourceClicked() {
        EventView view = getView();
        if (view != null) {
            view.openLink(getState().getEvent().getOriginUrl());
        }
    }
}
