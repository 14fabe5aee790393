/*
 * Fires once after the feed RecyclerView is laid out, opens the feed help, then unregisters
 * itself.
 */
package app.feed.listeners;

import android.view.ViewTreeObserver;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;

public class FeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FeedActivity.FeedCallback host;

    public FeedLayoutListener(FeedActivity.FeedCallback host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // Runs once after the feed has been laid out
        host.feedActivity.openHelp(true);
        // Removing the listener keeps later layout passes, such as scrolling or data changes, from
        // opening the help again.
        host.feedActivity.feedRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
