/*
 * Dialog list callback that puts a gender label into the activity's gender field. The label is
 * looked up in ProfileGender.genders by the selected index.
 */
package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.rest.entities.ProfileGender;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProfileAddGenderListener implements MaterialDialog.ListCallback {

    private final ProfileAddActivity activity;

    public ProfileAddGenderListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    /**
     * The row text passed in is ignored. A which value past the end of the genders array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // which indexes the ProfileGender.genders array, so dialog options must follow the same order.
        activity.gender.setText(ProfileGender.genders(activity)[which]);
    }

}
