/*
 * Handles the result of a username and password login. A user with an id is stored, the password
 * typed into the login form is saved, and the app is marked logged in. Control then returns to a
 * waiting caller or goes to the feed home; otherwise an error toast appears. Failures are logged
 * before the shared failure handling runs.
 */
package app.activity.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.LoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginCallback extends ActivityCallback {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object object, Response response) {
        User user = (User) object;

        if(user != null && user.id != null) {

            activity.logEvent("Login - Ok", null);

            activity.getApp().setUser(user);
            // The password is read from the form field when the response arrives, so the field
            // must still hold what was submitted.
            activity.getApp().storePassword(activity.password.getText().toString());
            activity.getApp().loggedIn = true;

            if (activity.getCallingActivity() != null) {
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            } else
                activity.showFeedHome(null);
        } else {
            activity.logEvent("Login - Error", null);
            Toast.makeText(activity, activity.getResources().getString(R.string.signup_or_login_toast_error_login), Toast.LENGTH_LONG).show();
        }
        activity.hideLoading();
    }

    @Override
    public void failure(RetrofitError error) {
        // Logs the same event as a rejected login, so analytics counts request failures together
        // with bad credentials before ActivityCallback handles the error.
        activity.logEvent("Login - Error", null);
        super.failure(error);
    }


}
