/*
 * Asks for the next page of hashtag search results for the explore photos list when the
 * endless-scroll listener wants more, unless the activity has marked the photos as ended.
 */
package app.feed.listeners;

import android.content.Context;

import app.feed.EndlessScrollListener;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class ExplorePhotosScrollListener extends EndlessScrollListener {
    public final SearchActivity.ExplorePhotosHolder holder;

    public ExplorePhotosScrollListener(SearchActivity.ExplorePhotosHolder holder, Context context, int visibleThreshold) {
        super(context, visibleThreshold);
        this.holder = holder;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // endedPhotos is read again on each call, so once it is set no further search requests go
        // out from here.
        if (!holder.activity.endedPhotos) {
            holder.activity.searchHashtags(holder.query, false);
        }
    }
}
