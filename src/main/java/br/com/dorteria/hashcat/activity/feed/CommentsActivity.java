/*
 * Shows the comments of one photo or media item and lets the user post, report or remove comments.
 * loadContent reads the photo extras, shows a thumbnail and starts the first page load.
 * loadComments asks the feed service for a page using the inherited paging state, then appends the
 * page (newer, paging up) or inserts it at the top (older). The recycler's scroll listener asks
 * for older pages when the top row is reached, and a successful post reloads newer comments and
 * scrolls to the bottom. openHelp builds a one-time tutorial over the last visible comment.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.CommentsItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Comment;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.util.Paging;
import br.com.dorteria.hashcat.view.MentionEditText;

import butterknife.BindView;

import app.feed.listeners.RemoveCommentCallback;
import app.feed.AppUtils;
import app.feed.ActivityCallback;
import app.feed.CommentItem;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;
import app.network.ApiClientFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class CommentsActivity extends ActivityBase {

    /**
     * The same list instance is handed to CommentsItemAdapter, so loadComments edits it in place
     * and then only has to call notifyDataSetChanged.
     */
    public List<CommentItem> comments = new ArrayList<>();

    /**
     * Created on the first post and reused by every later post from this screen.
     */
    public ActivityCallback<Comment> commentCallback = null;

    @State
    public Long photoId = null;

    @State
    public Long photoOwnerId = null;

    @State
    public String photoUrl = null;

    @State
    public MediaType mediaType = MediaType.PHOTO;

    /**
     * True until a load has scrolled to the bottom; a post or refresh sets it again so the next
     * response jumps to the newest comment.
     */
    public boolean firstLoad = true;

    /**
     * Holds the comment that was at the top when an older page was requested; the scroll listener
     * compares against it to send one request per top comment, and loadComments scrolls relative
     * to it.
     */
    public CommentItem anchorComment = null;

    @BindView(R.id.comments_recyclerview)
    public RecyclerView commentsRecyclerView;

    @BindView(R.id.photoImage)
    public SimpleDraweeView photoImage;

    @BindView(R.id.comment_text)
    public MentionEditText commentWithMentionsEditText;

    public CommentsActivity() {
        super(R.layout.activity_comments, true, true, false, false);
    }

    /**
     * Only starts the request and returns; the list, paging ids and scroll position change later
     * in the callback.
     */
    public final void loadComments() {
        showLoading();

        try {
            // Bundle.getLong returns 0 when the key is absent, so a missing extra gives 0 here
            // rather than null.
            photoId = (getIntent().getExtras() != null ? getIntent().getExtras().getLong("photoId") : null);
            photoUrl = (getIntent().getExtras() != null ? getIntent().getExtras().getString("photoUrl") : null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // paging.getUp() decides how the response is merged: true appends the page, false prepends
        // it.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).comments(photoId, paging.getSinceId(), paging.getBeforeId(), true, new ActivityCallback<List<Comment>>(this) {

            @Override
            public void success(List<Comment> comments, Response response) {

                // A null page changes nothing, but the loading indicator is still hidden below.
                if (comments != null) {
                    // Only the first page or a page of older comments tells whether older ones
                    // remain; a page of newer ones does not.
                    boolean endKnown = !paging.getUp() || paging.sinceId == null;
                    int i = 0;
                    for (Comment comment : comments) {
                        if (paging.getUp())
                            CommentsActivity.this.comments.add(new CommentItem(comment));
                        else {
                            // Older comments go in at the front, with i keeping their order: a
                            // page [a, b] over an existing [c] puts a at 0 and b at 1, giving [a,
                            // b, c].
                            CommentsActivity.this.comments.add(i, new CommentItem(comment));
                            i++;
                        }
                        // The setters keep the highest since id and the lowest before id.
                        paging.setSinceId(comment.id);
                        paging.setBeforeId(comment.id);
                    }

                    if (endKnown) {
                        // A page shorter than Paging.MAX_COMMENT means no older comments remain,
                        // which stops the scroll listener from asking again.
                        paging.setEnded(comments.size() < Paging.MAX_COMMENT);
                    }
                    commentsRecyclerView.getAdapter().notifyDataSetChanged();

                    if (!firstLoad && !paging.getUp()) {
                        //if wasn't the first load
                        commentsRecyclerView.scrollToPosition(commentsRecyclerView.getChildCount() + CommentsActivity.this.comments.indexOf(anchorComment) - 2);
                    } else {
                        // On the first load, or after newer comments arrive, this jumps to the
                        // newest comment at the end of the list.
                        commentsRecyclerView.scrollToPosition(CommentsActivity.this.comments.size() - 1);
                        firstLoad = false;
                    }
                }

                CommentsActivity.this.hideLoading();
            }
        });
    }

    /**
     * This attaches a new adapter and scroll listener on each call, in place of the earlier
     * listener.
     */
    public final void initRecyclerView() {

        // The scroll listener below captures this manager to read the first fully visible
        // position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsRecyclerView.setHasFixedSize(true);
        commentsRecyclerView.setLayoutManager(layoutManager);
        // loadComments only starts its request, so when loadContent calls this right after it, the
        // adapter is set before the response calls getAdapter().
        commentsRecyclerView.setAdapter(new CommentsItemAdapter(comments, this));
        commentsRecyclerView.clearOnScrollListeners();
        commentsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pegar o valor da primeira visualização
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                // This triggers when the top item is fully visible and more pages remain, once per
                // top comment: the older page it asks for moves another comment to the top.
                if (firstVisiblePosition == 0 && !paging.getEnded() && anchorComment != comments.get(0)) {
                    //load more

                    anchorComment = comments.get(0);

                    // Switches to older-page mode before loading so the response is prepended; a
                    // later post or refresh sets it back to up.
                    paging.setUp(false);
                    loadComments();
                }

            }
        });
    }

    /**
     * Asks for confirmation first and shows the loading indicator only after the user agrees. A
     * true reply opens a confirmation dialog and any other reply shows a toast.
     */
    public void showReportCommentDialog(final Long commentId) {

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(CommentsActivity.this);

        builder.title(getResources().getString(R.string.comment_dialog_title_report_comment));
        builder.iconRes(R.drawable.pata_05);
        builder.content(getResources().getString(R.string.comment_dialog_content_report));
        builder.positiveText(getResources().getString(R.string.yes));
        builder.negativeText(getResources().getString(R.string.no));
        builder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                //enviar pedido de report comment
                showLoading();
                ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(CommentsActivity.this).reportComment(commentId, new ActivityCallback<Boolean>(CommentsActivity.this) {
                    @Override
                    public void success(Boolean success, Response response) {

                        if (success) {
                            //dialog de confirmação
                            MaterialDialog.Builder confirmationBuilder = new MaterialDialog.Builder(CommentsActivity.this);
                            confirmationBuilder.title(getResources().getString(R.string.comment_dialog_title_reported));
                            confirmationBuilder.content(getResources().getString(R.string.comment_dialog_content_reported));
                            confirmationBuilder.positiveText(getResources().getString(R.string.continue_string));
                            confirmationBuilder.show();
                        } else {
                            Toast.makeText(CommentsActivity.this, getResources().getString(R.string.comment_dialog_title_not_reported), Toast.LENGTH_LONG).show();
                        }

                        CommentsActivity.this.hideLoading();
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * The clicked view's tag string is the text given to the new Mention.
     */
    public void addMention(View v) {
        Mention mention = new Mention((String) v.getTag());
        commentWithMentionsEditText.addMentionSpan(mention);
    }

    public void cancelMention(View v) {
        commentWithMentionsEditText.cancelMention();
    }

    /**
     * Posts the typed comment for the photo; an empty field only shows a toast and sends nothing.
     */
    public void comment(View view) {

        if (AppUtils.isAnyEmpty(commentWithMentionsEditText)) {
            Toast.makeText(this, getResources().getString(R.string.comment_insert_comment), Toast.LENGTH_LONG).show();
            return;
        }

        showLoading();

        if (commentCallback == null) {
            commentCallback = new ActivityCallback<Comment>(this) {

                @Override
                public void success(Comment comment, Response response) {

                    logEvent("Feed - Comment", null);

                    // After a successful post, paging returns to newer mode and firstLoad is
                    // reset, so the reload appends the new comment and scrolls to the end. The
                    // text box is cleared only on success.
                    paging.setUp(true);
                    firstLoad = true;
                    loadComments();

                    commentWithMentionsEditText.setText("");
                }
            };
        }

        try {
            photoId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("photoId") : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String commentText;

        try {
            // The mention conversion can throw; if it does, its message is shown, the loading
            // indicator is hidden and no request is sent.
            commentText = commentWithMentionsEditText.getMaskedTextFromUnmaskedText();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }

        // Leading and trailing whitespace is trimmed from the text before sending.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).comment(photoId, commentText.trim(), commentCallback);
    }

    @Override
    public void loadContent() {

        setTitle(getString(R.string.comments_title));

        try {
            photoId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("photoId") : null;
            photoOwnerId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("photoOwnerId") : null;
            photoUrl = getIntent().getExtras() != null ? getIntent().getExtras().getString("photoUrl") : null;
            // If mediaTypeName is missing, MediaType.valueOf(null) throws, the catch prints it and
            // mediaType keeps its current value. The three values above are already set by then.
            mediaType = getIntent().getExtras() != null ? MediaType.valueOf(getIntent().getExtras().getString("mediaTypeName")) : MediaType.PHOTO;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a photo URL, no thumbnail is loaded and the image gets no click action.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            AppUtils.loadImage(photoImage, Photo.getLinkSmall(photoUrl, mediaType), R.drawable.ic_hashcat_silhouete_100, false);
            photoImage.setTag(photoId);
            photoImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the photo, using the photo id stored in the tag, then closes this
                    // screen.
                    showPhoto(view);
                    finish();
                }
            });
        }

        // The first load runs in newer mode, so the page is appended and the list scrolls to its
        // end.
        paging.setUp(true);
        loadComments();
        initRecyclerView();
    }

    @Override
    public void onBackPressed() {
        // Returns the photo id to the calling activity as its result.
        Intent intent = new Intent();
        intent.putExtra("photoId", photoId);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void refreshContent() {

        // The comments list is not cleared, so returned rows are added to those already held;
        // firstLoad makes the response scroll to the bottom.
        paging.setUp(true);
        firstLoad = true;
        loadComments();
        initRecyclerView();
    }

    public void showReportOrRemoveDialog(final View view) {

        // The tag must be "commentId,authorId"; for example, "15,42" gives comment 15 by user 42.
        final Long commentId = Long.parseLong(((String) view.getTag()).split(",")[0]);
        final Long commentAuthorId = Long.parseLong(((String) view.getTag()).split(",")[1]);

        // The comment's author or the photo's owner gets a choice of remove or report; any other
        // user goes straight to the report dialog.
        if (commentAuthorId.equals(getApp().getLoggedUser().id) || photoOwnerId.equals(getApp().getLoggedUser().id)) {
            final String[] items = new String[]{
                    getString(R.string.comment_remove_comment),
                    getString(R.string.comment_dialog_title_report_comment)
            };

            final MaterialDialog.Builder builder = new MaterialDialog.Builder(CommentsActivity.this);
            builder.items(items);
            builder.itemsCallback(new MaterialDialog.ListCallback() {

                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                    // The chosen item is matched by its displayed text, so the two strings must
                    // stay distinct.
                    if (items[which].equals(CommentsActivity.this.getResources().getString(R.string.comment_remove_comment))) {
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(CommentsActivity.this);
                        builder.title(getResources().getString(R.string.comment_dialog_title_remove_comment));
                        builder.iconRes(R.drawable.pata_05);
                        builder.content(getResources().getString(R.string.comment_dialog_content_remove_comment));
                        builder.positiveText(getResources().getString(R.string.yes));
                        builder.negativeText(getResources().getString(R.string.no));
                        // RemoveCommentCallback gets this activity and the comment id and handles
                        // this dialog's buttons.
                        builder.callback(new RemoveCommentCallback(CommentsActivity.this, commentId));
                        builder.show();
                    } else if (items[which].equals(CommentsActivity.this.getResources().getString(R.string.comment_dialog_title_report_comment))) {
                        showReportCommentDialog(commentId);
                    }
                }
            });
            builder.show();
        } else {
            showReportCommentDialog(commentId);
        }
    }

    @Override
    public void openHelp(boolean force) {

        super.openHelp(force);

        String className = this.getClassName();

        final WizardBuilder builder = new WizardBuilder(this);
        builder.singleUse = true;
        builder.listener = new WizardListener(this, className);

        // If the builder reports the wizard as completed, nothing is shown.
        if (builder.isCompleted())
            return;

        if (commentsRecyclerView.getAdapter().getItemCount() > 0) {

            // The list is scrolled to its end so the tutorial steps can point at the last
            // comment's picture, text and date, and at the whole row.
            commentsRecyclerView.smoothScrollToPosition(commentsRecyclerView.getAdapter().getItemCount() - 1);
            // The 500 ms delay gives the smooth scroll time to finish before child views are
            // looked up; the last child on screen is then the last comment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    builder.items.add(AppUtils.showTutorial(new View(CommentsActivity.this), R.string.wizard_label_comments_intro, AppUtils.TutorialShape.NONE, CommentsActivity.this));
                    builder.items.add(AppUtils.showTutorial(commentsRecyclerView.getChildAt(commentsRecyclerView.getChildCount() - 1).findViewById(R.id.profileImage), R.string.wizard_label_comments_icon, AppUtils.TutorialShape.RECTANGLE, CommentsActivity.this));
                    builder.items.add(AppUtils.showTutorial(commentsRecyclerView.getChildAt(commentsRecyclerView.getChildCount() - 1).findViewById(R.id.comment), R.string.wizard_label_comments_comment, AppUtils.TutorialShape.RECTANGLE, CommentsActivity.this));
                    builder.items.add(AppUtils.showTutorial(commentsRecyclerView.getChildAt(commentsRecyclerView.getChildCount() - 1).findViewById(R.id.date), R.string.wizard_label_comments_date, AppUtils.TutorialShape.RECTANGLE, CommentsActivity.this));
                    builder.items.add(AppUtils.showTutorial(commentsRecyclerView.getChildAt(commentsRecyclerView.getChildCount() - 1), R.string.wizard_label_comments_options, AppUtils.TutorialShape.RECTANGLE, CommentsActivity.this));
                    builder.show();
                }
            }, 500);
        } else {
            // With no comments, only the intro step is shown.
            builder.items.add(AppUtils.showTutorial(new View(this), R.string.wizard_label_comments_intro, AppUtils.TutorialShape.NONE, this));
            builder.show();
        }
    }
}
