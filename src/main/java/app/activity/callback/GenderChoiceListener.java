package app.activity.callback;

import android.view.View;

import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.rest.entities.Gender;

import e.a.a.g_2;

/**
 * Sets the gender field from the chosen list position.
 */
public class GenderChoiceListener implements g_2.e_2 {
    public final SignupActivity activity;

    public GenderChoiceListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 dialog2, View view, int i, CharSequence charSequence) {
        // The index must fit the array returned by Gender.genders, or it throws.
        activity.gender.setText(Gender.genders(activity)[i]);
    }
}
