/*
 * Item clicks in the explore photos grid pass the tapped view to the search activity's showPhoto;
 * the position and id are ignored, so showPhoto gets only the view.
 */
package app.feed.listeners;

import android.view.View;
import android.widget.AdapterView;

import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class SearchExplorePhotoClickListener implements AdapterView.OnItemClickListener {
    public final SearchActivity.ExplorePhotosHolder holder;

    public SearchExplorePhotoClickListener(SearchActivity.ExplorePhotosHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.activity.showPhoto(view);
    }
}
