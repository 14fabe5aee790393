/*
 * Robolectric tests of the feed and comment screens against the backend records in server.store.
 * They cover home feed paging, refresh and filters, a single post, likes by double tap and by
 * icon, the likes list, comments with mentions and hashtags, removing and reporting comments, and
 * comment paging. Tests log in with loginAs, open screens with launch and poll with waitFor. The
 * helpers below lay RecyclerViews out by hand, at 480 by 800 when a list has no size yet, so view
 * holders exist without a real window. openPost reaches SinglePhotoFeedActivity through
 * FeedActivity.showPhoto, and holder reads the first card of a feed.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.feed.PhotoItem;
import app.ui.adapter.HashtagSpan;
import app.ui.adapter.MentionSpan;
import backend.Store;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.FollowersOrFollowingOrLikesActivity;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.rest.entities.MentionType;
import br.com.dorteria.hashcat.view.MentionEditText;

/** Home feed, single post, likes, comments with mentions, removing and reporting comments. */
public class FeedJobsTest extends JobTest {

    @Test
    public void homeFeedShowsFollowedPostsFiltersPagesAndRefreshes() {
        // The extra posts push the followed feed past one page, so the first load stops at 20 and
        // scrolling fetches the last 2.
        for (int i = 0; i < 10; i++) {
            addPhoto(3, "Extra " + i + " #playful", 3L);                    // luna, followed by ana: 22 posts in all
        }
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> feed.feedItems.size() == 20);
        // Laid out after the load so visibleTexts sees bound rows; the newest extra, number 9, is
        // among the first shown.
        layout(feed.feedRecyclerView);
        assertTrue(visibleTexts(feed.feedRecyclerView).contains("Extra 9 #playful"));

        feed.feedRecyclerView.scrollToPosition(19);                         // the user scrolls to the end
        layout(feed.feedRecyclerView);
        waitFor(() -> feed.feedItems.size() == 22);
        // After the second page the feed must equal, in order, the store's posts of profiles 1, 2,
        // 3, 5 and 6, both turned into plain id lists by ids().
        assertEquals(ids(server.store.photosWhere(ph -> ph.profile == 1 || ph.profile == 2 || ph.profile == 3
                || ph.profile == 5 || ph.profile == 6)), ids(feed.feedItems));

