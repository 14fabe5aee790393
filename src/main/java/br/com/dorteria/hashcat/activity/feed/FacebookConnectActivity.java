/*
 * Links a Facebook login to the user who is already signed in. onLoginReady records any Facebook
 * id already stored on that user, and onFacebookLoggedIn compares it with the id just returned. It
 * then sends the user's email, that id, the Facebook token, the session token and the same-account
 * flag to the feed service. A reply holding a user with an id replaces the stored user and closes
 * the screen; any other reply shows an error toast.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.content.Intent;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.User;

import app.login.FacebookLoginActivity;
import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import retrofit.client.Response;

public class FacebookConnectActivity extends FacebookLoginActivity {

    public String savedFacebookId = null;
    public boolean isSameFacebookAccount = false;

    public FacebookConnectActivity() {
        super(R.layout.activity_facebook_connect, R.id.facebook_login_button, false, false, true, false);
    }

    @Override
    public void onLoginReady() {

        setTitle(getResources().getString(R.string.signup_or_login_dialog_title_connect_facebook));

        if (getApp().getLoggedUser().facebookId != null) {

            savedFacebookId = getApp().getLoggedUser().facebookId;
            // The flag starts true whenever an id is stored, and becomes false only if the new
            // login returns a different non-null id.
            isSameFacebookAccount = true;
        }
    }

    @Override
    public void onFacebookLoggedIn(final String facebookId, String token) {

        showLoading();

        // If no id was stored, the flag stays false; if the new id is null, it keeps the value set
        // in onLoginReady.
        if (savedFacebookId != null && facebookId != null)
            isSameFacebookAccount = savedFacebookId.equals(facebookId);

        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).connectFacebook(getApp().getLoggedUser().email, facebookId, token, getApp().getSessionToken(), isSameFacebookAccount, new ActivityCallback<User>(this) {

            @Override
            public void success(User user, Response response) {

                // A null user, or a user without an id, counts as a failed connection.
                if (user != null && user.id != null) {

                    FacebookConnectActivity.this.getApp().setUser(user);

                    FacebookConnectActivity.this.finish();

                } else {
                    Toast.makeText(FacebookConnectActivity.this, FacebookConnectActivity.this.getResources().getString(R.string.signup_or_login_toast_error_connect), Toast.LENGTH_LONG).show();
                }

                FacebookConnectActivity.this.hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
