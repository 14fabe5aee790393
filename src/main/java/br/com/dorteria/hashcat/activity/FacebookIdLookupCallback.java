/*
 * Handles the server's answer to a lookup of an account by Facebook id. A positive id means an
 * account exists, and the same credentials are passed to loginUser. Otherwise profile fields are
 * read from the activity's profileJson. With a non-empty email the callback checks for an account
 * under that email. Without one it opens signup directly.
 */
package br.com.dorteria.hashcat.activity;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

import app.activity.callback.SignupOrLoginFacebookCallback;
import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import java.text.MessageFormat;

import retrofit.client.Response;

public class FacebookIdLookupCallback extends ActivityCallback {
    public final SignUpOrLoginActivity activity;
    public final String username;
    public final String password;

    public FacebookIdLookupCallback(final SignUpOrLoginActivity activity, final ActivityBase context, final String username, final String password) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void success(Object userId, Response response) {
        // The server's result is cast to Long, so it must be a non-null number; zero or a negative
        // value counts as no account.
        if ((Long) userId > 0) {
            SignUpOrLoginActivity.loginUser(activity, username, password);
        } else {
            String firstName = null;
            if (activity.profileJson.optString("first_name") != null) firstName = activity.profileJson.optString("first_name");

            String lastName = null;
            if (activity.profileJson.optString("last_name") != null) lastName = activity.profileJson.optString("last_name");

            String email = null;
            if (activity.profileJson.optString("email") != null) email = activity.profileJson.optString("email");

            String gender = null;
            if (activity.profileJson.optString("gender") != null) gender = activity.profileJson.optString("gender");

            String birthday = null;
            if (activity.profileJson.optString("birthday") != null) birthday = activity.profileJson.optString("birthday");

            // An empty email is treated like a missing one, so the email lookup is skipped.
            if (email != null && !email.isEmpty()) {
                ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).userIdByEmail(email, new SignupOrLoginFacebookCallback(this, activity, firstName, lastName, email, gender, birthday));
            } else {
                // username holds the Facebook id that onFacebookLoggedIn passed in, so it fills
                // the picture URL; signup gets a null email here.
                activity.startSignupActivity(firstName, lastName, null, username, password, MessageFormat.format("https://graph.facebook.com/{0}/picture?type=large", username), gender, birthday);
            }
        }
    }
}
