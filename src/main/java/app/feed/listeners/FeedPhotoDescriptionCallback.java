/*
 * Applies a photo lookup result to the feed. The first returned photo's description and
 * unmaskedDescription are copied onto the item whose id matches the activity's photoIdSelected.
 * Both the activity's feedItems list and the adapter's own items list are patched, and the adapter
 * is notified for each changed position. The selection is cleared afterwards.
 */
package app.feed.listeners;

import app.feed.ActivityCallback;
import app.feed.PhotoItem;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import retrofit.client.Response;

public class FeedPhotoDescriptionCallback extends ActivityCallback {

    public final FeedActivity activity;

    public FeedPhotoDescriptionCallback(FeedActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object list, Response response) {
        List<Photo> photos = (List<Photo>) list;
        // A null or empty result leaves photoIdSelected as it is, so a later response can still
        // apply to it.
        if (photos != null && photos.size() > 0) {
            String description = photos.get(0).description;
            String unmaskedDescription = photos.get(0).unmaskedDescription;

            int index = 0;
            // index follows the loop position; break stops at the first id match, so at most one
            // item per list is updated.
            for (PhotoItem item : activity.feedItems) {
                if (item.id.equals(activity.photoIdSelected)) {
                    item.description = description;
                    item.unmaskedDescription = unmaskedDescription;
                    activity.feedRecyclerView.getAdapter().notifyItemChanged(index);
                    break;
                }
                index++;
            }

            index = 0;
            // The adapter's own list is walked on its own, because notifyItemChanged takes
            // positions in the adapter's data.
            for (PhotoItem item : ((FeedItemAdapter) activity.feedRecyclerView.getAdapter()).items) {
                if (item.id.equals(activity.photoIdSelected)) {
                    item.description = description;
                    item.unmaskedDescription = unmaskedDescription;
                    activity.feedRecyclerView.getAdapter().notifyItemChanged(index);
                    break;
                }
                index++;
            }
            // The selection is cleared only after both passes, since each pass compares against
            // it.
            activity.photoIdSelected = null;
        }
    }
}
