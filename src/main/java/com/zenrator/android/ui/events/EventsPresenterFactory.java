package com.zenrator.android.ui.events;

import me.zendalin.mvp.PresenterFactory;
import me.zendalin.mvp.view.Presenter;

/**
 * createPresenter returns a new FilterPagePresenter on every call and keeps no instance.
 */
public final class EventsPresenterFactory extends PresenterFactory {
    EventsPresenterFactory() {
    }

    protected FilterPagePresenter newEventsPresenter() {
        return new FilterPagePresenter();
    }

    @Override
    public Presenter createPresenter() {
        return (Presenter)this.newEventsPresenter();
    }
}
