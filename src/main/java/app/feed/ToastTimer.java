package app.feed;

import android.os.CountDownTimer;
import android.widget.Toast;

/**
 * Shows the given toast again on every tick and when the timer finishes.
 */

public final class ToastTimer extends CountDownTimer {
    /**
     * The toast to show
     */
    public final Toast toast;

    /**
     * @param toast the toast to show
     */
    public ToastTimer(final long totalTimeMillis, final long interval, final Toast toast) {
        // E.g. 6000 ms at a 1000 ms interval re-shows the toast about every second, keeping it
        // visible past a single toast's duration.
        super(totalTimeMillis, interval);
        this.toast = toast;
    }

    @Override
    public void onFinish() {
        this.toast.show();

    }

    @Override
    public void onTick(final long millisUntilFinished) {
        this.toast.show();
    }
}
