/*
 * Slides the ranking bottom bar out by its own height when the base listener signals hiding and
 * back to zero when it signals showing, accelerating on the way out and decelerating on the way
 * in, both with factor 2.
 */
package app.ranking.ui;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.feed.EndlessRecyclerViewScrollListener;

import br.com.dorteria.hashcat.activity.ranking.RankingActivity;
import br.com.dorteria.hashcat.util.Paging;

public class RankingScrollListener extends EndlessRecyclerViewScrollListener {

    public final RankingActivity activity;

    public RankingScrollListener(RankingActivity activity, LinearLayoutManager layoutManager, Paging paging, int tolerance) {
        super(layoutManager, paging, tolerance);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
    }

    @Override
    public void onHide() {

        // The height is read when the animation starts; if the bar has not been laid out yet, it
        // is 0 and the bar does not move.
        activity.bottomBar.animate().translationY(activity.bottomBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    @Override
    public void onShow() {
        activity.bottomBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }
}
