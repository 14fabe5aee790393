/*
 * Handles the response of a Facebook login request. A user with an id is stored on the app
 * together with the password given at construction, and the app is marked logged in. The activity
 * then either returns RESULT_OK to its caller or opens the feed home; otherwise an error toast
 * appears. An analytics event records each outcome.
 */
package app.activity.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;

import retrofit.client.Response;

public class FacebookLoginCallback extends ActivityCallback {

    public final SignUpOrLoginActivity activity;
    public final String password;

    public FacebookLoginCallback(SignUpOrLoginActivity activity, ActivityBase activityBase, String password) {
        super(activityBase);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void success(Object object, Response response) {
        User user = (User) object;

        if(user != null && user.id != null) {

            activity.logEvent("Login - Facebook Ok", null);

            activity.getApp().setUser(user);
            activity.getApp().storePassword(password);
            activity.getApp().loggedIn = true;

            // getCallingActivity is non-null only when the activity was started for a result, so a
            // waiting caller gets RESULT_OK and this screen closes instead of opening the feed.
            if (activity.getCallingActivity() != null) {
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            } else
                activity.showFeedHome(null);


        } else {
            activity.logEvent("Login - Facebook Error", null);
            Toast.makeText(activity, activity.getResources().getString(R.string.signup_or_login_toast_error_login), Toast.LENGTH_LONG).show();
        }
        // Reached on both branches, so loading is hidden whether or not login worked.
        activity.hideLoading();
    }
}
