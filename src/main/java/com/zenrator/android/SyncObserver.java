/*
 * Receives the current city from the repository subscription started in App and pushes its time
 * zone into both the search repository and the UI date formatter.
 */
package com.zenrator.android;

import rx.functions.Action1;

import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.model.City;
import com.zenrator.android.ui.misc.DateFormatUtils;

final class SyncObserver<T>
  implements Action1<City>
{
  public static final SyncObserver INSTANCE = new SyncObserver();
  
  @Override
  public final void call(City city)
  {
    SearchRepository.INSTANCE.setTimeZone(city.getTimezone());
    DateFormatUtils.setUiTimeZone(city.getTimezone());
  }
}
