package com.zenrator.android.ui.events;

import me.zendalin.mvp.PresenterFactory;
import me.zendalin.mvp.view.Presenter;

/**
 * createPresenter returns a new EventsPresenterImpl on every call and keeps no instance.
 */
public final class EventsPresenterFactory extends PresenterFactory {
    EventsPresenterFactory() {
    }

    protected EventsPresenterImpl newEventsPresenter() {
        return new EventsPresenterImpl();
    }

    @Override
    public Presenter createPresenter() {
        return (Presenter)this.newEventsPresenter();
    }
}
