/*
 * Takes the password typed into the connect-Facebook dialog and sends it to connectFacebook,
 * together with the Facebook email and the username and password held by the lookup callback. A
 * user with an id is stored, logged in, and the activity closes; otherwise an error toast appears.
 * Loading is shown before the request and hidden after either outcome of success.
 */
package app.activity.callback;

import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class FacebookConnectPasswordListener implements MaterialDialog.InputCallback {
    public final SignupOrLoginFacebookCallback parent;

    public FacebookConnectPasswordListener(SignupOrLoginFacebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence password) {
        final SignUpOrLoginActivity activity = parent.lookupCallback.activity;
        activity.showLoading();
        // The typed password comes after the email and the lookup's username and password; this
        // class hides loading only in its success override.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(parent.lookupCallback.activity).connectFacebook(parent.email, parent.lookupCallback.username, parent.lookupCallback.password, password.toString(), false, new ActivityCallback(parent.lookupCallback.activity) {
            @Override
            public void success(Object o, Response response) {
                User user = (User) o;
                // A user without an id counts as a failed connect, the same as a null body.
                if(user != null && user.id != null) {
                    parent.lookupCallback.activity.getApp().setUser(user);
                    SignUpOrLoginActivity.loginUser(parent.lookupCallback.activity, parent.lookupCallback.username, parent.lookupCallback.password);
                    parent.lookupCallback.activity.finish();
                } else
                    Toast.makeText(parent.lookupCallback.activity, parent.lookupCallback.activity.getResources().getString(R.string.signup_or_login_toast_error_connect), Toast.LENGTH_LONG).show();

                activity.hideLoading();
            }
        });
    }
}
