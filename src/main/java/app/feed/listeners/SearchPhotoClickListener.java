/*
 * Item clicks in the suggested photos list show the tapped photo, take focus off the search field
 * and write the activity's hashtag into it.
 */
package app.feed.listeners;

import android.view.View;
import android.widget.AdapterView;

import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class SearchPhotoClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity.PhotoSuggestionsHolder holder;

    public SearchPhotoClickListener(SearchActivity.PhotoSuggestionsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.activity.showPhoto(view);
        holder.activity.searchView.clearFocus();
        // With false, setQuery only sets the text, so restoring it starts no search.
        holder.activity.searchView.setQuery(holder.activity.hashtag, false);
    }
}
