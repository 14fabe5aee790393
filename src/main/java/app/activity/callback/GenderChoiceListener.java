/*
 * Writes the gender the user picks from the list dialog into the signup form's gender field.
 */
package app.activity.callback;

import android.view.View;

import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.rest.entities.Gender;

import com.afollestad.materialdialogs.MaterialDialog;

public class GenderChoiceListener implements MaterialDialog.ListCallback {
    public final SignupActivity activity;

    public GenderChoiceListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        // The selected position indexes Gender.genders(activity), so the dialog must list its
        // items in the same order as that array.
        activity.gender.setText(Gender.genders(activity)[i]);
    }
}
