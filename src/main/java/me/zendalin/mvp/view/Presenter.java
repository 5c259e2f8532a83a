package me.zendalin.mvp.view;

/**
 * A MVP presenter that can be attached to a view.
 */

public interface Presenter<V extends MvpView> {

    /**
     * Set or attach the view to this presenter
     */
    void attachView(V view);

    /**
     * Called once after the presenter has been created by its factory.
     */
    void start();

	/**
	 * Set the view to null.
	 */
	void detachView();

	/**
	 * Called after detachView, only when the screen finishes or its loader is reset.
	 */
	void destroy();
}
