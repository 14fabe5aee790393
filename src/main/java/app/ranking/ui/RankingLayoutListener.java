/*
 * One-shot layout listener that opens the ranking help with false after the list's next layout
 * pass, then unregisters itself so it never fires again.
 */
package app.ranking.ui;

import android.view.ViewTreeObserver;

public class RankingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RankingPhotosCallback owner;

    public RankingLayoutListener(RankingPhotosCallback rankingPhotosCallback) {
        this.owner = rankingPhotosCallback;
    }

    @Override
    public void onGlobalLayout() {
        owner.activity.openHelp(false);
        // Removes itself from the same recycler observer that RankingPhotosCallback registered it
        // on.
        owner.activity.rankingRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
