/*
 * Confirmation-dialog callback for deleting a comment. On the positive button it shows the loading
 * indicator and calls removeComment with the comment id and the session token. An answer of true
 * removes the comment from the CommentsActivity adapter's list and shows a toast. An answer of
 * false, or a failed request, shows the same error dialog. Each of these three paths ends by
 * hiding the loading indicator.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.feed.CommentItem;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.adapter.CommentsItemAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoveCommentCallback extends MaterialDialog.ButtonCallback {

    private final CommentsActivity activity;
    /**
     * Id of the comment to delete, fixed when the dialog is set up. It is used both in the request
     * and to find the local item once the answer arrives.
     */
    private final Long commentId;

    public RemoveCommentCallback(CommentsActivity activity, Long commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The indicator is shown before the asynchronous request starts and is hidden only inside
        // the response handlers below.
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity)
            .removeComment(commentId, activity.getApp().getSessionToken(), new ActivityCallback(activity) {
                @Override
                public void success(Object o, Response response) {
                    // The response body is unboxed as a Boolean, where true means the server
                    // removed the comment.
                    if ((Boolean) o) {
                        CommentItem commentToRemove = null;
                        // The loop has no break and scans the whole list, so if several items
                        // share the id, the last one becomes commentToRemove.
                        for (CommentItem item : ((CommentsItemAdapter)RemoveCommentCallback.this.activity.commentsRecyclerView.getAdapter()).comments) {
                            if (item.commentId.equals(commentId)) {
                                commentToRemove = item;
                            }
                        }
                        // If no local item matches, nothing is removed, but the success toast
                        // below is still shown.
                        if (commentToRemove != null) {
                            ((CommentsItemAdapter)RemoveCommentCallback.this.activity.commentsRecyclerView.getAdapter()).comments.remove(commentToRemove);
                            // The removed position is not tracked, so the whole list is refreshed
                            // with notifyDataSetChanged.
                            RemoveCommentCallback.this.activity.commentsRecyclerView.getAdapter().notifyDataSetChanged();
                        }

                        Toast.makeText(activity, activity.getString(R.string.comment_comment_removed), Toast.LENGTH_LONG).show();
                    } else {
                        // A false answer shows the same error title and text as a failed request,
                        // and the comment stays in the list.
                        final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                        dialogBuilderError.title(activity.getResources().getString(R.string.comment_dialog_title_error_remove_comment));

                        dialogBuilderError.content(activity.getResources().getString(R.string.comment_dialog_content_error_remove_comment));
                        dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                        dialogBuilderError.show();
                    }

                    activity.hideLoading();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Request errors end up here. The dialog has only a continue button, and the
                    // list is left unchanged.
                    final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                    dialogBuilderError.title(activity.getResources().getString(R.string.comment_dialog_title_error_remove_comment));

                    dialogBuilderError.content(activity.getResources().getString(R.string.comment_dialog_content_error_remove_comment));
                    dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                    dialogBuilderError.show();

                    activity.hideLoading();
                }
            });
    }

}
