// Stand-in for Applozic's MobiComUserPreference (mobicomkit 5.x; the chat service is not rebuilt): the signed-in
// chat user, kept in SharedPreferences "applozic" (written by UserLoginTask / PushNotificationTask, cleared by
// UserClientService.logout()). Logged in = has a user id; registered = has a device key (set by the login).
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MobiComUserPreference {

    static final String PREFS = "applozic";

    final SharedPreferences prefs;

    private MobiComUserPreference(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static MobiComUserPreference getInstance(Context context) {
        // A new object on each call here, while Applozic's own getInstance keeps one shared
        // instance.
        return new MobiComUserPreference(context);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    public boolean isRegistered() {
        return !TextUtils.isEmpty(prefs.getString("device_key", null));
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public String getImageLink() {
        return prefs.getString("image_link", null);
    }
}
