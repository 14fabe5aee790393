/*
 * Confirmation-dialog callback for deleting a photo from the feed. On the positive button it shows
 * the loading indicator and sends removePhoto with the photo id and the session token. When the
 * server answers true, the photo is removed from the feed adapter and from the logged-in user's
 * cached profiles, and if the feed is then empty the activity goes to the feed home and finishes.
 * A false answer or a failed request shows an error dialog. Each path ends by hiding the loading
 * indicator.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.feed.PhotoItem;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemovePhotoCallback extends MaterialDialog.ButtonCallback {

    private final FeedActivity activity;
    /**
     * Id of the photo to delete, fixed when the dialog is built. It is used for the request and
     * for both local lookups.
     */
    private final Long photoId;

    public RemovePhotoCallback(FeedActivity activity, Long photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The indicator is shown before the asynchronous request and is hidden only in the
        // response handlers.
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity)
                .removePhoto(photoId, activity.getApp().getSessionToken(), new ActivityCallback(activity) {
            @Override
            public void success(Object o, Response response) {
                // The body is unboxed as a Boolean, where true means the server removed the photo.
                if ((Boolean) o) {
                    PhotoItem photoToRemove = null;
                    // The loop stops at the first item whose id matches.
                    for (PhotoItem item : ((FeedItemAdapter)RemovePhotoCallback.this.activity.feedRecyclerView.getAdapter()).items) {
                        if (item.id.equals(photoId)) {
                            photoToRemove = item;
                            break;
                        }
                    }
                    if (photoToRemove != null) {
                        ((FeedItemAdapter)RemovePhotoCallback.this.activity.feedRecyclerView.getAdapter()).items.remove(photoToRemove);
                        // The whole list is refreshed, because the removed position is not
                        // tracked.
                        RemovePhotoCallback.this.activity.feedRecyclerView.getAdapter().notifyDataSetChanged();

                        // Also removes the photo from the cached profiles so the user's counts
                        // match the feed. Any exception thrown during this step is caught and
                        // ignored, so the empty-feed check and the toast still run.
                        try {
                            // This runs only when the logged-in user has at least one profile and
                            // at least one photo.
                            if (activity.getApp().getLoggedUser().hasAnyProfile() && activity.getApp().getLoggedUser().hasAnyPhoto()) {
                                for (Profile profile : activity.getApp().getLoggedUser().profiles) {
                                    if (profile.photos != null) {
                                        Photo photoToBeRemoved = null;
                                        for (Photo photo : profile.photos) {
                                            // Matches on the id of the removed feed item. Ids are
                                            // Long, so equals compares them by value.
                                            if (photo.id.equals(photoToRemove.id)) {
                                                photoToBeRemoved = photo;
                                                break;
                                            }
                                        }

                                        if (photoToBeRemoved != null) {
                                            profile.photos.remove(photoToBeRemoved);
                                            // Example: photos [5, 9] with photosCount 2, removing
                                            // 9, leaves [5] with photosCount 1.
                                            profile.photosCount = profile.photosCount - 1;
                                        }
                                    } else {
                                        // A profile whose photos list is null has its count reset
                                        // to 0.
                                        profile.photosCount = 0;
                                    }
                                }
                            }
                        } catch (final Exception ex) {}

                        // If the list is null or empty after removal, showFeedHome(null) opens the
                        // feed home and finish() closes this activity.
                        if (((FeedItemAdapter)RemovePhotoCallback.this.activity.feedRecyclerView.getAdapter()).items == null || ((FeedItemAdapter)RemovePhotoCallback.this.activity.feedRecyclerView.getAdapter()).items.size() == 0) {
                            activity.showFeedHome(null);
                            activity.finish();
                        }
                    }

                    // The toast is shown even when no local item matched, and even after finish()
                    // has been called above.
                    Toast.makeText(activity, activity.getString(R.string.feed_photo_removed), Toast.LENGTH_LONG).show();
                } else {
                    // A false answer shows the same error dialog as a failed request, and the feed
                    // is left as it was.
                    final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                    dialogBuilderError.title(activity.getResources().getString(R.string.feed_dialog_title_error_remove_photo));

                    dialogBuilderError.content(activity.getResources().getString(R.string.feed_dialog_content_error_remove_photo));
                    dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                    dialogBuilderError.show();
                }

                activity.hideLoading();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Request errors end up here. The dialog offers only a continue button, and no
                // local data is changed.
                final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                dialogBuilderError.title(activity.getResources().getString(R.string.feed_dialog_title_error_remove_photo));

                dialogBuilderError.content(activity.getResources().getString(R.string.feed_dialog_content_error_remove_photo));
                dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                dialogBuilderError.show();

                activity.hideLoading();
            }
        });

    }

}
