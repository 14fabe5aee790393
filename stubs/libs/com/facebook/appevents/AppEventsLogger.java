// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core 5.x): app events are not sent anywhere; each one is
// written to the Android log (tag "AppEventsLogger") and flush() logs how many were pending.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";
    private static int pending;

    private final String contextName;

    private AppEventsLogger(Context context) {
        this.contextName = context != null ? context.getClass().getSimpleName() : "null";
    }

    /**
     * Only logs here; the SDK's activateApp also starts tracking the app's activity lifecycle.
     */
    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (AppEventsLogger.class) {
            pending++;
        }
        Log.i(TAG, "logEvent [" + contextName + "] " + eventName + (parameters != null ? " " + parameters : ""));
    }

    public void flush() {
        int count;
        synchronized (AppEventsLogger.class) {
            count = pending;
            pending = 0;
        }
        Log.i(TAG, "flush: " + count + " event(s)");
    }
}
