package com.galsavio.smartnightlight.stats;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

/**
 * Starts the Facebook SDK for the application and activates its app-event statistics.
 */
public class StatsTracker {

    public StatsTracker(Context context) {
        Application application = (Application) context.getApplicationContext();
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
    }
}
