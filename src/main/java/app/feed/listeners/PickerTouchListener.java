/*
 * Opens the profile form's date picker when a touch on the view it is set on ends.
 */
package app.feed.listeners;

import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

public class PickerTouchListener implements View.OnTouchListener {

    public final ProfileAddActivity activity;

    public PickerTouchListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release opens the picker and consumes the event. Other actions return false, so
        // the view still handles them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ProfileAddActivity.showDatePicker(activity);
            return true;
        }
        return false;
    }
}
