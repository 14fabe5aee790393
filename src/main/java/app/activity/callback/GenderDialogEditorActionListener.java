/*
 * Shares the form's genderDialog with GenderDialogTouchListener, so the keyboard and touch open
 * the same dialog instance.
 */
package app.activity.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.dorteria.hashcat.activity.SignupActivity;

/**
 * The Next key on the password field opens the gender dialog.
 */
public class GenderDialogEditorActionListener implements TextView.OnEditorActionListener {
    public final SignupActivity activity;

    public GenderDialogEditorActionListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Returning true stops focus from moving to the next field while the dialog takes over;
        // other actions return false.
        if(action == EditorInfo.IME_ACTION_NEXT) {
            activity.genderDialog.show();
            return true;
        }
        return false;
    }
}
