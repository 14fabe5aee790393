/*
 * Drives the app's notification features from end to end against the backend server that JobTest
 * starts. A test that needs a notification first logs in as the user who acts, likes or comments
 * through the feed REST service, then logs in as the user who receives it and checks the
 * notifications screen, its tabs and the intents its rows start. Push handling is tested by
 * handing RemoteMessage objects straight to NotificationsListenerService and reading the shadow
 * NotificationManager, its channels and the intents saved in each PendingIntent. Chat tests check
 * that the feed registers the chat user and that the chat menu icon reacts to a chat push. The
 * helpers tab and laidOut find the fragment of a tab and force a layout so that list rows exist as
 * child views.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.conversation.database.MessageDatabaseService;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.List;

import app.feed.listeners3.NotificationsRefreshListener;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.NotificationsActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.fragment.feed.NotificationsFragment;
import br.com.dorteria.hashcat.rest.FeedServiceInterface;
import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.Comment;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;
import br.com.dorteria.hashcat.util.NotificationsListenerService;

public class NotificationJobsTest extends JobTest {

    @Test
    public void notificationsScreenListsTheLikesOfTheUserAndOpensThePhoto() {
        // bruno likes the photo before ana logs in, so the like is sent while bruno is the app's
        // user and ana is then the one who receives it.
        loginAs("bruno", "purr456");
        assertEquals(Boolean.TRUE, this.<Boolean>call(cb -> feed().like(6L, cb)));   // photo 6: ana's cat tom
        loginAs("ana", "meow123");

        FeedActivity feed = launch(FeedActivity.class);
        feed.findViewById(R.id.toolbar_notifications).performClick();
        // Robolectric records the start that the click asks for instead of running it; nextStarted
        // picks up that intent and launch(next) creates the screen, as the system would.
        Intent next = nextStarted();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        NotificationsActivity screen = launch(next);
        // visibleTexts adds a newline after each visible non-empty TextView, so this string is the
        // six tab titles in their order.
        assertEquals("Likes\nComments\nMentions\nFollowers\nBadges\nOther\n", visibleTexts(screen.tabs));

        RecyclerView list = tab(screen, NotificationsActionType.LIKE).notificationsRecyclerView;
        // Rows become children of the RecyclerView only after a layout pass, so the list is laid
        // out again on every poll until the loaded rows are bound.
        waitFor(() -> laidOut(list).getChildCount() > 0);
        // Only the first row is checked, so rows that come from other actions on the same backend
        // don't break the test.
        assertTrue(visibleTexts(list).startsWith("@bruno liked the photo of @tom\n"));

        // Tapping the text of a like row should open the liked photo; its id comes through the
        // photoId extra.
        list.getChildAt(0).findViewById(R.id.notification_text).performClick();
        Intent target = nextStarted();
        assertEquals(SinglePhotoFeedActivity.class.getName(), target.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(6L, target.getLongExtra("photoId", 0));
    }


    @Test
    public void notificationRowsOpenTheTargetOfTheirType() {
        loginAs("bruno", "purr456");
        assertEquals(Boolean.TRUE, this.<Boolean>call(cb -> feed().like(4L, cb)));   // carla's nala: first like, a badge
        // A comment on another photo gives carla a row in the Comments tab as well as the like
        // row, so one screen can test the targets of two row types.
        this.<Comment>call(cb -> feed().comment(10L, "so fluffy", cb));
        loginAs("carla", "whisker789");
        NotificationsActivity screen = launch(NotificationsActivity.class);

        RecyclerView comments = tab(screen, NotificationsActionType.COMMENT).notificationsRecyclerView;
        waitFor(() -> laidOut(comments).getChildCount() > 0);
        assertTrue(visibleTexts(comments).startsWith("@bruno commented on the photo of @nala: so fluffy\n"));
        // In a comment row the detail image, and not the text, is the view that should open the
        // comments of the photo.
        comments.getChildAt(0).findViewById(R.id.detail_image).performClick();
        Intent commentsScreen = nextStarted();
        assertEquals(CommentsActivity.class.getName(), commentsScreen.getComponent().getClassName());
        assertEquals(10L, commentsScreen.getLongExtra("photoId", 0));
        assertEquals(3L, commentsScreen.getLongExtra("photoOwnerId", 0));

        // The Badges page is selected before its fragment is looked up; tab() throws an
        // AssertionError when no fragment of that type is in the fragment manager.
        screen.tabsPager.setCurrentItem(NotificationsActionType.BADGE.getPosition());
        RecyclerView badges = tab(screen, NotificationsActionType.BADGE).notificationsRecyclerView;
        waitFor(() -> laidOut(badges).getChildCount() > 0);
        assertTrue(visibleTexts(badges).startsWith("@nala earned the badge Liked\n"));
        badges.getChildAt(0).findViewById(R.id.notification_text).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("nala", profile.getStringExtra("username"));
        // The same badge row has two targets: its text opens the cat's profile, and its image
        // opens the badge itself, flagged as a profile badge.
        badges.getChildAt(0).findViewById(R.id.profileImage).performClick();
        Intent badge = nextStarted();
        assertEquals(BadgeActivity.class.getName(), badge.getComponent().getClassName());
        assertEquals(1L, badge.getLongExtra("badgeId", 0));
        assertTrue(badge.getBooleanExtra("forProfile", false));
    }

    @Test
    public void notificationsArePagedByTwentyAndRefreshAddsNewOnesOnTop() {
        loginAs("bruno", "purr456");
        // 21 comments is one more than the page size of 20, so the list needs exactly two pages.
        for (int i = 1; i <= 21; i++) {
            // text is declared inside the loop so the lambda can capture it; i changes on each
            // pass and could not be captured.
            String text = "meow " + i;
            this.<Comment>call(cb -> feed().comment(5L, text, cb));               // dan's felix
        }
        loginAs("dan", "tabby000");
        NotificationsActivity screen = launch(NotificationsActivity.class);
        NotificationsFragment tab = tab(screen, NotificationsActionType.COMMENT);
        waitFor(() -> tab.notifications.size() == 20);
        // The first page holds 20 of the 21 rows, so paging must not be marked as ended yet.
        assertEquals(false, tab.paging.getEnded());

        // Scrolling to index 19, the last row of the first page, is what should make the fragment
        // ask for the next page.
        laidOut(tab.notificationsRecyclerView).scrollToPosition(19);
        // laidOut never returns null; the check only makes the list lay out again on each poll
        // while the second page is awaited.
        waitFor(() -> laidOut(tab.notificationsRecyclerView) != null && tab.notifications.size() == 21);
        // Rows come newest first: the first page holds meow 21 down to meow 2, and the second page
        // holds only meow 1, at index 20.
        assertTrue(tab.notifications.get(20).text.endsWith(": meow 1"));
        assertEquals(true, tab.paging.getEnded());

        loginAs("bruno", "purr456");
        this.<Comment>call(cb -> feed().comment(5L, "meow 22", cb));
        loginAs("dan", "tabby000");
        // The refresh listener is called directly, as a pull-to-refresh gesture would call it.
        new NotificationsRefreshListener(tab).onRefresh();
        waitFor(() -> tab.notifications.size() == 22);
        // After the refresh the total is 22 and the new comment is at index 0, so refresh puts new
        // rows on top and keeps the older ones.
        assertTrue(tab.notifications.get(0).text.endsWith(": meow 22"));
    }

    @Test
    public void pushShowsTheNotificationCountedPerTypeAndOpensItsTarget() {
        loginAs("ana", "meow123");
        NotificationsListenerService service = Robolectric.setupService(NotificationsListenerService.class);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String follow = "{\"id\":900,\"date\":1700000000000,\"actionType\":\"FOLLOW_REQUEST\","
                + "\"fromUser\":2,\"text\":\"@bruno started following @mimi\",\"profileImageLink\":\"https://api.example/media/u2.jpg\"}";

        // The notification JSON travels as the value of the data key payload, the same way a
        // server push would carry it.
        service.onMessageReceived(push("payload", follow));
        waitFor(() -> shadowOf(manager).size() == 1);
        // The id of a shown notification is the ordinal of its ActionType, so there is one slot
        // for each type.
        Notification shown = shadowOf(manager).getNotification(ActionType.FOLLOW_REQUEST.ordinal());
        assertEquals("likes_", shown.getChannelId());
        assertEquals("@bruno started following @mimi", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shown.getLargeIcon() != null);                          // bruno's picture, downloaded
        assertEquals("android.resource://" + app().getPackageName() + "/" + R.raw.notification,
                manager.getNotificationChannel("likes_").getSound().toString());
        // The content intent holds a back stack: the feed first, then the page of the user who
        // followed.
        List<Intent> opens = Arrays.asList(shadowOf(shown.contentIntent).getSavedIntents());
        assertEquals(FeedActivity.class.getName(), opens.get(0).getComponent().getClassName());
        assertEquals(UserActivity.class.getName(), opens.get(1).getComponent().getClassName());
        assertEquals(2L, opens.get(1).getLongExtra("userId", 0));

        // Replacing 900 changes only the id, because no other part of the payload contains 900; a
        // second push of the same type then takes the same slot, and its text becomes a count.
        service.onMessageReceived(push("payload", follow.replace("900", "901")));
        waitFor(() -> "You have 2 new follow requests".equals(shadowOf(manager)
                .getNotification(ActionType.FOLLOW_REQUEST.ordinal()).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        Intent grouped = shadowOf(shadowOf(manager).getNotification(ActionType.FOLLOW_REQUEST.ordinal()).contentIntent).getSavedIntent();
        // The per-type counter is kept in the default shared preferences under notificationsCount
        // followed by the type name.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app()).getInt("notificationsCountFOLLOW_REQUEST", 0));
        NotificationsActivity screen = launch(grouped);
        assertEquals(NotificationsActionType.NEW_FOLLOWER.getPosition(), screen.tabsPager.getCurrentItem());
        // The default of -1 tells a counter reset to 0 by opening the screen apart from a key that
        // is missing.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app()).getInt("notificationsCountFOLLOW_REQUEST", -1));

        // A push carrying AL_KEY belongs to the chat: it is stored as an unread chat message, and
        // no second system notification appears.
        service.onMessageReceived(push("AL_KEY", "APPLOZIC_01"));
        waitFor(() -> new MessageDatabaseService(app()).getTotalUnreadCount() == 1);
        assertEquals(1, shadowOf(manager).size());

        // A new token must reach both the value the app holds in memory and its preferences.
        service.onNewToken("token-2");
        assertEquals("token-2", app().getRegistrationId());
        assertEquals("token-2", app().preferences.prefs().getString("registration_id", null));
    }


    @Test
    public void pushesShowOnlyWhatTheLoginAndTheSettingAllowOnTheChannelOfTheirType() {
        NotificationsListenerService service = Robolectric.setupService(NotificationsListenerService.class);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        String like = "{\"id\":910,\"date\":1,\"actionType\":\"LIKE\",\"photoId\":6,\"fromUser\":2,\"text\":\"liked\"}";
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app());
        // commit writes synchronously, so the service reads the sound setting already switched
        // off.
        settings.edit().putBoolean(app().getString(R.string.settings_notifications_sound), false).commit();

        // With nobody logged in, the like is dropped and only the SYSTEM message shows, so waiting
        // for a count of 1 covers both pushes.
        service.onMessageReceived(push("payload", like));                // nobody logged in: only system messages
        service.onMessageReceived(push("payload", "{\"id\":911,\"date\":1,\"actionType\":\"SYSTEM\","
                + "\"link\":\"https://news.example/news\",\"text\":\"News\"}"));
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification news = shadowOf(manager).getNotification(ActionType.SYSTEM.ordinal());
        assertEquals("system_", news.getChannelId());
        // A system notification opens its link through the data of the intent, not through an
        // activity of the app.
        assertEquals("https://news.example/news", shadowOf(news.contentIntent).getSavedIntent().getDataString());
        assertEquals(null, manager.getNotificationChannel("system_").getSound());   // the sound setting is off

        loginAs("ana", "meow123");
        // Deleting one channel shows that the service creates a missing channel again before it
        // posts a notification of that type.
        manager.deleteNotificationChannel("ranking_");                   // the channel of a type is missing, the others are there
        settings.edit().putBoolean(app().getString(R.string.settings_notifications), false).commit();
        // With notifications switched off this like is dropped, and the setting is switched back
        // on before the badge push arrives.
        service.onMessageReceived(push("payload", like));                // notifications switched off
        settings.edit().putBoolean(app().getString(R.string.settings_notifications), true).commit();
        service.onMessageReceived(push("payload", "{\"id\":912,\"date\":1,\"actionType\":\"BADGE\",\"destinationName\":\"mimi\","
                + "\"text\":\"@mimi earned the badge Liked\",\"badge\":{\"id\":1,\"type\":\"PROFILE\",\"trigger\":\"LIKES\"}}"));
        waitFor(() -> shadowOf(manager).size() == 2);
        // Slot LIKE stays empty while slot BADGE is filled, so the count of 2 must come from the
        // earlier system notification plus the badge.
        assertEquals(null, shadowOf(manager).getNotification(ActionType.LIKE.ordinal()));
        Notification won = shadowOf(manager).getNotification(ActionType.BADGE.ordinal());
        assertEquals("ranking_", won.getChannelId());
        assertTrue(manager.getNotificationChannel("ranking_") != null);
        assertTrue(won.getLargeIcon() != null);
        // Index 1 skips the first intent of the back stack and reaches the profile screen.
        Intent profile = shadowOf(won.contentIntent).getSavedIntents()[1];
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("mimi", profile.getStringExtra("username"));
    }

    @Test
    public void feedRegistersTheChatUserAndMenusOpenTheConversation() {
        // The push token is stored before the feed opens, so the feed can hand it to the chat when
        // it registers the user.
        app().preferences.putValue("registration_id", "push-1");
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        SharedPreferences chat = app().getSharedPreferences("applozic", Context.MODE_PRIVATE);
        // The chat library keeps its state in the applozic preferences file, so that file shows
        // when registration has finished.
        waitFor(() -> "push-1".equals(chat.getString("push_token", null)));
        assertEquals("1", MobiComUserPreference.getInstance(app()).getUserId());
        assertEquals("ana", chat.getString("display_name", null));

        shadowOf(feed).clickMenuItem(R.id.menu_feed_chat);
        Intent conversations = nextStarted();
        assertEquals(ConversationActivity.class.getName(), conversations.getComponent().getClassName());

        UserActivity page = launch(new Intent(app(), UserActivity.class).putExtra("userId", 2L));
        // The menu is used only after the user page has loaded the username, which the
        // conversation title then shows.
        waitFor(() -> "bruno".equals(page.usernameString));
        shadowOf(page).clickMenuItem(R.id.menu_chat);
        ConversationActivity conversation = launch(nextStarted());
        assertEquals("Chat with bruno (2)", conversation.textView.getText().toString());
    }

    @Test
    public void chatPushMarksTheChatIconOfTheOpenFeed() {
        loginAs("dan", "tabby000");
        FeedActivity feed = launch(FeedActivity.class);
        // chatMenuItem is set only once the options menu exists, so this waits until it is there
        // before reading its icon.
        waitFor(() -> feed.chatMenuItem != null);
        assertEquals(R.drawable.chat, shadowOf(feed.chatMenuItem.getIcon()).getCreatedFromResId());

        // A separate service instance gets the chat push while the feed stays open, and the feed
        // must then swap its icon.
        Robolectric.setupService(NotificationsListenerService.class).onMessageReceived(push("AL_KEY", "APPLOZIC_01"));
        waitFor(() -> shadowOf(feed.chatMenuItem.getIcon()).getCreatedFromResId() == R.drawable.chat_with_notification);
    }

    // ---------------------------------------------------------------- helpers

    private static RemoteMessage push(String key, String value) {
        // Each message carries exactly one data pair; the sender address is only there because the
        // builder needs one.
        return new RemoteMessage.Builder("x@gcm.googleapis.com").addData(key, value).build();
    }

    private FeedServiceInterface feed() {
        return ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app());
    }

    /**
     * Returns the first fragment in the activity's fragment manager whose actionType matches,
     * comparing the enum by identity.
     */
    private static NotificationsFragment tab(NotificationsActivity screen, NotificationsActionType type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationsFragment && ((NotificationsFragment) f).actionType == type) {
                return (NotificationsFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Forces a measure and a layout at a fixed size of 480 by 800; each call picks up data and
     * scroll changes made since the last pass.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
