/*
 * Opens the birth date picker when the keyboard's Next action fires on the signup field this
 * listener is attached to.
 */
package app.activity.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.dorteria.hashcat.activity.SignupActivity;

public class BirthPickerEditorActionListener implements TextView.OnEditorActionListener {
    public final SignupActivity activity;

    public BirthPickerEditorActionListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Returning true consumes Next so focus does not move on; any other action returns false
        // and keeps the default handling.
        if(action == EditorInfo.IME_ACTION_NEXT) {
            SignupActivity.showBirthPicker(activity);
            return true;
        }
        return false;
    }
}
