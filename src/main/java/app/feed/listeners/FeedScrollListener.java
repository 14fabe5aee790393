/*
 * Links the feed's endless RecyclerView scrolling to FeedActivity. Reaching the threshold sets up
 * paging and fetches more of the feed. Hide and show events slide the toolbar and bottom bar off
 * the screen and back.
 */
package app.feed.listeners;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.AppUtils;
import app.feed.EndlessRecyclerViewScrollListener;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.util.Paging;

public class FeedScrollListener extends EndlessRecyclerViewScrollListener {
    public final FeedActivity activity;

    public FeedScrollListener(FeedActivity activity, LinearLayoutManager mLayoutManager, Paging paging, int threshold) {
        super(mLayoutManager, paging, threshold);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        // activity.paging is set up before loadFeed is called, so any paging state loadFeed reads
        // is already updated.
        activity.paging.setUp(false);

        activity.loadFeed();
    }

    @Override
    public void onHide() {
        // The toolbar moves up by its own height and the bottom bar down by its own, so both leave
        // the screen fully; AccelerateInterpolator(2) makes the motion speed up as it goes.
        activity.toolbar.animate().translationY(-activity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        activity.bottomBar.animate().translationY(activity.bottomBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((SwipeRefreshLayout) activity.feedRecyclerView.getParent()).getLayoutParams();
        // Clearing the BELOW rule (anchor 0) stops the list's SwipeRefreshLayout parent from being
        // laid out under another view, so it can take the space at the top.
        lp.addRule(RelativeLayout.BELOW, 0);
        ((SwipeRefreshLayout) activity.feedRecyclerView.getParent()).setLayoutParams(lp);
        activity.feedRecyclerView.setClipToPadding(false);
        // With clipToPadding off, the 60dp top padding keeps the first item clear of the top while
        // content can still scroll into that area.
        activity.feedRecyclerView.setPadding(0, AppUtils.dpToPx(60), 0, 0);
        activity.firstPhoto.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        // Only the translations are undone here; the layout rule, padding and firstPhoto
        // visibility set in onHide stay as they are.
        activity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        activity.bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }
}
