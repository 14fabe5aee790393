// Stand-in for the Facebook SDK's LoginManager (facebook-login 5.x). No Facebook screen is shown: a login answers,
// on the main thread, the callback registered last (registerCallback) as the identity set with
// FacebookSdk.setTestIdentity: onSuccess with a LoginResult whose AccessToken (token, user id = the identity's) holds
// the requested permissions (plus those the same user already had) and becomes the current token; with no identity
// set it answers onCancel(). Permission checks and their FacebookException messages are the real ones.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static volatile LoginManager instance;

    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Only a null manager is rejected here; the SDK rejects any manager not made by its
        // CallbackManager.Factory.
        if (callbackManager == null) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callback = callback;
    }

    /**
     * Stored but never read by a login here, unlike the SDK, which sends the audience with the
     * request.
     */
    public LoginManager setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
        return this;
    }

    /**
     * Clears only the token here; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (isPublishPermission(permission)) {
                    throw new FacebookException(String.format(
                            "Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission));
                }
            }
        }
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isPublishPermission(permission)) {
                    throw new FacebookException(String.format(
                            "Cannot pass a read permission (%s) to a request for publish authorization", permission));
                }
            }
        }
        logIn(permissions);
    }

    static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || permission.equals("ads_management") || permission.equals("create_event")
                || permission.equals("rsvp_event"));
    }

    private void logIn(Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final JSONObject identity = FacebookSdk.getTestIdentity();
        final Set<String> requested = permissions != null ? new HashSet<>(permissions) : new HashSet<String>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    if (target != null) {
                        target.onCancel();
                    }
                    return;
                }
                String userId = identity.optString("id");
                Set<String> granted = new HashSet<>(requested);
                AccessToken previous = AccessToken.getCurrentAccessToken();
                if (previous != null && userId.equals(previous.getUserId())) {
                    granted.addAll(previous.getPermissions());
                }
                AccessToken token = new AccessToken(identity.optString("token"), FacebookSdk.getApplicationId(), userId,
                        granted, null, null, AccessTokenSource.TEST_USER, null, null, null);
                AccessToken.setCurrentAccessToken(token);
                if (target != null) {
                    target.onSuccess(new LoginResult(token, requested, Collections.<String>emptySet()));
                }
            }
        });
    }
}
