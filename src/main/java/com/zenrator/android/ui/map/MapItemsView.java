/*
 * Map screen view that renders MapViewState and receives item clicks.
 */
package com.zenrator.android.ui.map;

import com.zenrator.android.ui.base.mvp.MvpView;
import com.zenrator.android.ui.model.UiEvent;

public interface MapItemsView extends MvpView<MapViewState> {
   void onItemClicked(UiEvent itemView);
}
