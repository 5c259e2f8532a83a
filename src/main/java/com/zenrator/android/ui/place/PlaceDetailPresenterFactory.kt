/*
 * Gives the MVP framework a new PlaceDetailPresenter as this screen's PlaceDetailActions.
 */
package com.zenrator.android.ui.place

import me.zendalin.mvp.PresenterFactory
import me.zendalin.mvp.view.Presenter

class PlaceDetailPresenterFactory: PresenterFactory<PlaceDetailActions>(){
    override fun createPresenter(): PlaceDetailActions
            = PlaceDetailPresenter()
}
