/*
 * Attached to a profile form view, this listener reacts only to the release of a touch and leaves
 * every other action to the view.
 */
package app.feed.listeners;

import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

/**
 * Shows the activity's gender dialog when a touch ends.
 */
public class ProfileAddGenderTouchListener implements View.OnTouchListener {

    public final ProfileAddActivity activity;

    public ProfileAddGenderTouchListener(ProfileAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the release, so the view does not also handle it. Down and move
        // events return false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.genderDialog.show();
            return true;
        }
        return false;
    }
}
