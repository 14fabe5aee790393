/*
 * Hides the signup form's reminder view when run; View.GONE also frees the space the reminder took
 * in the layout.
 */
package app.activity.callback;

import android.view.View;

import br.com.dorteria.hashcat.activity.SignupActivity;

public class ReminderHideRunnable implements Runnable {

    public final SignupActivity activity;

    public ReminderHideRunnable(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reminder.setVisibility(View.GONE);
    }

}
