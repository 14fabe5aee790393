/*
 * Loads the next page of a category search for the hashtag photos list when the endless-scroll
 * listener reports the end is near, and stops once the activity marks the photos as ended.
 */
package app.feed.listeners;

import android.content.Context;

import app.feed.EndlessScrollListener;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class HashtagPhotosScrollListener extends EndlessScrollListener {
    public final SearchActivity.HashtagHolder holder;

    public HashtagPhotosScrollListener(SearchActivity.HashtagHolder holder, Context context, int visibleThreshold) {
        super(context, visibleThreshold);
        this.holder = holder;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!holder.activity.endedPhotos) {
            holder.activity.searchCategory(holder.query, false);
        }
    }
}
