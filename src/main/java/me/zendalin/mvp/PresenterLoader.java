package me.zendalin.mvp;

import android.content.Context;
import android.support.v4.content.Loader;
import me.zendalin.mvp.view.Presenter;

/**
 * A <code>PresenterLoader</code> to keep a presenter in configuration changes.
 * {@link PresenterFactory} will be called to create the typed presenter.
 *
 */
public class PresenterLoader<P extends Presenter> extends Loader<P> {

	private final PresenterFactory<P> factory;

    /**
     * Cached so onStartLoading redelivers the same presenter instead of calling the factory again.
     */
    private P presenter = null;
	
	public PresenterLoader(Context context, PresenterFactory<P> factory) {
		super(context);

		this.factory = factory;
	}

	@Override
	protected void onForceLoad() {
		// Runs synchronously; the result is delivered without any background work.
		presenter = factory.providePresenter();

		deliverResult(presenter);
	}

	@Override
	protected void onReset() {
		// Dropping the cache means the next start asks the factory for a new presenter.
		presenter = null;
	}

	@Override
	protected void onStartLoading() {
		if (presenter == null) {
			forceLoad();
		} else {
			deliverResult(presenter);
		}
	}
}
