/*
 * Records analytics for screens and for event and place clicks and views, writing to the shared
 * AnalyticsTracker and AnalyticsManager singletons. Clicks go to both back ends through logEvent,
 * and screens go only to the tracker. Event views go only to the manager, and only while SeenIds
 * does not yet hold that id. Screen names live in static fields that callers read through static
 * getters or through ScreenNames, which forwards to them.
 */
package com.zenrator.android.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.analytics.AnalyticsTracker;
import com.zenrator.android.data.analytics.SeenIds;

public final class EventTracker
{
  /**
   * Access point for the screen-name getters; it is built with a null marker, since the marker
   * parameter only selects that constructor.
   */
  public static final ScreenNames Companion = new ScreenNames(null);
  /**
   * Screen names are static and non-final, but nothing here writes them, so each getter returns
   * the literal it was initialised with.
   */
  private static String datepickerScreenName = "Datepicker screen";
  private static String eventScreenName = "Event screen";
  private static String favoritesScreenName = "Favorites screen";
  private static String feedScreenName = "Feed screen";
  private static String filterScreenName = "Filter screen";
  private static String mapScreenName = "Map screen";
  private static String placeScreenName = "Place screen";
  private static String searchScreenName = "Search screen";
  /**
   * Category and action strings used for the hits; the event or place id becomes the label.
   */
  private final String clickAction = "click";
  private final String eventCategory = "Event";
  private final String favorAction = "favor";
  private final String placeCategory = "Place";
  private final String viewAction = "view";
  private final AnalyticsManager analyticsManager;
  private final SeenIds seenIds;
  private final AnalyticsTracker analyticsTracker;
  
  public EventTracker()
  {
    analyticsTracker = AnalyticsTracker.INSTANCE;
    analyticsManager = AnalyticsManager.INSTANCE;;
    seenIds = SeenIds.INSTANCE;
  }
  
  public static final String getFeedScreenName()
  {
    return feedScreenName;
  }
  
  /**
   * Sends the same category, action and label to both back ends, tracker first and manager second.
   */
  private final void logEvent(String category, String action, String label)
  {
    analyticsTracker.trackEvent(category, action, label);
    analyticsManager.logHit(category, action, label);
  }
  
  public static final String getMapScreenName()
  {
    return mapScreenName;
  }
  
  public static final String getFavoritesScreenName()
  {
    return favoritesScreenName;
  }
  
  public static final String getEventScreenName()
  {
    return eventScreenName;
  }
  
  public static final String getPlaceScreenName()
  {
    return placeScreenName;
  }
  
  public static final String getSearchScreenName()
  {
    return searchScreenName;
  }
  
  public static final String getFilterScreenName()
  {
    return filterScreenName;
  }
  
  public static final String getDatepickerScreenName()
  {
    return datepickerScreenName;
  }
  
  /**
   * Example: logEventView(42) with 42 not in SeenIds sends one Event/view hit labelled "42" to the
   * manager and then adds 42, so a second call for 42 sends nothing.
   */
  public final void logEventView(long eventId)
  {
    if (!seenIds.contains(eventId))
    {
        analyticsManager.logHit(eventCategory, viewAction, String.valueOf(eventId));
        seenIds.add(eventId);
    }
  }
  
  public final void trackScreen(String screenName)
  {
    analyticsTracker.trackScreen(screenName);
  }
  
  /**
   * The label is the decimal form of the id, so logEventClick(42) sends Event/click/"42".
   */
  public final void logEventClick(long eventId)
  {
    logEvent(eventCategory, clickAction, String.valueOf(eventId));
  }
  
  public final void logPlaceClick(long placeId)
  {
    logEvent(placeCategory, clickAction, String.valueOf(placeId));
  }
  
  public static final class ScreenNames
  {
    private ScreenNames()
    {
    }
    
    public ScreenNames(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final String getFeedScreenName()
    {
      return EventTracker.getFeedScreenName();
    }
    
    public final String getMapScreenName()
    {
      return EventTracker.getMapScreenName();
    }
    
    public final String getFavoritesScreenName()
    {
      return EventTracker.getFavoritesScreenName();
    }
    
    public final String getEventScreenName()
    {
      return EventTracker.getEventScreenName();
    }
    
    public final String getPlaceScreenName()
    {
      return EventTracker.getPlaceScreenName();
    }
    
    public final String getSearchScreenName()
    {
      return EventTracker.getSearchScreenName();
    }
    
    public final String getFilterScreenName()
    {
      return EventTracker.getFilterScreenName();
    }
    
    public final String getDatepickerScreenName()
    {
      return EventTracker.getDatepickerScreenName();
    }
  }
}
