/*
 * Sets up the application process: it skips all setup in LeakCanary's analyzer process and
 * installs LeakCanary unless Espresso classes are present. It then initialises preferences,
 * location cache, database and both analytics singletons with the application context. Error logs
 * go through Timber to the analytics tracker, and the current city is loaded on the io scheduler
 * so SyncObserver receives its time zone.
 */
package com.zenrator.android;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.support.v7.app.AppCompatDelegate;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrator.android.data.analytics.AnalyticsManager;
import com.zenrator.android.data.analytics.AnalyticsTracker;
import com.zenrator.android.data.api2.LocationCache;
import com.zenrator.android.data.db.DbManager;
import com.zenrator.android.data.preferences.AppPreferences;
import com.zenrator.android.data.loader.CityRepository;

public final class App
  extends Application
{
  public void onCreate()
  {
    super.onCreate();
    // Returning right after super.onCreate keeps the analyzer process from repeating the app's own
    // setup.
    if (com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
    	return;
    }
    try
    {
      Class.forName("android.support.test.espresso.Espresso");
    }
    catch (ClassNotFoundException e)
    {
    	// Only when Espresso is not on the classpath
    	com.squareup.leakcanary.LeakCanary.install(this);
    }
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // Intrinsics.areEqual treats a missing setting (null) as unequal, so isTestLab is false unless
    // the value is exactly "true".
    boolean isTestLab = Intrinsics.areEqual(Settings.System.getString(getContentResolver(), "firebase.test.lab"), "true");
    Context context = getApplicationContext();
    AppPreferences.INSTANCE.init(context);
    LocationCache.instance.setContext(context);
    DbManager.INSTANCE.init(context);
    // The tracker is initialised before the next lines, which read its client id and its tracker.
    AnalyticsTracker.INSTANCE.init(context, isTestLab);
    
    AnalyticsManager.INSTANCE.init(context, AnalyticsTracker.INSTANCE.getClientId(), isTestLab);
    timber.log.Timber.plant(new ErrorReportTree(AnalyticsTracker.INSTANCE.getTracker()));
    (new CityRepository()).getCurrentCity().subscribeOn(rx.schedulers.Schedulers.io()).subscribe(SyncObserver.INSTANCE);
  }
  
  public void onTerminate()
  {
    // The database is closed before the superclass call.
    DbManager.INSTANCE.close();
    super.onTerminate();
  }
  
  /**
   * Timber tree that reports error-level logs as analytics exception hits.
   */
  private static final class ErrorReportTree
    extends timber.log.Timber.Tree
  {
    private final Tracker tracker;
    
    public ErrorReportTree(Tracker tracker)
    {
      this.tracker = tracker;
    }
    
    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
      // Only the ERROR priority is forwarded; every other level is dropped.
      if (priority != Log.ERROR) {
          return;
      }
      // Only the message becomes the description; the tag and the throwable are not passed on.
      tracker.send(new HitBuilders.ExceptionBuilder().setDescription(message).build());
    }
  }
}