        long newest = addPhoto(5, "Fresh #sleepy", 3L);                     // a new post; back at the top, pull to refresh
        feed.feedRecyclerView.scrollToPosition(0);
        layout(feed.feedRecyclerView);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(feed.refresh, "mListener")).onRefresh();
        // The listener was read from SwipeRefreshLayout's private mListener field and called
        // directly; a refresh reloads the first page of 20 with the new post first.
        waitFor(() -> feed.feedItems.size() == 20 && feed.feedItems.get(0).id == newest);
        layout(feed.feedRecyclerView);
        feed.feedRecyclerView.scrollBy(0, 50);                              // the user reads the refreshed feed

        // The favourites filter is applied through the filter dialog's custom view.
        shadowOf(feed).clickMenuItem(R.id.menu_feed_filter);
        feed.favoritesFilterLayout.performClick();
        clickText(((MaterialDialog) feed.filterDialog).getCustomView(), feed.getString(R.string.feed_filter_label_apply));
        layOutNow(feed.feedRecyclerView);                                   // the next frame comes before the reply
        waitFor(() -> feed.feedItems.size() >= 3);
        long settled = System.currentTimeMillis() + 1000;                  // any second reply would be in by then
        waitFor(() -> System.currentTimeMillis() > settled);
        // The list is compared only after a quiet second, so a late unfiltered reply cannot land
        // after the check; favourites leave only profile 5's posts.
        assertEquals(ids(server.store.photosWhere(ph -> ph.profile == 5)), ids(feed.feedItems));

        long simbas = addPhoto(4, "Nap #sleepy", 3L);                       // carla follows simba, who has the help posts
        loginAs("carla", "whisker789");
        FeedActivity carlas = launch(FeedActivity.class);
        waitFor(() -> !carlas.feedItems.isEmpty());
        assertEquals(simbas, (long) carlas.feedItems.get(0).id);             // newest first, by id and by date
        // Each date must be no later than the one before it; equal dates pass.
        for (int i = 1; i < carlas.feedItems.size(); i++) {
            assertTrue(!carlas.feedItems.get(i).date.after(carlas.feedItems.get(i - 1).date));
        }
    }

    @Test
    public void singlePostShowsThatPostOnly() {
        loginAs("ana", "meow123");
        FeedActivity single = openPost(3);                                  // simba's, not followed by ana
        // The single-post screen holds exactly one item, shows its owner and caption, and hides
        // the bottom bar.
        assertEquals(1, single.feedItems.size());
        assertTrue(visibleTexts(single.feedRecyclerView).contains("simba\n"));
        assertTrue(visibleTexts(single.feedRecyclerView).contains("First day home #kitten"));
        assertEquals(View.GONE, single.bottomBar.getVisibility());

        FeedActivity home = launch(new Intent(app(), FeedActivity.class).putExtra("showHelp", false));  // extras, but no post named
        // Extras that name no photo still give the normal feed of more than one post.
        waitFor(() -> home.feedItems.size() > 1);
    }

    @Test
    public void likeByDoubleTapUnlikeByIconCountFollows() {
        loginAs("ana", "meow123");
        // Post 14 starts with no likes.
        FeedActivity single = openPost(14);
        FeedItemAdapter.FeedItemViewHolder holder = holder(single);
        assertEquals("0", holder.likesCount.getText().toString());

        // doubleTap sends down, up, down, up on the image.
        doubleTap(holder.contentImage);
        // Both the stored like of user 1 on post 14 and the shown count must change; holder is
        // fetched again each time because rebinding may replace the view holder.
        waitFor(() -> server.store.like(1, 14) != null && "1".equals(holder(single).likesCount.getText().toString()));

        holder(single).like.performClick();
        waitFor(() -> server.store.like(1, 14) == null && "0".equals(holder(single).likesCount.getText().toString()));

        FeedActivity video = openPost(12);                                  // a video card takes the double tap on its player
        doubleTap(holder(video).contentVideo.startButton);
        // The double tap on the video's start button likes post 12 the same way.
        waitFor(() -> server.store.like(1, 12) != null && "1".equals(holder(video).likesCount.getText().toString()));
    }

    @Test
    public void likesOfAPostListTheUsersWhoLiked() {
        loginAs("ana", "meow123");
        // Tapping the likes text of post 1 opens the likes list, which holds its three likers.
        holder(openPost(1)).likesText.performClick();
        FollowersOrFollowingOrLikesActivity likes = launch(nextStarted());
        waitFor(() -> likes.likeItems.size() == 3);
        String texts = visibleTexts(likes.followersOrFollowingOrLikesRecyclerView);
        assertTrue(texts, texts.contains("bruno") && texts.contains("carla") && texts.contains("dan"));

        layout(likes.followersOrFollowingOrLikesRecyclerView);
        clickText(likes.followersOrFollowingOrLikesRecyclerView, "carla");  // a row opens that user's page
        Intent user = nextStarted();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The row opens the user page with that user's id, 3.
        assertEquals(3L, user.getLongExtra("userId", 0));
    }

    @Test
    public void commentWithMentionAndHashtagIsStoredAndShownWithLinks() {
        loginAs("ana", "meow123");
        FeedActivity post = openPost(1);
        // Post 1 starts with two comments.
        assertEquals("2", holder(post).commentsCount.getText().toString());
        holder(post).commentIcon.performClick();
        Intent opened = nextStarted();
        CommentsActivity comments = launch(opened);
        waitFor(() -> comments.comments.size() == 2);
        TextView first = commentRow(comments, 0).findViewById(R.id.comment);
        assertEquals("@bruno: So cute! @luna wants to join", first.getText().toString());
        // In the first comment the second mention's @ sits at index 17, after the 17 characters of
        // the author prefix and the first sentence; its MentionSpan points at profile 3.
        MentionSpan luna = ((Spanned) first.getText()).getSpans(17, 18, MentionSpan.class)[0];
        assertEquals(Long.valueOf(3), luna.mention.id);

        MentionEditText edit = comments.commentWithMentionsEditText;
        edit.requestFocus();
        // Text is typed through the input connection so the mention watcher sees each step.
        type(edit, "Hi ");
        type(edit, "@");                                                    // typing @ opens the mention search
        assertTrue(edit.mentionDialog.isShowing());
        edit.queryEditText.setText("na");
        // Advances the main looper's clock 600 ms so delayed work posted by the query field runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> edit.mentionsList.getAdapter().getItemCount() == 3);  // user ana, cats luna and nala
        layout(edit.mentionsList);
        // Results are listed one per line, in this order.
        assertEquals("ana\nluna\nnala\n", visibleTexts(edit.mentionsList));
        clickText(edit.mentionsList, "luna");
        type(edit, " #sleepy");
        // The send control is found by its text under the content view.
        clickText(comments.findViewById(android.R.id.content), comments.getString(R.string.comments_label_send));

        waitFor(() -> comments.comments.size() == 3);
        List<Store.Comment> stored = server.store.comments.values().stream().filter(c -> c.photo == 1).collect(Collectors.toList());
        // The stored text keeps the picked mention as the token {{p:3}}, profile 3, while the
        // hashtag stays plain text.
        assertEquals("Hi {{p:3}} #sleepy", stored.get(stored.size() - 1).text);
        TextView added = commentRow(comments, 2).findViewById(R.id.comment);
        // Rendered back, the token reads as @luna after the author prefix.
        assertEquals("@ana: Hi @luna #sleepy", added.getText().toString());
        Spanned text = (Spanned) added.getText();
        // In "@ana: Hi @luna #sleepy" the mention's @ is at 9 and the # at 15, so indices 10 and
        // 16 fall inside the mention span and the hashtag span.
        assertEquals(MentionType.PROFILE, text.getSpans(10, 11, MentionSpan.class)[0].mention.type);
        assertEquals(1, text.getSpans(16, 17, HashtagSpan.class).length);

        comments.onBackPressed();                                           // back on the post, the count follows
        // The comments screen's result is handed back by hand, after which the post's count must
        // read 3.
        shadowOf(post).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        waitFor(() -> "3".equals(holder(post).commentsCount.getText().toString()));
        post.refreshContent();                                              // a later load is still of that post only
        waitFor(() -> !post.feedItems.isEmpty());
        // The reload after refreshContent still holds only post 1.
        assertEquals(List.of(1L), ids(post.feedItems));
    }

    @Test
    public void removeMyCommentAndReportAnothers() {
        loginAs("ana", "meow123");
        // Post 5 has one comment, written by the logged-in user.
        holder(openPost(5)).commentIcon.performClick();
        CommentsActivity mine = launch(nextStarted());
        waitFor(() -> mine.comments.size() == 1);
        long myComment = mine.comments.get(0).id;
        // A long press on one's own comment offers a list whose item 0 removes it after a
        // confirmation; the store then loses it and a toast confirms.
        commentRow(mine, 0).performLongClick();
        clickItem(latestDialog(), 0);                                       // "Remove comment"
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> mine.comments.isEmpty());
        assertNull(server.store.comments.get(myComment));
        assertEquals(mine.getString(R.string.comment_comment_removed), ShadowToast.getTextOfLatestToast());

        loginAs("dan", "tabby000");
        holder(openPost(1)).commentIcon.performClick();
        CommentsActivity others = launch(nextStarted());
        waitFor(() -> others.comments.size() >= 2);
        // The comment by user 2 on post 1 is held so its reports counter can be polled.
        Store.Comment bruno = server.store.comments.values().stream().filter(c -> c.user == 2 && c.photo == 1).findFirst().get();
        commentRow(others, 0).performLongClick();                           // not author nor owner: report at once
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> bruno.reports == 1);
        waitFor(() -> latestDialog().getTitleView().getText().toString().equals(others.getString(R.string.comment_dialog_title_reported)));
        // Reporting leaves the comment stored.
        assertNotNull(server.store.comments.get(bruno.id));
    }

    @Test
    public void likeRefusesOwnPostsAndSecondDoubleTap() {
        loginAs("ana", "meow123");
        holder(openPost(9)).like.performClick();                            // ana's own post
        // Liking one's own post is refused with a toast and nothing is stored.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feed_toast_already_liked), ShadowToast.getTextOfLatestToast());
        assertNull(server.store.like(1, 9));

        FeedActivity liked = openPost(2);                                   // already liked by ana
        // A double tap on an already-liked post shows a different toast and keeps the like.
        doubleTap(holder(liked).contentImage);
        assertEquals(liked.getString(R.string.feed_toast_already_like), ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store.like(1, 2));
    }

    @Test
    public void emptyCommentUnknownMentionAndMixedMentionsSendNothing() throws InterruptedException {
        loginAs("carla", "whisker789");
        // Opened directly with photoId 4 and owner 3, without the feed.
        CommentsActivity comments = launch(new Intent(app(), CommentsActivity.class).putExtra("photoId", 4L).putExtra("photoOwnerId", 3L));
        int before = server.store.comments.size();
        // Sending an empty field only shows the insert-comment toast.
        clickText(comments.findViewById(android.R.id.content), comments.getString(R.string.comments_label_send));
        assertEquals(comments.getString(R.string.comment_insert_comment), ShadowToast.getTextOfLatestToast());

        MentionEditText edit = comments.commentWithMentionsEditText;
        edit.requestFocus();
        type(edit, "@");
        // A query that matches nobody shows the no-results toast and leaves the list empty.
        edit.queryEditText.setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> comments.getString(R.string.mentions_no_results).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, edit.mentionsList.getAdapter().getItemCount());

        edit.queryEditText.setText("lun");                                  // a picked mention, then a pasted one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> edit.mentionsList.getAdapter().getItemCount() == 1);
        layout(edit.mentionsList);
        clickText(edit.mentionsList, "luna");
        // @nala is typed by hand, not picked, so sending must show exactly one more toast, the
        // paste warning, and store nothing.
        type(edit, " and @nala");
        int toasts = ShadowToast.shownToastCount();
        clickText(comments.findViewById(android.R.id.content), comments.getString(R.string.comments_label_send));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(comments.getString(R.string.mentions_paste), ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);                                                  // time a request would have taken
        // The store still has as many comments as before.
        assertEquals(before, server.store.comments.size());
    }

    @Test
    public void commentsShowTheLastTenThenOlderOnesAtTheTop() {
        List<Long> stored = new ArrayList<>();
        // Twelve comments by user 2 on post 7 go straight into the store, each id taken from
        // server.store.id(), kept in insertion order.
        for (int i = 0; i < 12; i++) {
            Store.Comment c = new Store.Comment();
            c.id = server.store.id();
            c.user = 2;
            c.photo = 7;
            c.text = "c" + i;
            c.date = System.currentTimeMillis();
            server.store.comments.put(c.id, c);
            stored.add(c.id);
        }
        loginAs("carla", "whisker789");
        CommentsActivity comments = launch(new Intent(app(), CommentsActivity.class).putExtra("photoId", 7L)
                .putExtra("photoOwnerId", 2L).putExtra("mediaTypeName", "PHOTO"));
        waitFor(() -> comments.comments.size() >= 10);
        // The first load holds the ten newest, stored entries 2 to 11 (subList(2, 12)), oldest of
        // them first.
        assertEquals(stored.subList(2, 12), comments.comments.stream().limit(10).map(c -> c.id).collect(Collectors.toList()));
        comments.commentWithMentionsEditText.requestFocus();               // a comment of the reader's own comes after them
        type(comments.commentWithMentionsEditText, "Newest");
        clickText(comments.findViewById(android.R.id.content), comments.getString(R.string.comments_label_send));
        waitFor(() -> comments.comments.size() == 11);
        // The reader's own comment lands at index 10, after the loaded ten, so its id is appended
        // to the expected order.
        stored.add(comments.comments.get(10).id);
        comments.commentsRecyclerView.scrollToPosition(0);                 // the reader scrolls up to the oldest shown
        layOutNow(comments.commentsRecyclerView);
        comments.commentsRecyclerView.scrollBy(0, 1);                      // and nudges the list before the older ones come
        comments.commentsRecyclerView.scrollBy(0, -1);
        // Reaching the top loads the two older comments: 13 = 12 stored plus the new one.
        waitFor(() -> comments.comments.size() >= 13);
        long settled = System.currentTimeMillis() + 1000;                  // a second older page would be in by then
        waitFor(() -> System.currentTimeMillis() > settled);
        // The final order is all twelve stored comments oldest first, then the new one, and paging
        // reports it has ended.
        assertEquals(stored, comments.comments.stream().map(c -> c.id).collect(Collectors.toList()));
        assertTrue(comments.paging.getEnded());
    }

    @Test
    public void noFavouritesFallsBackToFollowedAndEmptyFeedOpensFriends() {
        loginAs("dan", "tabby000");
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> !feed.feedItems.isEmpty());
        shadowOf(feed).clickMenuItem(R.id.menu_feed_filter);
        // User 4 has no favourites, so the filter shows a toast and falls back to the followed
        // feed of profiles 1 and 6.
        feed.favoritesFilterLayout.performClick();
        clickText(((MaterialDialog) feed.filterDialog).getCustomView(), feed.getString(R.string.feed_filter_label_apply));
        waitFor(() -> feed.getString(R.string.feed_toast_no_favorites).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !feed.feedItems.isEmpty());
        assertEquals(ids(server.store.photosWhere(ph -> ph.profile == 1 || ph.profile == 6)), ids(feed.feedItems));

        Store.User eve = new Store.User();                                        // follows nobody, owns no cat
        eve.id = server.store.id();
        eve.username = "eve";
        eve.email = "eve@example.com";
        eve.password = "secret1";
        // Written straight into the store so loginAs can find the new account.
        server.store.users.put(eve.id, eve);
        loginAs("eve", "secret1");
        FeedActivity empty = launch(FeedActivity.class);
        // A feed with nothing to show opens FriendsAddActivity and finishes itself.
        assertEquals(FriendsAddActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(empty.isFinishing());
    }

    // ---- helpers

    private FeedActivity openPost(long photoId) {
        // The post id travels as the tag of the view handed to showPhoto.
        View view = new View(app());
        view.setTag(photoId);
        FeedActivity from = launch(FeedActivity.class);
        from.showPhoto(view);
        // The started intent opens SinglePhotoFeedActivity, returned through its FeedActivity
        // supertype.
        SinglePhotoFeedActivity single = launch(nextStarted());
        waitFor(() -> holder(single) != null);
        return single;
    }

    private static FeedItemAdapter.FeedItemViewHolder holder(FeedActivity feed) {
        // Null while nothing is loaded, so callers can poll for holder(...) != null.
        if (feed.feedItems.isEmpty()) {
            return null;
        }
        layout(feed.feedRecyclerView);
        // Position 0 is the only card of a single-post screen and the first card of a feed.
        return (FeedItemAdapter.FeedItemViewHolder) feed.feedRecyclerView.findViewHolderForAdapterPosition(0);
    }

    private static View commentRow(CommentsActivity comments, int position) {
        // Laid out, scrolled, then laid out again, because scrollToPosition takes effect only at
        // the next layout; only then does the holder at that position exist.
        layout(comments.commentsRecyclerView);
        comments.commentsRecyclerView.scrollToPosition(position);
        layout(comments.commentsRecyclerView);
        return comments.commentsRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // Idles the main looper first so posted adapter updates are in before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        layOutNow(list);
    }

    /** Lays the list out at once, before anything waiting on the main looper. */
    private static void layOutNow(RecyclerView list) {
        // Measures and lays out only when there are no children yet or a layout is requested; a
        // list without a size gets 480 by 800 so rows can be created.
        if (list.getChildCount() == 0 || list.isLayoutRequested()) {
            int width = list.getWidth() > 0 ? list.getWidth() : 480;
            int height = list.getHeight() > 0 ? list.getHeight() : 800;
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        }
    }

    private static void doubleTap(View view) {
        // All four events share down time t and step 60 ms apart: down at 0, up at 60, down at
        // 120, up at 180.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each event is recycled after dispatch, since obtain takes it from a pool.
            MotionEvent event = MotionEvent.obtain(t, t + 60L * i, actions[i], 10, 10, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Types as the keyboard does, at the cursor. */
    private static void type(MentionEditText edit, String text) {
        // Commits through the view's InputConnection, with new cursor position 1 placing the
        // cursor after the inserted text.
        edit.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            // Accepts both feed PhotoItems and store Photos, so store queries and feed lists
            // compare as plain id lists; any other type throws ClassCastException.
            ids.add(item instanceof PhotoItem ? ((PhotoItem) item).id : ((Store.Photo) item).id);
        }
        return ids;
    }
}
