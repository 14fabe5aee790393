/*
 * Handles a successful ranking photo request by wrapping each returned Photo in a PhotoStats for
 * the current filter's category and appending it to the activity's list. It then refreshes the
 * recycler and hides loading. When scrollOnLoad is set, it waits for the next layout through
 * RankingLayoutListener before opening help.
 */
package app.ranking.ui;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.ranking.RankingActivity;
import br.com.dorteria.hashcat.rest.entities.Photo;

import app.feed.ActivityCallback;
import app.feed.PhotoStats;

import java.util.List;

import retrofit.client.Response;

public class RankingPhotosCallback extends ActivityCallback {

    public final RankingActivity activity;
    public final boolean scrollOnLoad;

    public RankingPhotosCallback(RankingActivity rankingActivity, ActivityBase context, boolean scrollOnLoad) {
        super(context);
        this.activity = rankingActivity;
        this.scrollOnLoad = scrollOnLoad;
    }

    @Override
    public void success(Object val, Response response) {
        List<Photo> result = (List<Photo>) val;
        // A null result skips the append but still refreshes the list and hides loading.
        if (result != null) {
            for (Photo photo : result) {
                this.activity.photos.add(new PhotoStats(photo, this.activity.filter.categoryId));
            }
        }
        this.activity.rankingRecyclerView.getAdapter().notifyDataSetChanged();
        if (scrollOnLoad) {
            activity.rankingRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RankingLayoutListener(this));
        }
        this.activity.hideLoading();
    }
}
