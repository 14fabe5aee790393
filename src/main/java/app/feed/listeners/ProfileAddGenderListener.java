package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.rest.entities.Gender;

import lib.ui.dialogs.Dialog2;

/**
 * Fills the gender field with the option picked in the dialog.
 */
public class ProfileAddGenderListener implements Dialog2.OptionDialogListener {

    private final ProfileAddActivity activity;

    public ProfileAddGenderListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Dialog2 dialog, View view, int which, CharSequence text) {
        // which indexes the Gender.genders array, so dialog options must follow the same order.
        activity.gender.setText(Gender.genders(activity)[which]);
    }

}
