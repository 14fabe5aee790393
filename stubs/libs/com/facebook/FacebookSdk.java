// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core 5.x), not rebuilt here:
// initialization only records the application context and the manifest's "com.facebook.sdk.ApplicationId".
//
// Sign-in identity (no Facebook servers are contacted): every login (LoginManager / LoginButton) answers as the ONE
// identity set here, and the Graph "me" request returns it as JSON. A test or the start command sets it with
//   FacebookSdk.setTestIdentity(id, name, firstName, lastName, email, gender, birthday, token)
// (birthday as Graph gives it, "MM/DD/YYYY"; token = the access-token string the login hands out), or, without
// code, with the system property  -Dfacebook.test.identity='{"id":"...","name":"...","first_name":"...",
// "last_name":"...","email":"...","gender":"...","birthday":"...","token":"..."}'.
// clearTestIdentity() removes it; with no identity every login ends in FacebookCallback.onCancel().
// Setting or clearing the identity also signs out (no current AccessToken), so a token never outlives its identity
// (static state survives between Robolectric tests).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    private static volatile boolean initialized;
    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile JSONObject testIdentity;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        if (!initialized) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(
                        applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                Object id = info.metaData != null ? info.metaData.get("com.facebook.sdk.ApplicationId") : null;
                applicationId = id != null ? String.valueOf(id) : null;
            } catch (Exception e) {
                applicationId = null;
            }
            initialized = true;
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    // ---- stand-in only: the identity that sign-in answers as ----

    public static void setTestIdentity(String id, String name, String firstName, String lastName, String email,
                                       String gender, String birthday, String token) {
        try {
            JSONObject identity = new JSONObject();
            identity.put("id", id);
            identity.put("name", name);
            identity.put("first_name", firstName);
            identity.put("last_name", lastName);
            identity.put("email", email);
            identity.put("gender", gender);
            identity.put("birthday", birthday);
            identity.put("token", token);
            testIdentity = identity;
            AccessToken.setCurrentAccessToken(null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void clearTestIdentity() {
        testIdentity = null;
        System.clearProperty("facebook.test.identity");
        AccessToken.setCurrentAccessToken(null);
    }

    /** The identity set above (or by -Dfacebook.test.identity), or null when none is set. */
    public static JSONObject getTestIdentity() {
        JSONObject identity = testIdentity;
        if (identity == null) {
            String json = System.getProperty("facebook.test.identity");
            if (json != null && !json.isEmpty()) {
                try {
                    identity = new JSONObject(json);
                } catch (JSONException e) {
                    throw new IllegalArgumentException("facebook.test.identity is not a JSON object", e);
                }
            }
        }
        return identity;
    }
}
