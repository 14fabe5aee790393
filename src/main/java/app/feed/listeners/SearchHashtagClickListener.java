/*
 * Item clicks in the hashtag results show the tapped photo, then take focus off the search field
 * and put the activity's hashtag back into it.
 */
package app.feed.listeners;

import android.view.View;
import android.widget.AdapterView;

import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class SearchHashtagClickListener implements AdapterView.OnItemClickListener {

    public final SearchActivity.HashtagHolder holder;

    public SearchHashtagClickListener(SearchActivity.HashtagHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.activity.showPhoto(view);
        holder.activity.searchView.clearFocus();
        // With false, setQuery only changes the text, so no new search is submitted.
        holder.activity.searchView.setQuery(holder.activity.hashtag, false);
    }
}
