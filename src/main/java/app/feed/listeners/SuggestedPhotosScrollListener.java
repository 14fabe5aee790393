/*
 * Requests another page of photo suggestions as the endless-scroll listener nears the end, but
 * only while the activity's suggestion paging is not ended.
 */
package app.feed.listeners;

import android.content.Context;

import app.feed.EndlessScrollListener;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class SuggestedPhotosScrollListener extends EndlessScrollListener {
    public final SearchActivity.PhotoSuggestionsHolder holder;

    public SuggestedPhotosScrollListener(SearchActivity.PhotoSuggestionsHolder holder, Context context, int visibleThreshold) {
        super(context, visibleThreshold);
        this.holder = holder;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // The ended flag is read fresh on each callback, so loading resumes if paging is reset.
        if (!holder.activity.pagingPhotoSuggestions.getEnded()) {
            holder.activity.loadPhotoSuggestions(false);
        }
    }

}
