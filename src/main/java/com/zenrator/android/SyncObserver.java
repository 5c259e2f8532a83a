package com.zenrator.android;

import e.c.b_2;

import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.model.City;
import com.zenrator.android.ui.misc.DateFormatUtils;

final class SyncObserver<T>
  implements b_2<City>
{
  public static final SyncObserver INSTANCE = new SyncObserver();
  
  /**
   * Keeps search and UI date formatting on the same time zone as the current city.
   */
  @Override
  public final void a(City paramCity)
  {
    SearchRepository.INSTANCE.setTimeZone(paramCity.getTimezone());
    DateFormatUtils.setUiTimeZone(paramCity.getTimezone());
  }
}
