/*
 * Presenter for the event dates screen. onEventSelected pushes into a PublishSubject, and
 * observeState takes the first event, emits it at once, then emits either the event reloaded from
 * EventDetailRepository or an error state. onDateSelected pairs the chosen date with the current
 * state's event and hands both to the view. The stream must be subscribed before onEventSelected,
 * since the subject does not replay.
 */
package com.zenrator.android.ui.event.eventdates;

import kotlin.jvm.internal.Intrinsics;

import com.zenrator.android.feed.presenter.EventDetailRepository;
import com.zenrator.android.ui.base.presenter.BasePresenter;
import com.zenrator.android.ui.model.UiEvent;
import com.zenrator.android.ui.model.UiEventDate;

public final class EventDatesPresenter extends BasePresenter<EventDatesView, EventDatesViewState> implements EventDatesActions {

    private final EventDetailRepository repository = new EventDetailRepository();

    private final rx.subjects.PublishSubject<UiEvent> eventSubject;

    public EventDatesPresenter() {
        super();
        {
            rx.subjects.PublishSubject<UiEvent> subject = rx.subjects.PublishSubject.create();
            Intrinsics.checkExpressionValueIsNotNull(subject, "PublishSubject.create()");
            eventSubject = subject;
        }
    }

    @Override // com.zenrator.android.ui.event.eventdates.EventDatesActions
    public void onEventSelected(UiEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.eventSubject.onNext(event);
    }

    private final rx.Observable<EventDatesViewState> loadEvent(UiEvent event) {
        // startWith sits before onErrorReturn, so the passed event shows at once with no error. A
        // failed load then adds a state with the same event and the error instead of ending the
        // stream. Loading subscribes on the IO scheduler.
        return this.repository.loadEvent(event.getId()).map(EventToDatesViewState.INSTANCE).startWith(new EventDatesViewState(event, null, 2, null)).onErrorReturn((rx.functions.Func1<? super Throwable, ? extends EventDatesViewState>) new rx.functions.Func1<Throwable, EventDatesViewState>() {
            @Override
            public final EventDatesViewState call(Throwable error) {
                return new EventDatesViewState(event, error);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    @Override
    public rx.Observable<EventDatesViewState> observeState() {
        // Only the first selected event is used, and once its load stream completes, observeState
        // emits nothing more.
        rx.Observable initObservable = this.eventSubject.asObservable().first().flatMap((rx.functions.Func1) new rx.functions.Func1<UiEvent, rx.Observable<EventDatesViewState>>() {
            @Override
            public final rx.Observable<EventDatesViewState> call(UiEvent event) {
                EventDatesPresenter eventDatesPresenter = EventDatesPresenter.this;
                Intrinsics.checkExpressionValueIsNotNull(event, "it");
                return eventDatesPresenter.loadEvent(event);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(initObservable, "initObservable");
        return initObservable;
    }

    @Override // com.zenrator.android.ui.event.eventdates.EventDatesActions
    public void onDateSelected(UiEventDate date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        EventDatesView view = getView();
        if (view != null) {
            // Ignored while no view is attached.
            view.showEventDate(getState().getEvent(), date);
        }
    }
}
