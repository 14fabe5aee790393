/*
 * Takes the photo list delivered to success() and reads the id and comment count of element 0. It
 * then walks two lists in turn, the activity's feedItems and the feed adapter's items. In each
 * list it updates the first PhotoItem with a matching id, asks the adapter to redraw that
 * position, and stops.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Photo;

import app.feed.ActivityCallback;
import app.feed.PhotoItem;

import java.util.List;

import retrofit.client.Response;

/**
 * Copies the comment count of the first returned photo onto the item with that photo's id, in both
 * feedItems and the adapter's list.
 */
public class FeedCommentCountCallback extends ActivityCallback {

    private final FeedActivity activity;

    public FeedCommentCountCallback(FeedActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List photos = (List) o;
        // An empty or null result changes nothing.
        if (photos != null && photos.size() > 0) {
            // Only element 0 is read, so any further photos in the response are ignored.
            Long commentsCount = ((Photo) photos.get(0)).commentsCount;
            Long photoId = ((Photo) photos.get(0)).id;
            // x counts the loop position, so notifyItemChanged can redraw that single row instead
            // of the whole list.
            int x = 0;
            for (PhotoItem item : activity.feedItems) {
                // Ids are Long objects, so equals compares them by value. A reference comparison
                // would fail for ids outside the small boxed-value cache.
                if (item.id.equals(photoId)) {
                    item.commentsCount = commentsCount;
                    activity.feedRecyclerView.getAdapter().notifyItemChanged(x);
                    break;
                }
                x++;
            }

            // x is reset so that the second pass counts positions within the adapter's own items
            // list.
            x = 0;
            for (PhotoItem item : ((FeedItemAdapter)activity.feedRecyclerView.getAdapter()).items) {
                if (item.id.equals(photoId)) {
                    item.commentsCount = commentsCount;
                    activity.feedRecyclerView.getAdapter().notifyItemChanged(x);
                    break;
                }
                x++;
            }
        }
    }

}
