/*
 * Confirmation-dialog callback that reports a photo through the game service's report call,
 * sending only the photo id. When the success handler gets true it shows a dialog confirming the
 * report. When it gets false it shows a long toast. Both branches then hide the loading indicator.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class ReportPhotoCallback extends MaterialDialog.ButtonCallback {

    private final FeedActivity activity;
    private final Long photoId;

    public ReportPhotoCallback(FeedActivity activity, Long photoId) {
        this.activity = activity;
        this.photoId = photoId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The indicator is shown before the asynchronous report request and is hidden in the
        // success handler.
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getGameService(activity)
                .report(photoId, new ActivityCallback(activity) {
            @Override
            public void success(Object o, Response response) {
                // The body is unboxed as a Boolean, where true means the report was accepted.
                if ((Boolean) o) {
                    final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                    dialogBuilderError.title(activity.getResources().getString(R.string.feed_dialog_title_reported));

                    dialogBuilderError.content(activity.getResources().getString(R.string.feed_dialog_content_reported));
                    dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                    dialogBuilderError.show();
                } else {
                    // A rejected report gets only a toast, not a dialog. Its text comes from a
                    // comment-screen string resource.
                    Toast.makeText(activity, activity.getResources().getString(R.string.comment_dialog_title_not_reported), Toast.LENGTH_LONG).show();
                }
                activity.hideLoading();
            }
        });
    }

}
