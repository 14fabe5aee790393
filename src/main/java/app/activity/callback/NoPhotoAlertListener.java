package app.activity.callback;

import br.com.dorteria.hashcat.activity.SignupActivity;

import e.a.a.g_2;

/**
 * Buttons of the no-photo alert: pick a photo, or submit signup without one.
 */
public class NoPhotoAlertListener extends g_2.b_2 {
    public final SignupActivity activity;

    public NoPhotoAlertListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(g_2 dialog) {
        activity.logEvent("Signup - No Photo Alert Choose", null);
        activity.choosePhoto();
    }

    @Override
    public void b(g_2 dialog) {
        activity.logEvent("Signup - No Photo Alert Continue", null);
        activity.submitSignup();
    }
}
