/*
 * Opens the birth date picker when a touch on the birth field lifts.
 */
package app.activity.callback;

import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.SignupActivity;

public class BirthPickerTouchListener implements View.OnTouchListener {

    public final SignupActivity activity;

    public BirthPickerTouchListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP opens it, so one tap shows one picker; down and move events return false
        // and pass on to the view.
        if(motionEvent.getAction() != MotionEvent.ACTION_UP)
            return false;

        SignupActivity.showBirthPicker(activity);
        return true;
    }
}
