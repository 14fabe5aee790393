/*
 * Drives paging and toolbar motion for the followers, following or likes list. At the scroll
 * threshold it sets up paging and loads more users, and hide or show slides the toolbar up by its
 * height or back to zero.
 */
package app.feed.listeners;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.feed.EndlessRecyclerViewScrollListener;
import br.com.dorteria.hashcat.activity.feed.FollowersOrFollowingOrLikesActivity;
import br.com.dorteria.hashcat.util.Paging;

public class FollowersScrollListener extends EndlessRecyclerViewScrollListener {
    public final FollowersOrFollowingOrLikesActivity activity;

    public FollowersScrollListener(FollowersOrFollowingOrLikesActivity activity, LinearLayoutManager mLayoutManager, Paging paging, int threshold) {
        super(mLayoutManager, paging, threshold);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        // Paging is set up before loadUsers is called, so any paging state loadUsers reads is
        // already updated.
        activity.paging.setUp(false);

        activity.loadUsers();
    }

    @Override
    public void onHide() {
        activity.toolbar.animate().translationY(-activity.toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    @Override
    public void onShow() {
        activity.toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }
}
