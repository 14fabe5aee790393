/*
 * Handles the positive button of a signup dialog: when a photo source is present it submits right
 * away; otherwise it warns about the missing photo and lets NoPhotoAlertListener decide.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignupActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class EmailVerificationCallback extends MaterialDialog.ButtonCallback {
    public final SignupActivity activity;

    public EmailVerificationCallback(SignupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.showLoading();
        // A Facebook id, a chosen avatar or edit mode each is enough to skip the warning; the
        // no-photo dialog appears only when all three are absent.
        if(activity.facebookId != null || activity.hasAvatar || activity.editing) {
            activity.submitSignup();
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(activity.getResources().getString(R.string.signup_dialog_title_no_photo));
            builder.iconRes(R.drawable.pata_05);
            builder.content(activity.getResources().getString(R.string.signup_add_dialog_content_no_photo));

            builder.positiveText(activity.getResources().getString(R.string.profile_add_dialog_choose_one));
            builder.negativeText(activity.getResources().getString(R.string.profile_add_dialog_im_sure));

            builder.callback(new NoPhotoAlertListener(activity));

            builder.show();
            // Loading was turned on at the top and is hidden here because the dialog waits on the
            // user; on the submit branch this method leaves it on.
            activity.hideLoading();
        }
    }
}
