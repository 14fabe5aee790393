/*
 * Fills the signup form from a profile returned by the server. The returned user is kept on the
 * activity, and its avatar, email, username, gender and birth date are copied into the views; a
 * null user shows an error toast. Loading is hidden in both cases.
 */
package app.activity.callback;

import android.net.Uri;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;

import retrofit.client.Response;

public class SignupProfileCallback extends ActivityCallback {
    public final SignupActivity activity;

    public SignupProfileCallback(SignupActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The user is stored before the null check, so a null body also clears any earlier
        // activity.user.
        activity.user = (User) o;

        if(activity.user != null) {
            if(activity.user.avatarUrl != null)
                activity.userAvatar.setImageURI(Uri.parse(activity.user.avatarUrl));
            activity.email.setText(activity.user.email);
            // The username is shown with a leading @, so cat becomes @cat; avatar, gender and
            // birth are skipped when absent, while email and username are always set.
            activity.username.setText("@" + activity.user.username);

            if(activity.user.gender != null)
                activity.gender.setText(activity.user.gender.getDescription(activity));

            if(activity.user.birth != null)
                activity.birth.setText(activity.dateFormat.format(activity.user.birth));

        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.signup_toast_error_loading_profile), Toast.LENGTH_LONG).show();
        activity.hideLoading();
    }
}
