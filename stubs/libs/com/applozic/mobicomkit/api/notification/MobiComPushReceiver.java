// Stand-in for Applozic's MobiComPushReceiver (mobicomkit 5.x; the chat service is not rebuilt). A push is Applozic's
// when its data mention the "APPLOZIC_" prefix (as the real check does, e.g. {"AL_KEY":"APPLOZIC_01","AL_VALUE":...}).
// processMessageAsync logs it, adds one to the unread count (see MessageDatabaseService) and sends the local
// broadcast "APPLOZIC_UNREAD_COUNT" (LocalBroadcastManager) on the main thread.
package com.applozic.mobicomkit.api.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

public class MobiComPushReceiver {

    public static final String MTCOM_PREFIX = "APPLOZIC_";

    public static boolean isMobiComPushNotification(Map<String, String> data) {
        return data != null && data.toString().contains(MTCOM_PREFIX);
    }

    public static void processMessageAsync(Context context, final Map<String, String> data) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("MobiComPushReceiver", "chat push received: " + data);
                SharedPreferences prefs = appContext.getSharedPreferences("applozic", Context.MODE_PRIVATE);
                prefs.edit().putInt("unread_count", prefs.getInt("unread_count", 0) + 1).commit();
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("APPLOZIC_UNREAD_COUNT"));
            }
        });
    }
}
