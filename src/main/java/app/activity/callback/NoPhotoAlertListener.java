/*
 * Answers the signup no-photo warning: the positive button opens the media source picker to add a
 * photo, and the negative one submits the signup without it. Each choice is logged as its own
 * analytics event.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.activity.SignupActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class NoPhotoAlertListener extends MaterialDialog.ButtonCallback {
    public final SignupActivity activity;

    public NoPhotoAlertListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.logEvent("Signup - No Photo Alert Choose", null);
        activity.showMediaSourceDialog();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        activity.logEvent("Signup - No Photo Alert Continue", null);
        activity.submitSignup();
    }
}
