/*
 * Drives the app's game, ranking, badge and daily-dose screens end to end under Robolectric,
 * against a backend whose in-memory store the tests read and change directly to check each effect.
 * Each test logs in, launches an activity and waits on a condition of its fields until
 * asynchronous loads settle. It then clicks views, dialog buttons or menu items and asserts on the
 * next started intent, visible texts, dialogs, toasts or store values. The private helpers at the
 * end lay out recycler views so their rows exist, pick filter values through nested dialogs, build
 * the game intent and synthesize a double tap.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import br.com.dorteria.hashcat.R;

import br.com.dorteria.hashcat.activity.DailyDoseActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeProgressionsActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeTypesActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.activity.game.GameCategoryActivity;
import br.com.dorteria.hashcat.activity.game.GameMainActivity;
import br.com.dorteria.hashcat.activity.ranking.RankingActivity;
import br.com.dorteria.hashcat.rest.entities.Photo;

import app.feed.PhotoStats;
import backend.Store;

/**
 * Relies on members it does not declare, such as server, loginAs, launch, nextStarted, waitFor,
 * visibleTexts, latestDialog, withText, clickItem and app, taken from JobTest.
 */
public class GameJobsTest extends JobTest {

    @Test
    public void pickACategory() {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        feed.findViewById(R.id.toolbar_play).performClick();
        GameCategoryActivity categories = launch(nextStarted());
        RecyclerView grid = categories.categoriesGrid;
        // The categories arrive asynchronously, so the test first waits for all six items in the
        // adapter, then lays the grid out so its rows exist as children.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        layOut(grid);
        assertTrue(visibleTexts(grid).contains("sleepy"));
        // Clicking the child at position 2 must start the game with categoryId 3, so the test
        // expects the categories in id order: ids 1 to 6 at positions 0 to 5.
        grid.getChildAt(2).performClick();
        Intent game = nextStarted();
        assertEquals(GameMainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3L, game.getLongExtra("categoryId", 0));
    }

    @Test
    public void voteInTheGame() {
        loginAs("ana", "meow123");
        GameMainActivity game = launch(gameOf(3L, "sleepy"));
        waitFor(() -> game.mashPhotos != null);
        List<Photo> pair = game.mashPhotos;
        View winner = game.categoryLayoutMash1.findViewById(R.id.game_photo);
        // The first photo of the pair is shown in the first mash layout, and its game_photo view
        // is tagged with that photo's id.
        assertEquals(pair.get(0).id, winner.getTag());
        assertTrue(visibleTexts(game.categoryLayoutMash2).contains(pair.get(1).profile.username));
        // The winner's wins are read before the vote so the assertion after it can expect exactly
        // one more, with a delta of 0.
        double wins = server.store.photos.get(pair.get(0).id).wins;

        doubleTap(winner);
        // A new list in mashPhotos marks the end of the vote round trip, because the screen
        // replaces the pair after voting.
        waitFor(() -> game.mashPhotos != pair);
        assertEquals(wins + 1, server.store.photos.get(pair.get(0).id).wins, 0);
        // The voted pair is stored under a key of "1:", then the lower id, a colon and the higher
        // id, so ids 7 and 4 give "1:4:7" whichever photo won.
        assertTrue(server.store.votedPairs.contains("1:" + Math.min(pair.get(0).id, pair.get(1).id) + ":" + Math.max(pair.get(0).id, pair.get(1).id)));

        List<Photo> second = game.mashPhotos;
        // Only checks that this button also brings a new pair; no store value is asserted for it.
        game.findViewById(R.id.too_cute_button).performClick();
        waitFor(() -> game.mashPhotos != second);
    }

