// Stand-in for Applozic's UserClientService (mobicomkit 5.x; the chat service is not rebuilt): logout() forgets the
// chat user (clears MobiComUserPreference's SharedPreferences "applozic", unread count included).
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;

public class UserClientService {

    private final Context context;

    public UserClientService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void logout() {
        MobiComUserPreference.getInstance(context).prefs.edit().clear().commit();
    }
}
