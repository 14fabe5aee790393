/*
 * Opens the signup form's gender dialog when a touch on the gender field lifts.
 */
package app.activity.callback;

import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.SignupActivity;

public class GenderDialogTouchListener implements View.OnTouchListener {

    public final SignupActivity activity;

    public GenderDialogTouchListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acting only on ACTION_UP shows the dialog once per tap; earlier events return false and
        // reach the view.
        if(motionEvent.getAction() != MotionEvent.ACTION_UP)
            return false;

        activity.genderDialog.show();
        return true;
    }
}
