package app.feed.wizard;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A help tour: shows its items one after the other over the activity; each touch dismisses the
 * current item and shows the next one. When the last item is dismissed the listener records the
 * tour as finished.
 */
public class WizardBuilder {
    public final Activity activity;
    /**
     * When true the tour is shown only if it was not finished before.
     */
    public boolean singleUse;
    public WizardListener listener;
    public final List<WizardItem> items = new ArrayList<WizardItem>();
    /**
     * Index of the next item to show. show() resets it to 0, so calling show again restarts the
     * tour.
     */
    private int position;

    public WizardBuilder(Activity activity) {
        this.activity = activity;
    }

    public boolean isCompleted() {
        // Without a listener a tour is never completed, so a single-use tour with no listener
        // shows every time.
        return listener != null && listener.isCompleted();
    }

    public void show() {
        if (singleUse && isCompleted()) {
            return;
        }
        position = 0;
        showNext();
    }

    void showNext() {
        if (position < items.size()) {
            WizardItem item = items.get(position++);
            item.builder = this;
            item.show(activity);
        } else if (listener != null) {
            listener.onComplete();
        }
    }
}
