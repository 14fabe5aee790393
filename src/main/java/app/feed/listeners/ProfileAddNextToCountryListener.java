/*
 * Editor-action listener for the profile form that shows the activity's country dialog on the
 * keyboard's Next action, in place of moving focus.
 */
package app.feed.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

public class ProfileAddNextToCountryListener implements TextView.OnEditorActionListener {

    private final ProfileAddActivity activity;

    public ProfileAddNextToCountryListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning true consumes Next. Any other action returns false and falls through to the
        // framework's default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.countryDialog.show();
            return true;
        }
        return false;
    }

}
