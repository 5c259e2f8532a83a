package com.zenrator.android;

import a.c.b.k;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.support.v7.app.e_2;

import com.google.android.gms.analytics.b_2;
import com.google.android.gms.analytics.d_2;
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
    // When this check returns true, onCreate stops here and nothing below runs.
    if (com.b.a.a_2.a((Context) this)) {
    	return;
    }
    try
    {
      // Probing by class name detects an Espresso run without a compile-time dependency on it.
      Class.forName("android.support.test.espresso.Espresso");
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
    	// Only when Espresso is not on the classpath
    	com.b.a.a_2.a((Application) this);
    }
    e_2.a(true);
    boolean isTestLab = k.a((Object) Settings.System.getString(getContentResolver(), "firebase.test.lab"), (Object) "true");
    Context context = getApplicationContext();
    AppPreferences.INSTANCE.init(context);
    LocationCache.instance.setContext(context);
    DbManager.INSTANCE.init(context);
    // AnalyticsTracker must be initialised first, because the next two lines read its client id
    // and tracker.
    AnalyticsTracker.INSTANCE.init(context, isTestLab);
    
    AnalyticsManager.INSTANCE.init(context, AnalyticsTracker.INSTANCE.getClientId(), isTestLab);
    f.a.a_2.a((f.a.a_2.a_3) new ErrorReportTree(AnalyticsTracker.INSTANCE.getTracker()));
    (new CityRepository()).getCurrentCity().b(e.g.a_2.b()).c(SyncObserver.INSTANCE);
  }
  
  public void onTerminate()
  {
    DbManager.INSTANCE.close();
    super.onTerminate();
  }
  
  private static final class ErrorReportTree
    extends f.a.a_2.a_3
  {
    private final d_2 tracker;
    
    public ErrorReportTree(d_2 paramTracker)
    {
      tracker = paramTracker;
    }
    
    @Override
    protected void a(int paramInt, String paramString1, String paramString2, Throwable paramThrowable)
    {
      // Only a paramInt of exactly 6 is forwarded; every other level is dropped.
      if (paramInt != 6) {
          return;
      }
      b_2.b_3 
    		  builder =  new b_2.b_3();
      // Only the message reaches the tracker; the tag and the throwable are discarded.
      tracker.a(builder.a(paramString2).a());
    }
  }
}
