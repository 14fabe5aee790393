package app.activity.callback;

import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

/**
 * Receives the password typed in the connect dialog and links the Facebook account to the existing
 * one.
 */
public class FacebookConnectPasswordListener implements MaterialDialog.InputCallback {
    public final SignupOrLoginFacebookCallback parent;

    public FacebookConnectPasswordListener(SignupOrLoginFacebookCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence password) {
        // Captured once so the inner callback hides loading on the same activity that showed it.
        final SignUpOrLoginActivity activity = parent.params.activity;
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(parent.params.activity).connectFacebook(parent.email, parent.params.username, parent.params.password, password.toString(), false, new ActivityCallback(parent.params.activity) {
            @Override
            public void success(Object o, Response response) {
                User user = (User) o;
                // Success needs a user with an id; anything else only shows an error toast.
                if(user != null && user.id != null) {
                    parent.params.activity.getApp().setUser(user);
                    SignUpOrLoginActivity.loginUser(parent.params.activity, parent.params.username, parent.params.password);
                    // Finishes the activity after login so the user does not return to this
                    // screen.
                    parent.params.activity.finish();
                } else
                    Toast.makeText(parent.params.activity, parent.params.activity.getResources().getString(R.string.signup_or_login_toast_error_connect), Toast.LENGTH_LONG).show();

                // Hidden on both branches; failures go through the base callback instead.
                activity.hideLoading();
            }
        });
    }
}
