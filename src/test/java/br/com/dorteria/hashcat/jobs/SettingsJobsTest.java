/*
 * Robolectric tests of the settings screen and of the feed and search menus that share its
 * actions. Each test logs in through the inherited JobTest helpers, launches a screen and taps
 * preference rows, menu items or dialog buttons. It then checks the toasts, the intents queued on
 * the application shadow, the shared preferences or the test server's store. The private helpers
 * find preference rows by their key string, fill in and submit the password dialog, and register
 * fake share targets with the package manager shadow. They also step through tour overlays by
 * polling the window's decor view while advancing the main looper.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.fragment.settings.SettingsFragment;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.UserSettingsActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeTypesActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;

public class SettingsJobsTest extends JobTest {

    /** Change the password; a mismatch and a wrong old password change nothing. */
    @Test
    public void changePassword() {
        loginAs("dan", "tabby000");
        UserSettingsActivity settings = launch(UserSettingsActivity.class);

        View dialog = openPasswordDialog(settings);
        // These first two attempts are rejected on the client with a toast, so the same dialog
        // view stays in use. The attempt that reaches the server closes the dialog, which is why
        // the last attempt opens a new one.
        changePassword(settings, dialog, "", "", "");
        assertEquals(settings.getString(R.string.validation_fields_missing), ShadowToast.getTextOfLatestToast());
        changePassword(settings, dialog, "tabby000", "catnip1", "catnip2");
        assertEquals(settings.getString(R.string.change_password_toast_differs), ShadowToast.getTextOfLatestToast());

        // A wrong old password still closes the dialog, so waiting for that orders the check after
        // the reply. The store's user 4, the logged-in account, keeps its old password.
        changePassword(settings, dialog, "wrong", "catnip1", "catnip1");
        waitFor(() -> !settings.passwordDialog.isShowing());
        assertEquals(settings.getString(R.string.change_password_toast_not_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("tabby000", server.store.users.get(4L).password);

        changePassword(settings, openPasswordDialog(settings), "tabby000", "catnip1", "catnip1");
        waitFor(() -> !settings.passwordDialog.isShowing());
        assertEquals(settings.getString(R.string.change_password_toast_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("catnip1", server.store.users.get(4L).password);
        assertEquals(FeedActivity.class.getName(), startAgain());           // the next start logs in with the new one
    }

    /** The switches turned off are sent when leaving; the links open their screens. */
    @Test
    public void notificationSwitchesAndLinks() {
        loginAs("dan", "tabby000");
        UserSettingsActivity settings = launch(UserSettingsActivity.class);
        clickPreference(settings, R.string.settings_notifications);
        clickPreference(settings, R.string.settings_notifications_chat_sound);
        // Leaving the screen sends the switch values, so the test polls the store until
        // notificationsOn turns false. The chat-sound row is expected to change only the local
        // "lp" preference, so meowOn on the server stays true.
        settings.onBackPressed();
        waitFor(() -> !server.store.users.get(4L).notificationsOn);
        assertTrue(server.store.users.get(4L).meowOn);
        assertFalse(app().getSharedPreferences("lp", Context.MODE_PRIVATE).getBoolean("chatMeowOn", true));

        // A new instance is launched because the previous one was left with back.
        settings = launch(UserSettingsActivity.class);
        assertOpens(settings, R.string.settings_find_friends_suggestions, FriendsAddActivity.class);
        assertOpens(settings, R.string.settings_badges, BadgeTypesActivity.class);
        // The profile link must carry the logged-in user's id, 4, as "userId"; the default 0 would
        // show the extra is missing.
        assertEquals(4L, assertOpens(settings, R.string.settings_my_profile, UserActivity.class).getLongExtra("userId", 0));
        assertOpens(settings, R.string.settings_my_cats_profiles, ProfileChooseActivity.class);
    }

    /** Invite from the settings: a chooser of the allowed apps with the app's message. */
    @Test
    public void inviteFriends() {
        loginAs("dan", "tabby000");
        // Three apps answer text/plain sends. The assertions below expect the first to be the
        // chooser's target, the one with a parent activity name to appear only as a tweet URL
        // among the initial intents, and the third not to be offered.
        installSharingApp("com.whatsapp", null);
        installSharingApp("com.twitter.android", "com.twitter.android.MainActivity");
        installSharingApp("com.example.notes", null);
        UserSettingsActivity settings = launch(UserSettingsActivity.class);
        clickPreference(settings, R.string.settings_invite_friends);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", first.getPackage());
        assertEquals(settings.getString(R.string.share_message), first.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Exactly one extra intent, so the third installed app is left out.
        assertEquals(1, others.length);
        assertTrue(((Intent) others[0]).getDataString().startsWith("https://twitter.com/intent/tweet?text="));
    }

    /** Feedback by e-mail from the settings and from the feed's options menu. */
    @Test
    public void feedbackByEmail() {
        loginAs("dan", "tabby000");
        UserSettingsActivity settings = launch(UserSettingsActivity.class);
        clickPreference(settings, R.string.settings_feedback);
        // The mail intent comes wrapped in a chooser, so it is read back from EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback - Cat Photos", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        FeedActivity feed = launch(FeedActivity.class);
        shadowOf(app()).clearNextStartedActivities();                      // what the feed started on its own
        shadowOf(feed).clickMenuItem(R.id.menu_feedback);
        // The feed's menu uses a different address than the settings row.
        assertEquals("support@mail.example", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
    }

    /** The search screen's tour from the menu's help, both its stages, shown again once finished; the feed's help post. */
    @Test
    public void helpTour() {
        loginAs("ana", "meow123");
        SearchActivity search = launch(SearchActivity.class);
        shadowOf(search).clickMenuItem(R.id.menu_help);
        // Only the first line of each step's visible text is kept. Indexes 3 and 4 are checked
        // because the search tour continues into a second stage after its first steps.
        List<String> steps = takeTour(search);
        assertEquals(search.getString(R.string.wizard_label_search_intro), steps.get(0));
        assertEquals(search.getString(R.string.wizard_label_search_photo_suggestions), steps.get(3));
        assertEquals(search.getString(R.string.wizard_label_search_profile_suggestions), steps.get(4));
        // Each stage records its completion under its own key: the activity's class name, then the
        // same name with "_2".
        assertTrue(new WizardListener(search, search.getClassName()).isCompleted());
        assertTrue(new WizardListener(search, search.getClassName() + "_2").isCompleted());

        // Once both stages are completed, the help item still starts the tour again from its
        // intro.
        shadowOf(search).clickMenuItem(R.id.menu_help);
        assertEquals(search.getString(R.string.wizard_label_search_intro), visibleTexts(shownStep(search)).split("\n")[0]);

        FeedActivity feed = launch(FeedActivity.class);
        shadowOf(app()).clearNextStartedActivities();                      // what the screens started on their own
        shadowOf(feed).clickMenuItem(R.id.menu_help);                       // the feed's help: the help post's tour
        // The feed's help starts the single-post screen, which is launched from that intent so its
        // tour can be taken.
        SinglePhotoFeedActivity post = launch(nextStarted());
        assertEquals(feed.getString(R.string.wizard_label_feed_intro), takeTour(post).get(0));
    }

    /** The rating prompt comes at the seventh start of the feed. */
    @Test
    public void rateTheApp() {
        loginAs("ana", "meow123");
        // A launch_count of 5 makes the next two feed launches the sixth and seventh. Only the
        // second of them may show the prompt.
        app().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("launch_count", 5).commit();
        launch(FeedActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch(FeedActivity.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app().getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
    }

    private static SettingsFragment fragment(UserSettingsActivity settings) {
        // Returns null when no fragment sits in content_frame, and every caller would then fail on
        // getView.
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the preference's row in the settings list. */
    private static void clickPreference(UserSettingsActivity settings, int key) {
        // The preference list is the fragment's android.R.id.list ListView. Rows are matched by
        // comparing each Preference's key with the string resource, so a preference keyed by
        // another text is not found.
        ListView list = fragment(settings).getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (settings.getString(key).equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // The position and the id are both passed as i. No row view is passed, as the
                // click handling is expected to work from the position alone.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no preference " + settings.getString(key));
    }

    private Intent assertOpens(UserSettingsActivity settings, int key, Class<?> screen) {
        clickPreference(settings, key);
        // The intent is returned so callers can check its extras, as the profile link's userId.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View openPasswordDialog(UserSettingsActivity settings) {
        clickPreference(settings, R.string.settings_change_password);
        // Takes the dialog the password row just opened and hands back its custom view, where the
        // fields and buttons are looked up.
        return latestDialog().getCustomView();
    }

    private static void changePassword(UserSettingsActivity settings, View dialog, String old, String pw, String again) {
        ((EditText) dialog.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.newPassword)).setText(pw);
        ((EditText) dialog.findViewById(R.id.newPasswordConfirmation)).setText(again);
        // The buttons are taken as the last child of the custom view. The second child of that row
        // is tapped as the submit button, so a change to the dialog's layout order breaks this
        // helper.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog).getChildAt(((ViewGroup) dialog).getChildCount() - 1);
        buttons.getChildAt(1).performClick();
    }

    private void installSharingApp(String packageName, String parentActivityName) {
        // The activity name is the package name plus ".Share". The parent activity name, null for
        // two of the apps, is the only field that differs between the registered targets.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.parentActivityName = parentActivityName;
        // Registered against an ACTION_SEND text/plain intent, so a package manager query for that
        // intent lists this app.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    /** The tour step on screen, after the delays the screen waits for. */
    private static WizardItem shownStep(Activity search) {
        // Polls at most 40 times, each advancing the looper clock by 100 ms: about 4 s of
        // simulated time. The result is null when no WizardItem appears among the decor view's
        // direct children, which is how takeTour sees that the tour has ended.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real pause lets work on other threads progress between polls.
            sleep();
            ViewGroup decor = (ViewGroup) search.getWindow().getDecorView();
            for (int c = 0; c < decor.getChildCount(); c++) {
                if (decor.getChildAt(c) instanceof WizardItem) {
                    return (WizardItem) decor.getChildAt(c);
                }
            }
        }
        return null;
    }

    /** Taps through the tour's steps; their texts. */
    private static List<String> takeTour(Activity activity) {
        List<String> steps = new ArrayList<>();
        for (WizardItem step; (step = shownStep(activity)) != null; ) {
            steps.add(visibleTexts(step).split("\n")[0]);
            // A single ACTION_DOWN at (1, 1) is the touch that moves the step on. The loop then
            // asks shownStep for the next step, until it returns null.
            step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        return steps;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