    @Test
    public void reportAPhotoFromTheGame() {
        loginAs("ana", "meow123");
        GameMainActivity game = launch(gameOf(3L, "sleepy"));
        waitFor(() -> game.mashPhotos != null);
        long reported = game.mashPhotos.get(1).id;
        game.findViewById(R.id.report_button).performClick();
        // Reporting goes through two dialogs: a confirmation whose positive button leads to a
        // choice list, where index 1 is then selected.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog choice = latestDialog();
        choice.setSelectedIndex(1);
        choice.getActionButton(DialogAction.POSITIVE).performClick();
        // The report has finished once the latest dialog is no longer the choice list; the dialog
        // after it must carry the reported title.
        waitFor(() -> ShadowDialog.getLatestDialog() != choice);
        assertEquals(1, server.store.photos.get(reported).reports);
        assertEquals(game.getString(R.string.feed_dialog_title_reported), latestDialog().getTitleView().getText().toString());
    }

    @Test
    public void categoryWithoutAPairAsksToGoBackOrToPostAVideo() {
        loginAs("ana", "meow123");
        GameMainActivity kitten = launch(gameOf(6L, "kitten"));           // ana's own kitten photo is not played
        // No pair can be formed here, so the screen shows a dialog instead of photos, and the test
        // polls until it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog noPhotos = latestDialog();
        assertEquals(kitten.getString(R.string.game_dialog_title_no_photos), noPhotos.getTitleView().getText().toString());
        noPhotos.getActionButton(DialogAction.POSITIVE).performClick();
        // The no-photos dialog's positive button finishes the game screen.
        assertTrue(kitten.isFinishing());

        GameMainActivity sleepy = launch(gameOf(3L, "sleepy"));
        waitFor(() -> sleepy.mashPhotos != null);
        // Sleepy has photos but no videos, so switching the media type to video must raise the
        // no-videos dialog.
        withText(sleepy.mediaTypeSelector, sleepy.getString(R.string.media_type_video)).performClick();
        // The first dialog can still be the latest one, so the wait also requires a different
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != noPhotos && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog noVideos = latestDialog();
        assertEquals(sleepy.getString(R.string.game_dialog_title_no_videos), noVideos.getTitleView().getText().toString());
        noVideos.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(TakePhotoVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(sleepy.isFinishing());
    }

    @Test
    public void voteAndReportOnAPhotoGoneMeanwhile() {
        loginAs("ana", "meow123");
        GameMainActivity game = launch(gameOf(3L, "sleepy"));
        waitFor(() -> game.mashPhotos != null);
        List<Photo> pair = game.mashPhotos;
        // Removing the first photo makes the backend fail any action on it; the removed entry is
        // kept so the end of the test can put it back.
        Store.Photo gone = server.store.photos.remove(pair.get(0).id);
        double loserMashes = server.store.photos.get(pair.get(1).id).mashs;

        // Calls the report handler directly with a null view; the latest dialog after it is the
        // reason list, and index 0 is chosen.
        game.report(null);
        MaterialDialog choice = latestDialog();
        choice.setSelectedIndex(0);
        choice.getActionButton(DialogAction.POSITIVE).performClick();
        // The report of a missing photo ends in a toast with the not-reported text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(game.getString(R.string.comment_dialog_title_not_reported), ShadowToast.getTextOfLatestToast());

        doubleTap(game.categoryLayoutMash1.findViewById(R.id.game_photo));
        // Even a failed vote loads a new pair, after which the toast must show the voting error.
        waitFor(() -> game.mashPhotos != pair);
        assertEquals(game.getString(R.string.game_main_error_voting), ShadowToast.getTextOfLatestToast());
        // The failed vote must leave the other photo's mash count unchanged.
        assertEquals(loserMashes, server.store.photos.get(pair.get(1).id).mashs, 0);
        // Returns the removed photo to the store so later reads of that id find it again.
        server.store.photos.put(gone.id, gone);
    }

    @Test
    public void rankingByLikes() {
        loginAs("ana", "meow123");
        RankingActivity ranking = launch(RankingActivity.class);
        waitFor(() -> !ranking.photos.isEmpty());
        ranking.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        ranking.filterDialog.findViewById(R.id.order_by_likes).performClick();
        // The apply button is found by its text anywhere in the filter dialog's window.
        withText(ranking.filterDialog.getWindow().getDecorView(), ranking.getString(R.string.feed_filter_label_apply)).performClick();
        assertEquals(ranking.getString(R.string.ranking_title_ranking_by_likes), ((TextView) ranking.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor(() -> !ranking.photos.isEmpty());
        assertEquals(Long.valueOf(1), ranking.photos.get(0).id);           // 3 likes
        // Ordered by likes, the ranking holds as many rows as the store has entries whose
        // mediaType is "PHOTO".
        assertEquals(ranking.photos.size(), server.store.photosWhere(ph -> "PHOTO".equals(ph.mediaType)).size());
    }

    @Test
    public void rankingWithItsFilters() {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        feed.findViewById(R.id.toolbar_rankings).performClick();
        // Built through an ActivityController rather than launch so its instance state can be
        // saved further down.
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class, nextStarted()).setup();
        RankingActivity ranking = controller.get();
        waitFor(() -> !ranking.photos.isEmpty());
        int all = ranking.photos.size();
        assertEquals("simba", ranking.photos.get(0).username);   // 2 wins of 2 mashes, the best rate

        ranking.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        // The root view of the filter dialog, reached from one of its views, lets pick find each
        // filter label by text.
        View filters = ranking.filterDialog.findViewById(R.id.order_by_wins).getRootView();
        pick(filters, R.string.ranking_filter_label_breed, 1);      // Persian
        pick(filters, R.string.ranking_filter_label_country, 0);    // Brasil
        pick(filters, R.string.ranking_filter_label_age, 4);        // 24 - 60 months
        pick(filters, R.string.ranking_filter_label_category, 1);   // #sleepy (0 is overall)
        withText(filters, ranking.getString(R.string.feed_filter_label_apply)).performClick();
        waitFor(() -> !ranking.photos.isEmpty());
        assertEquals(3, ranking.photos.size());                     // luna's photos of sleepy
        for (PhotoStats row : ranking.photos) {
            assertEquals("luna", row.username);
        }
        String chips = visibleTexts(ranking.filterLayout);
        assertTrue(chips, chips.contains("Persian x") && chips.contains("Brasil x") && chips.contains("24 - 60") && chips.contains("#sleepy x"));
        Bundle saved = new Bundle();                                // what the system keeps of the screen, its filters with it
        controller.saveInstanceState(saved);
        Parcel kept = Parcel.obtain();
        // Writing the saved bundle into a Parcel makes it go through the same marshalling the
        // system applies across a process restart.
        kept.writeBundle(saved);

        // Removes the four filter chips from index 3 down to 0, waiting for a reload after each,
        // so every index stays in range if a click removes its chip.
        for (int chip = 3; chip >= 0; chip--) {
            ranking.filterLayout.getChildAt(chip).performClick();
            waitFor(() -> !ranking.photos.isEmpty());
        }
        // With every chip removed, the ranking is back to its unfiltered size.
        assertEquals(all, ranking.photos.size());

        app().breeds = null;                                        // the process gone: the lists are not cached when the screen comes back
        app().countries = null;
        app().categories = null;
        // Rewinds the parcel to its start so readBundle reads what was written.
        kept.setDataPosition(0);
        // The test's class loader is passed so the bundle's contents can be read back, and the
        // screen is set up from that bundle.
        RankingActivity restored = Robolectric.buildActivity(RankingActivity.class).setup(kept.readBundle(getClass().getClassLoader())).get();
        waitFor(() -> !restored.photos.isEmpty());
        assertEquals(3, restored.photos.size());                    // luna's photos of sleepy again
    }

    @Test
    public void mediaTypeLabelsInTurkish() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));                  // lower-cased there, VIDEO has a dotless i
        try {
            loginAs("ana", "meow123");
            RankingActivity ranking = launch(RankingActivity.class);
            assertNotNull(withText(ranking.mediaTypeSelector, ranking.getString(R.string.media_type_video)));
            GameMainActivity game = launch(gameOf(3L, "sleepy"));
            assertNotNull(withText(game.mediaTypeSelector, game.getString(R.string.media_type_video)));
        } finally {
            // Restored in finally so the Turkish locale cannot leak into other tests when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void badgeTypesAndProgressions() {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.menu_badges));
        BadgeTypesActivity types = launch(nextStarted());
        layOut(types.badgesGrid);
        types.badgesGrid.getChildAt(1).performClick();                 // wins
        BadgeProgressionsActivity progressions;
        // While this lock on the store is held, the help menu is clicked and the main looper runs
        // for 500 ms.
        synchronized (server.store) {                                  // help asked for before the backend answers: no row yet
            progressions = launch(nextStarted());
            shadowOf(progressions).clickMenuItem(R.id.menu_help);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The help intro must be on screen even though no progression row had loaded.
        assertTrue(visibleTexts(progressions.getWindow().getDecorView()).contains(progressions.getString(R.string.wizard_label_badge_progressions_intro)));
        // Once the lock is released the two progressions load.
        waitFor(() -> progressions.badgeItems.size() == 2);
        layOut(progressions.badgesRecyclerView);
        String rows = visibleTexts(progressions.badgesRecyclerView);
        assertTrue(rows, rows.contains("Winner") && rows.contains("Champion"));
        ((View) progressions.badgesRecyclerView.findViewById(R.id.iconeBadge).getParent()).performClick();
        assertEquals(4L, nextStarted().getLongExtra("badgeId", 0));
    }

    @Test
    public void badgeWithItsLatestEarnersShared() {
        loginAs("ana", "meow123");
        // The badge is opened as the user's own, for the profile mimi, which makes it shareable.
        Intent intent = new Intent(app(), BadgeActivity.class).putExtra("badgeId", 4L).putExtra("self", true).putExtra("username", "mimi");
        BadgeActivity badge = launch(intent);
        waitFor(() -> badge.latestUser.getAdapter() != null);
        assertEquals("Winner", badge.badgeName.getText().toString());
        layOut(badge.latestUser);
        String earners = visibleTexts(badge.latestUser);
        assertTrue(earners, earners.contains("mimi") && earners.contains("felix"));

        assertTrue(badge.shareMenuItem.isVisible());
        shadowOf(badge).clickMenuItem(R.id.menu_share);
        withText(badge.shareDialog.getWindow().getDecorView(), badge.getString(R.string.share_label_share)).performClick();
        Intent chooser = nextStarted();
        // Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // For a profile badge the shared text is formatted with the profile name and the badge
        // name.
        assertEquals(badge.getString(R.string.share_badge_text_profile, "mimi", "Winner"), send.getStringExtra(Intent.EXTRA_TEXT));

        View row = new View(app());                                         // the same badge from a badge list: not hers to share
        row.setTag(4L);
        // showBadge reads the badge id from the view's tag, here 4, and starts the badge screen,
        // this time without self set.
        badge.showBadge(row);
        BadgeActivity listed = launch(nextStarted());
        waitFor(() -> listed.latestUser.getAdapter() != null);
        assertFalse(listed.shareMenuItem.isVisible());
    }

    @Test
    public void userBadgeShowsTheLatestUsersAndSharesWithoutACat() {
        loginAs("ana", "meow123");
        BadgeActivity badge = launch(new Intent(app(), BadgeActivity.class).putExtra("badgeId", 8L).putExtra("self", true));   // follows 1 cat
        waitFor(() -> badge.latestUser.getAdapter() != null);
        layOut(badge.latestUser);
        String earners = visibleTexts(badge.latestUser);
        assertTrue(earners, earners.contains("ana") && earners.contains("dan"));
        shadowOf(badge).clickMenuItem(R.id.menu_share);
        withText(badge.shareDialog.getWindow().getDecorView(), badge.getString(R.string.share_label_share)).performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // For a user badge the shared text takes only the badge name, with no cat's name.
        assertEquals(badge.getString(R.string.share_badge_text_user, "Curious"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dailyDoseByFriendsAndByRegion() {
        loginAs("ana", "meow123");
        DailyDoseActivity dose = launch(DailyDoseActivity.class);
        String[] lists = {"Latest most liked by your friends", "Latest most liked in your region", "Latest most voted by your friends", "Latest most voted in your region"};
        // All four lists have loaded once the last page carries the fourth ranking type.
        waitFor(() -> dose.pagerAdapter != null && lists[3].equals(dose.pagerAdapter.photos.get(dose.pagerAdapter.getCount() - 1).rankingType));
        // A LinkedHashSet keeps ranking types in order of first appearance, so the comparison
        // below checks that the four lists appear, each once, in that order.
        Set<String> types = new LinkedHashSet<>();
        for (Photo photo : dose.pagerAdapter.photos) {
            types.add(photo.rankingType);
            if (photo.rankingType.endsWith("region")) {
                assertEquals(Long.valueOf(1), server.store.profiles.get(photo.profile.id).country);   // ana lives in Brasil
            } else if (photo.rankingType.equals(lists[0])) {
                assertTrue(Arrays.asList(1L, 3L, 9L).contains(photo.id));                     // liked by bruno, carla or dan
            } else {
                assertTrue(Arrays.asList(3L, 5L, 6L).contains(photo.profile.id));            // cats ana follows
            }
        }
        assertEquals(Arrays.asList(lists), new ArrayList<>(types));
        String page = visibleTexts(dose.viewPager);
        // The visible page must show the first list's title and the username of its first photo.
        assertTrue(page, page.contains(lists[0]) && page.contains(dose.pagerAdapter.photos.get(0).profile.username));
    }

    @Test
    public void dailyDoseInACountryOutsideTheList() {
        server.store.users.get(4L).country = null;                          // dan gave no country: his phone's is used
        loginAs("dan", "tabby000");
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("de");                             // not in the country list
        for (int open = 0; open < 2; open++) {                              // the countries fetched, then cached
            DailyDoseActivity dose = launch(DailyDoseActivity.class);
            // Each pass waits until the countries are set on the application and the loading
            // dialog is gone.
            waitFor(() -> app().countries != null && !dose.loadingDialog.isShowing());
            String page = visibleTexts(dose.viewPager);
            assertTrue(page, page.contains(dose.pagerAdapter.photos.get(0).profile.username));
        }
    }

    @Test
    public void dailyDoseReminderOpensTheDailyDose() throws Exception {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);                     // the feed schedules the reminder
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The reminder is the next scheduled alarm and repeats once a day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        shadowOf(alarms).fireAlarm(alarm);
        // Running the main looper lets the fired alarm post its notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));   // API 26+ drops it on a missing channel
        assertEquals(app().getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent must open the daily dose screen.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DailyDoseActivity.class.getName(), opens.getComponent().getClassName());

        feed.logout();
        // Logging out must leave no alarm scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /**
     * Measures and lays a view out at an exact 1080 by 4000 size so a RecyclerView creates its
     * visible rows as children, which getChildAt and visibleTexts need.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Opens a lookup of the filter dialog and picks an item of its list. */
    private void pick(View filters, int label, int item) {
        // The latest dialog is remembered so the wait below can tell when the lookup dialog has
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        withText(filters, filters.getContext().getString(label)).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Clicks the item at the given position in that lookup dialog.
        clickItem(latestDialog(), item);
    }

    /**
     * Builds the intent the category grid sends to the game screen, with the category id and name
     * as extras.
     */
    private Intent gameOf(long categoryId, String name) {
        return new Intent(app(), GameMainActivity.class).putExtra("categoryId", categoryId).putExtra("categoryName", name);
    }

    /** Two taps on a view, as a finger gives them (the game's vote). */
    private static void doubleTap(View view) {
        // Every event shares t as its down time; the taps fall at 0, 50, 150 and 200 ms after it,
        // so the second press comes 150 ms after the first, inside the platform's double-tap
        // timeout.
        long t = SystemClock.uptimeMillis();
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}};
        for (int[] tap : taps) {
            // Each event is dispatched at point 10, 10 with no meta state, as a finger touching
            // the view would give it.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], 10, 10, 0));
        }
    }
}
