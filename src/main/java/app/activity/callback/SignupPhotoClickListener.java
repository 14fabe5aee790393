package app.activity.callback;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignupActivity;

import e.a.a.g_2;

/**
 * Submit handler: asks about a missing photo before signing up.
 */
public class SignupPhotoClickListener extends g_2.b_2 {
    public final SignupActivity activity;

    public SignupPhotoClickListener(SignupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void c(g_2 dialog) {
        activity.showLoading();
        // The no-photo prompt is skipped when there is a Facebook id, an avatar, or an existing
        // profile being edited.
        if(activity.facebookId != null || activity.hasAvatar || activity.editing) {
            activity.submitSignup();
        } else {
            g_2.a_2 builder = new g_2.a_2(activity);
            builder.b = activity.getResources().getString(R.string.signup_dialog_title_no_photo);
            builder.c(R.drawable.pata_05);
            builder.a(activity.getResources().getString(R.string.signup_add_dialog_content_no_photo));

            builder.m = activity.getResources().getString(R.string.profile_add_dialog_choose_one);
            builder.n = activity.getResources().getString(R.string.profile_add_dialog_im_sure);

            builder.u = new NoPhotoAlertListener(activity);

            builder.g();
            // Loading is hidden while the prompt waits; the submit path leaves it to the signup
            // request.
            activity.hideLoading();
        }
    }
}
