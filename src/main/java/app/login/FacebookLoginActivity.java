package app.login;

import android.app.AlertDialog;
import android.os.Bundle;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import com.facebook.login.widget.LoginButton;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Base for screens with a Facebook login button. Subclasses supply the layout and button ids and
 * receive the result in onFacebookLoggedIn.
 */
public abstract class FacebookLoginActivity extends ActivityBase {

    public static final int NO_FLAG = 0;

    public LoginButton loginButton;
    public JSONObject profileJson;

    public final int buttonId;

    public FacebookLoginActivity(int layoutId, int buttonId, boolean refreshEnabled,
                                 boolean hasOptionsMenu, boolean transitionAnimated, boolean transparentToolbar) {
        super(layoutId, refreshEnabled, hasOptionsMenu, transitionAnimated, transparentToolbar, true);
        this.buttonId = buttonId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadContent() {
        loginButton = findViewById(buttonId);
        // Read permissions must be set before the button starts a login.
        loginButton.setReadPermissions(Arrays.asList("email", "user_friends", "public_profile", "user_birthday"));
        // Registers with the activity's callbackManager, so results only arrive if that manager is
        // fed the activity results.
        loginButton.getLoginManager().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Facebook login success
                if (FacebookLoginActivity.this instanceof SignUpOrLoginActivity) {
                    logEvent("SignupOrLogin - Login Facebook Click", null);
                }
                requestProfile(loginResult.getAccessToken());
            }

            // Cancel and error both show the same "permission not granted" dialog.
            @Override
            public void onCancel() {
                new AlertDialog.Builder(FacebookLoginActivity.this)
                        .setTitle(android.R.string.cancel)
                        .setMessage(R.string.facebook_permission_not_granted)
                        .setPositiveButton(android.R.string.ok, null).show();
            }

            @Override
            public void onError(FacebookException facebookException) {
                new AlertDialog.Builder(FacebookLoginActivity.this)
                        .setTitle(android.R.string.cancel)
                        .setMessage(R.string.facebook_permission_not_granted)
                        .setPositiveButton(android.R.string.ok, null).show();

            }
        });
        // onLoginReady runs after the button is wired, but before any token that is already stored
        // gets used.
        onLoginReady();
        // Already holding a Facebook access token: load the profile right away
        if (AccessToken.getCurrentAccessToken() != null) {
            requestProfile(AccessToken.getCurrentAccessToken());
        }

    }

    /**
     * Hook for subclasses. It does nothing by default.
     */
    public void onLoginReady() {
    }

    /**
     * Runs in two passes. The first fetches "/me" into profileJson and then, when a profile came
     * back, calls this method again. The second reports the id and token.
     */
    public final void requestProfile(final AccessToken accessToken) {
        // A null token only triggers a Facebook logout. Execution then continues with the null token.
        if (accessToken == null) {
            LoginManager.getInstance().logOut();
        }

        // A cached profileJson skips the network request, so a later call reuses the first profile
        // fetched.
        if (profileJson == null) {
            // Facebook request "/me"
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject profile, GraphResponse response) {
                    profileJson = profile;
                    // A failed request gives no profile, and asking again would only fail again.
                    if (profile != null) {
                        requestProfile(accessToken);
                    }
                }
            });
            // Only these fields are requested from the profile endpoint.
            request.getParameters().putString("fields", "email,first_name,last_name,gender,birthday");
            request.executeAsync();

        } else {
            Objects.requireNonNull(getApp());
            // accessToken.getToken() is called here, so a null token fails at this point.
            onFacebookLoggedIn(profileJson.optString("id"), accessToken.getToken());
        }

    }

    public abstract void onFacebookLoggedIn(String facebookId, String facebookToken);
}
