/*
 * Tests the actions a user takes on posts in the feed: editing, deleting, reporting and sharing
 * through the options dialog of each card, tapping hashtag and mention spans, and the system
 * message popup. feed() logs in as ana, keeps the system message from showing and waits for the
 * first page; card() scrolls to a post and lays the list out so its view holder can be read.
 * Options dialogs are found with latestDialog and driven by list position, so each test depends on
 * the order of the options in that list. Results are checked in the backend store, in toasts and
 * in dialogs, and some tests add posts straight into server.store, or remove them, to build cases
 * the seeded data lacks.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.feed.NotificationHelper;
import app.feed.PhotosProfilesPagerAdapter;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.rest.entities.Notification;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;

public class PostJobsTest extends JobTest {

    /** Opens ana's feed and waits for its first page. */
    private FeedActivity feed() {
        loginAs("ana", "meow123");
        // The system message popup is a MaterialDialog, so if it were shown it could be the dialog
        // that latestDialog returns instead of a post's options.
        app().showSystemMessages = false;
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> !feed.feedItems.isEmpty());
        return feed;
    }

    /** The card of a post, laid out. */
    private static FeedItemAdapter.FeedItemViewHolder card(FeedActivity feed, long postId) {
        RecyclerView list = feed.feedRecyclerView;
        for (int i = 0; i < feed.feedItems.size(); i++) {
            if (feed.feedItems.get(i).id == postId) {
                // Scrolls to the row first so that the layout below binds it.
                list.scrollToPosition(i);
                // The tall 4000 px height leaves room for rows around the scrolled position;
                // without this layout pass findViewHolderForAdapterPosition finds no holder.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return (FeedItemAdapter.FeedItemViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("post " + postId + " not in the feed");
    }

    @Test
    public void editTheDescriptionOfMyPost() {
        FeedActivity feed = feed();
        card(feed, 13).more.performClick();
        // On a post of one's own, position 0 of the options list is edit, 1 is delete and 2 is
        // share.
        clickItem(latestDialog(), 0);
        MaterialDialog edit = feed.editDialog;
        assertTrue(edit.isShowing());
        // The edit box shows the mention as @bruno, while the server stores it as {{u:2}}, as the
        // check after saving shows.
        assertEquals("Tom and @bruno #playful", feed.mentionEditText.getText().toString().trim());
        // Replacing the characters 0 to 3 turns Tom into Tim and leaves the mention and the
        // hashtag untouched.
        feed.mentionEditText.getText().replace(0, 3, "Tim");
        clickText(edit.getCustomView(), "Save");
        // photoIdSelected goes back to null once the save has finished.
        waitFor(() -> feed.photoIdSelected == null);
        assertEquals("Tim and {{u:2}} #playful", server.store.photos.get(13L).text.trim());
        assertEquals("Post updated", ShadowToast.getTextOfLatestToast());
        // The card is looked up again because its rows were bound again with the updated text.
        assertTrue(JobTest.visibleTexts(card(feed, 13).itemView).contains("Tim and @bruno #playful"));
    }

    @Test
    public void deleteMyPost() {
        FeedActivity feed = feed();
        card(feed, 9).more.performClick();
        clickItem(latestDialog(), 1);
        MaterialDialog confirm = latestDialog();
        assertEquals("Do you really want to remove this post?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for both the removal on the server and the toast, since the reply is handled on
        // the main looper after the server has changed.
        waitFor(() -> !server.store.photos.containsKey(9L) && "Post removed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feed.feedItems.stream().noneMatch(item -> item.id == 9));
    }

    @Test
    public void reportSomeoneElsesPost() {
        FeedActivity feed = feed();
        card(feed, 14).more.performClick();
        // On someone else's post the options dialog offers report as its positive button and has
        // no list.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The report counter of the post goes from 0 to 1.
        waitFor(() -> server.store.photos.get(14L).reports == 1);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && "Reported".contentEquals(((MaterialDialog) d).getTitleView().getText())));
    }

    @Test
    public void shareMyPhotoToFacebookFromItsOptions() {
        // The post is carla's, so the options list offers share at position 2.
        loginAs("carla", "whisker789");
        app().showSystemMessages = false;
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> !feed.feedItems.isEmpty());
        card(feed, 4).more.performClick();
        clickItem(latestDialog(), 2);
        assertTrue(feed.shareDialog.isShowing());
        clickText(feed.shareDialog.getCustomView(), "Share");
        waitFor(() -> "Shared!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareABadgeFromItsNotification() {
        loginAs("ana", "meow123");
        // A like on carla's photo gives her the Liked badge, which the test reads back through the
        // REST service below.
        PostJobsTest.<Boolean>call(cb -> ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app()).like(4L, cb));
        loginAs("carla", "whisker789");
        List<Notification> badges = call(cb -> ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app())
                .notificationsByActionType(NotificationsActionType.BADGE, null, null, "en", cb));
        Notification liked = badges.stream().filter(n -> "Liked".equals(n.badge.name)).findFirst().get();
        // The intent that a tap on the badge notification would start opens the profile, and its
        // share dialog shows by itself.
        ProfileActivity nala = launch(NotificationHelper.buildIntent(app(), liked, false));
        waitFor(() -> nala.shareDialog != null && nala.shareDialog.isShowing());
        ((TextView) nala.shareDialog.findViewById(R.id.share_description)).setText("Nala is loved!");
        clickText(nala.shareDialog.getCustomView(), "Share");
        waitFor(() -> "Shared!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void systemMessagePopsUpOnceAndCanBeTurnedOff() {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> feed.systemMessageDialog != null && feed.systemMessageDialog.isShowing());
        View message = ((MaterialDialog) feed.systemMessageDialog).getCustomView();
        // The popup loads its content into a WebView, so the URL of the last load identifies the
        // message.
        assertEquals("https://api.example/media/c1.jpg",
                shadowOf((WebView) message.findViewById(R.id.webview)).getLastLoadedUrl());
        ((CheckBox) message.findViewById(R.id.dont_show_again)).setChecked(true);
        // With do not show again checked, closing the popup stores the id of the message in the
        // default preferences.
        clickText(message, "Close");
        assertFalse(feed.systemMessageDialog.isShowing());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app()).getString("systemMessageID", null));
    }

    @Test
    public void tapHashtagCategoryAndMentionsToLandOnTheirScreens() {
        FeedActivity feed = feed();
        // "@bruno #playful" stays in the post's text after the edit test too
        Intent hashtag = tapSpan(card(feed, 13).description, "#playful");
        assertEquals("playful", hashtag.getStringExtra("hashtag"));
        Intent category = tapSpan(card(feed, 13).categoriesText, "#playful");
        assertEquals("playful", category.getStringExtra("category"));
        Intent user = tapSpan(card(feed, 13).description, "@bruno");
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        Intent profile = tapSpan(card(feed, 6).description, "@luna");
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        // The expected count is read from the store, so the grid must show every post tagged
        // #playful, including posts other tests add.
        long tagged = server.store.photos.values().stream().filter(ph -> ph.text.contains("#playful")).count();
        SearchActivity search = launch(hashtag);
        // getExistingFragment(0) is the first page of the search tabs, the photo grid.
        waitFor(() -> ((PhotosGridFragment) ((PhotosProfilesPagerAdapter) search.tabsPager.getAdapter()).getExistingFragment(0))
                .gridview.getAdapter().getCount() == tagged);
        UserActivity bruno = launch(user);
        waitFor(() -> "bruno".contentEquals(bruno.username.getText()));
        ProfileActivity luna = launch(profile);
        waitFor(() -> "luna".equals(luna.usernameString));
    }

    @Test
    public void optionsOnPostsGoneFromTheServerTellSo() {
        // Both posts are added before the feed loads, so they get cards, and then removed, so
        // every later server call about them fails.
        long mine = addPhoto(2, "Gone soon"), theirs = addPhoto(3, "Gone too");
        FeedActivity feed = feed();
        synchronized (server.store) {
            server.store.photos.remove(mine);
            server.store.photos.remove(theirs);
        }
        card(feed, mine).more.performClick();
        clickItem(latestDialog(), 1);
        // Deleting a post that is gone shows an Error dialog and leaves its card in the feed.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog
                && "Error".contentEquals(((MaterialDialog) d).getTitleView().getText())));
        assertTrue(feed.feedItems.stream().anyMatch(item -> item.id == mine));

        card(feed, mine).more.performClick();
        clickItem(latestDialog(), 0);
        clickText(feed.editDialog.getCustomView(), "Save");
        waitFor(() -> "Could not update the post".equals(ShadowToast.getTextOfLatestToast()));

        card(feed, theirs).more.performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "Could not report, try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mentionsWithoutIdsGoByNameAndDoNotMixWithChosenOnes() {
        // One post puts a chosen mention {{u:...}} before a typed @ghost and the other puts them
        // the other way round, so both orders are covered.
        long mixed = addPhoto(2, "{{u:2}} and @ghost"), nameFirst = addPhoto(2, "@ghost and {{u:3}}");
        FeedActivity feed = feed();
        Intent carla = tapSpan(card(feed, nameFirst).description, "@carla");
        assertEquals(UserActivity.class.getName(), carla.getComponent().getClassName());
        // The chosen mention {{u:3}} is shown as @carla and opens her user page by id.
        assertEquals(3L, carla.getLongExtra("userId", 0));
        // A typed @ghost without an id goes by username only.
        assertEquals("ghost", tapSpan(card(feed, nameFirst).description, "@ghost").getStringExtra("username"));
        Intent ghost = tapSpan(card(feed, mixed).description, "@ghost");
        // In this post the typed mention opens a cat profile instead of a user page, so the two
        // kinds of mention resolve in different ways.
        assertEquals(ProfileActivity.class.getName(), ghost.getComponent().getClassName());
        assertEquals("ghost", ghost.getStringExtra("username"));
        ProfileActivity noCat = launch(ghost);                              // no cat is called ghost
        waitFor(() -> noCat.getString(R.string.profile_error_load_profile).equals(ShadowToast.getTextOfLatestToast()));

        card(feed, mixed).more.performClick();
        clickItem(latestDialog(), 0);
        // Saving the edit is refused before any server call: the toast shows and the stored text
        // stays as it was.
        clickText(feed.editDialog.getCustomView(), "Save");
        assertEquals("Pasted mentions cannot be mixed with selected mentions", ShadowToast.getTextOfLatestToast());
        assertEquals("{{u:2}} and @ghost", server.store.photos.get(mixed).text);
    }

    @Test
    public void postWithoutMediaTypeShowsAsAPhotoWithItsOptions() {
        long untyped = addPhoto(3, "Old post");
        // The media type is cleared on the stored object after addPhoto, so the feed gets a post
        // with no type.
        server.store.photos.get(untyped).mediaType = null;
        FeedActivity feed = feed();
        card(feed, untyped).more.performClick();
        assertEquals("Report post", latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void systemMessageTurnedOffStaysAway() {
        loginAs("ana", "meow123");
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("systemMessageID", "1").apply();
        FeedActivity feed = launch(FeedActivity.class);
        // The feed switches showSystemMessages off when the stored message id matches, and it
        // never creates the dialog.
        waitFor(() -> !app().showSystemMessages);
        assertEquals(null, feed.systemMessageDialog);
    }

    /** Taps the clickable span over a piece of a text view's text; returns the screen it starts. */
    private Intent tapSpan(TextView view, String piece) {
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of the piece is looked at.
        int at = text.toString().indexOf(piece);
        ClickableSpan[] spans = text.getSpans(at, at + piece.length(), ClickableSpan.class);
        // Exactly one clickable span must cover the piece, so a hashtag that overlaps a mention
        // would fail here.
        assertEquals(1, spans.length);
        // The span is clicked directly with the view, as a touch on that text would do, and the
        // screen it starts is returned.
        spans[0].onClick(view);
        return nextStarted();
    }
}
