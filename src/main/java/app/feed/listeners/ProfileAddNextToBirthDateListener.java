/*
 * Editor-action listener for the profile form that opens the birth-date picker when the keyboard's
 * Next action fires, and reports the action as handled.
 */
package app.feed.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

public class ProfileAddNextToBirthDateListener implements TextView.OnEditorActionListener {

    private final ProfileAddActivity activity;

    public ProfileAddNextToBirthDateListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other action ids return false, so the framework keeps its default handling for them. The
        // KeyEvent argument is never read.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            ProfileAddActivity.showDatePicker(activity);
            return true;
        }
        return false;
    }

}
