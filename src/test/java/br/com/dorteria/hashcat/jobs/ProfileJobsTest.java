package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;

import app.feed.PhotosBadgesPagerAdapter;
import app.feed.BadgesProfilesPagerAdapter;
import app.ui.adapter.ProfileAdapter;
import backend.Store;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.FollowersOrFollowingOrLikesActivity;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.fragment.feed.BadgesGridFragment;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesGridFragment;
import br.com.dorteria.hashcat.rest.entities.Profile;

/**
 * Each test logs in as a seeded user, drives the screens and then checks both what they show and
 * what server.store holds. The store can carry changes from one test into another.
 */
public class ProfileJobsTest extends JobTest {

    @Test
    public void myCatsChooseEditRemove() {
        loginAs("ana", "meow123");
        ProfileChooseActivity choose = launch(ProfileChooseActivity.class);
        ProfileAdapter adapter = (ProfileAdapter) choose.profilesGrid.getAdapter();
        assertEquals(3, adapter.getCount());

        // Position 0 is the add tile, so position 1 opens the profile with id 1.
        adapter.getView(1, null, choose.profilesGrid).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1L, profile.getLongExtra("profileId", 0));

        // the grid reuses mimi's row for the add tile: a long press there offers no edit or remove
        View mimi = choose.profilesGrid.getChildAt(1);
        assertEquals(1L, mimi.getTag());
        // If the adapter kept the reused row's tag, this long press would offer mimi's edit and
        // remove items and a dialog would appear.
        adapter.getView(0, mimi, choose.profilesGrid).performLongClick();
        assertNull(latestDialog());

        adapter.getView(2, null, choose.profilesGrid).performLongClick();
        // In the long-press dialog, item 1 opens the editor for that profile.
        clickItem(latestDialog(), 1);
        Intent edit = nextStarted();
        assertEquals(ProfileAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2L, edit.getLongExtra("profileId", 0));

        adapter.getView(2, null, choose.profilesGrid).performLongClick();
        // Item 0 removes the profile after the confirmation that follows.
        clickItem(latestDialog(), 0);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The count starts at 3: the add tile plus ana's two cats. It falls to 2 only after the
        // server call returns.
        waitFor(() -> adapter.getCount() == 2);
        assertFalse(server.store.profiles.containsKey(2L));
        // The logged user's cached list must shrink as well, from 2 to 1, not just the server.
        assertEquals(1, app().getLoggedUser().profiles.size());
        assertEquals(choose.getString(R.string.create_or_choose_profile_profile_removed), ShadowToast.getTextOfLatestToast());

        ProfileActivity gone = launch(new Intent(app(), ProfileActivity.class).putExtra("profileId", 2L));  // tom, removed
        waitFor(() -> gone.getString(R.string.profile_error_load_profile).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addCatProfileWithAllFields() {
        loginAs("bruno", "purr456");
        ProfileAddActivity add = launch(ProfileAddActivity.class);
        // The breed and country lists load asynchronously. Touching the fields before both dialogs
        // exist would show nothing to pick.
        waitFor(() -> add.breedDialog != null && add.countryDialog != null);
        add.name.setText("Kiko");
        add.username.setText("@kiko");
        add.description.setText("Shy one");
        touch(add.breed);
        // The stub lists map position to id plus one: breed item 3 is stored as breed 4, and
        // country item 2 below as country 3.
        clickItem(latestDialog(), 3);
        touch(add.gender);
        clickItem(latestDialog(), 1);
        touch(add.country);
        clickItem(latestDialog(), 2);
        touch(add.birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based here, so 4 is May.
        date.updateDate(2021, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> add.birthDate != null);

        add.addEditButton.performClick();
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();  // "I'm sure": no photo
        Intent shown = nextStarted();
        assertEquals(ProfileActivity.class.getName(), shown.getComponent().getClassName());
        // The "@" typed in the field is not part of the stored username.
        assertEquals("kiko", shown.getStringExtra("username"));
        Store.Profile kiko = server.store.profileByName("kiko");
        assertEquals("Kiko", kiko.name);
        assertEquals("Shy one", kiko.description);
        assertEquals(Long.valueOf(4), kiko.breed);
        assertEquals(Long.valueOf(3), kiko.country);
        assertEquals("FEMALE", kiko.gender);
        // Both sides go through the screen's format, so only the day has to match, not the time or
        // zone of the stored millis.
        assertEquals(add.birth.getText().toString(), add.dateFormat.format(new Date(kiko.birth)));
        // Bruno had two cats before this one.
        assertEquals(3, server.store.profilesOf(2).size());
        assertTrue(app().getLoggedUser().hasProfile(kiko.id));
        ProfileActivity page = launch(shown);
        waitFor(() -> page.ownProfile);
        assertEquals(Long.valueOf(kiko.id), page.profileId);
    }

    @Test
    public void editCatProfileWithNewPhoto() throws Exception {
        loginAs("bruno", "purr456");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfileAddActivity before = launch(ProfileAddActivity.class);  // the screen was opened before: lists cached
        waitFor(() -> before.countryDialog != null);
        ProfileAddActivity edit = launch(new Intent(app(), ProfileAddActivity.class).putExtra("profileId", 3L));
        // Waiting for "Luna" shows the load has finished, so the name typed next is not replaced
        // by the loaded value.
        waitFor(() -> "Luna".equals(edit.name.getText().toString()) && edit.countryDialog != null);
        edit.name.setText("Lunita");

        edit.findViewById(R.id.cat_avatar_imageview).performClick();
        clickItem(latestDialog(), 0);  // select an image
        File picked = new File(app().getCacheDir(), "picked.jpg");
        // The picked file must really exist, because the next step copies it to the crop target.
        Files.copy(new File("stubs/backend/data/media/p1.jpg").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The first activity started for a result is the image picker. Its result hands back the
        // picked file.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The crop screen is only recorded as started and never runs, so the test writes its
        // output file itself.
        Files.copy(picked.toPath(), new File(edit.cropUri.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, edit.cropUri));

        shadowOf(app()).clearNextStartedActivities();                      // the picker and the crop screen were started too
        edit.addEditButton.performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        Store.Profile luna = server.store.profiles.get(3L);
        assertEquals("Lunita", luna.name);
        // Breed 2 and country 1 are luna's own values, which must survive an edit that changes
        // only the name and the photo.
        assertEquals(Long.valueOf(2), luna.breed);
        assertEquals(Long.valueOf(1), luna.country);
        assertTrue(server.store.uploads.containsKey(luna.media));
        // The edit must also reach the logged user's cached copy of the profile.
        assertEquals("Lunita", app().getLoggedUser().profiles.stream().filter(p -> p.id == 3L).findFirst().get().name);
    }

    @Test
    public void viewCatProfileFavoriteAndReportIt() {
        loginAs("bruno", "purr456");
        ProfileActivity profile = launch(new Intent(app(), ProfileActivity.class).putExtra("profileId", 1L));
        // The info page is inflated only after the profile loads, so the count view appears only
        // then.
        waitFor(() -> profile.infoPager.findViewById(R.id.followers_count) != null);
        String details = visibleTexts(profile.infoPager);
        assertTrue(details, details.contains("mimi") && details.contains("Siamese"));
        assertEquals("3", ((TextView) profile.infoPager.findViewById(R.id.followers_count)).getText().toString());
        PhotosBadgesPagerAdapter tabs = (PhotosBadgesPagerAdapter) profile.tabsPager.getAdapter();
        GridView photos = ((PhotosGridFragment) tabs.getExistingFragment(0)).gridview;
        assertEquals(server.store.photosWhere(ph -> ph.profile == 1).size(), photos.getAdapter().getCount());
        GridView badges = ((BadgesGridFragment) tabs.getExistingFragment(1)).gridview;
        assertEquals(server.store.acquired.values().stream().filter(a -> Long.valueOf(1).equals(a.profile)).count(),
                badges.getAdapter().getCount());
        // Without this check, an empty grid and an empty store would pass the equality above.
        assertTrue(badges.getAdapter().getCount() > 0);

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.menu_favorite));
        waitFor(() -> profile.favorited);
        // Bruno is user 2 and mimi is profile 1.
        assertNotNull(server.store.favorite(2, 1));

        profile.onOptionsItemSelected(new RoboMenuItem(R.id.menu_report));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> server.store.profiles.get(1L).reports == 1);
        waitFor(() -> profile.getString(R.string.profile_dialog_title_reported).equals(latestDialog().getTitleView().getText().toString()));
    }

    @Test
    public void followAndUnfollowFromTheProfileButton() {
        loginAs("ana", "meow123");
        ProfileActivity profile = launch(new Intent(app(), ProfileActivity.class).putExtra("profileId", 4L));
        // The button's tag is set to the profile id once the page has loaded.
        waitFor(() -> Long.valueOf(4).equals(profile.followButton.getTag()));
        // A bare Profile with only an id is enough to ask the activity for the follow state.
        Profile simba = new Profile();
        simba.id = 4L;
        assertFalse(simba.getUserAlreadyFollows(profile));

        profile.followButton.performClick();
        waitFor(() -> simba.getUserAlreadyFollows(profile));
        // Ana is user 1 and simba is profile 4. Unfollowing must delete the record, not just flip
        // the button.
        assertNotNull(server.store.follow(1, 4));

        profile.followButton.performClick();
        waitFor(() -> !simba.getUserAlreadyFollows(profile));
        assertNull(server.store.follow(1, 4));
    }

    @Test
    public void userPageShowsProfilesChatsAndReports() {
        loginAs("ana", "meow123");
        UserActivity user = launch(new Intent(app(), UserActivity.class).putExtra("userId", 2L));
        waitFor(() -> "bruno".equals(user.username.getText().toString()));
        List<Store.Profile> brunosCats = server.store.profilesOf(2);  // another test may add one
        assertEquals(String.valueOf(brunosCats.size()), user.profilesCount.getText().toString());
        assertEquals("Bruno Costa", user.description.getText().toString());
        assertEquals(View.GONE, user.editButton.getVisibility());
        BadgesProfilesPagerAdapter tabs = (BadgesProfilesPagerAdapter) user.tabsPager.getAdapter();
        GridView cats = ((ProfilesGridFragment) tabs.getExistingFragment(0)).gridview;
        assertEquals(brunosCats.size(), cats.getAdapter().getCount());
        // This grid has no add tile, so position 1 is bruno's second cat.
        cats.getAdapter().getView(1, null, cats).performClick();
        assertEquals(brunosCats.get(1).id, nextStarted().getLongExtra("profileId", 0));

        user.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat));
        Intent chat = nextStarted();
        // The chat screen gets the user id as a string, although this page was opened with a long.
        assertEquals("2", chat.getStringExtra("userId"));
        assertEquals("bruno", chat.getStringExtra("displayName"));

        user.onOptionsItemSelected(new RoboMenuItem(R.id.menu_report));
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> server.store.users.get(2L).reports == 1);

        // An unknown username must end in the load-error toast.
        UserActivity nobody = launch(new Intent(app(), UserActivity.class).putExtra("username", "nobody"));
        waitFor(() -> nobody.getString(R.string.profile_error_load_profile).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void badgeNotificationIsSharedFromTheUserPage() {
        loginAs("carla", "whisker789");
        String notification = "{\"badge\":{\"id\":8,\"type\":\"USER\",\"trigger\":\"FOLLOWING\",\"name\":\"Curious\",\"following\":1}}";
        UserActivity user = launch(new Intent(app(), UserActivity.class).putExtra("userId", 3L)
                .putExtra("badge", true).putExtra("notificationObject", notification));
        waitFor(() -> user.shareDialog != null && user.shareDialog.isShowing());
        // Tab 1 of this pager holds the badges and tab 0 the cats.
        assertEquals(1, user.tabsPager.getCurrentItem());
        // The share action is found by its label inside the dialog's custom view.
        withText(user.shareDialog.getCustomView(), user.getString(R.string.share_label_share)).performClick();
        waitFor(() -> user.getString(R.string.share_toast_shared).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myOwnUserPageOffersEdit() {
        loginAs("ana", "meow123");
        UserActivity user = launch(new Intent(app(), UserActivity.class).putExtra("userId", 1L));
        waitFor(() -> "ana".equals(user.username.getText().toString()));
        assertEquals(View.VISIBLE, user.editButton.getVisibility());
        assertTrue(user.ownProfile);
        GridView badges = ((BadgesGridFragment) ((BadgesProfilesPagerAdapter) user.tabsPager.getAdapter()).getExistingFragment(1)).gridview;
        assertEquals(server.store.acquired.values().stream().filter(a -> Long.valueOf(1).equals(a.user)).count(),
                badges.getAdapter().getCount());
        user.editButton.performClick();
        Intent signup = nextStarted();
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals(1L, signup.getLongExtra("userId", 0));
    }

    @Test
    public void followersAndFollowingLists() {
        loginAs("ana", "meow123");
        ProfileActivity profile = launch(new Intent(app(), ProfileActivity.class).putExtra("profileId", 1L));
        waitFor(() -> profile.infoPager.findViewById(R.id.followers_count) != null);
        ((View) profile.infoPager.findViewById(R.id.followers_count).getParent()).performClick();
        FollowersOrFollowingOrLikesActivity followers = launch(nextStarted());
        waitFor(() -> followers.followersOrFollowingOrLikesRecyclerView.getAdapter() != null);
        String names = listTexts(followers.followersOrFollowingOrLikesRecyclerView);
        assertTrue(names, names.contains("bruno") && names.contains("carla") && names.contains("dan"));

        UserActivity user = launch(new Intent(app(), UserActivity.class).putExtra("userId", 1L));
        // Ana follows three cats: luna, nala and felix, checked below.
        waitFor(() -> "3".equals(user.followingCount.getText().toString()));
        ((View) user.followingCount.getParent()).performClick();
        FollowersOrFollowingOrLikesActivity following = launch(nextStarted());
        waitFor(() -> following.followersOrFollowingOrLikesRecyclerView.getAdapter() != null);
        names = listTexts(following.followersOrFollowingOrLikesRecyclerView);
        assertTrue(names, names.contains("luna") && names.contains("nala") && names.contains("felix"));
    }

    @Test
    public void suggestionsAndFollowAll() {
        loginAs("dan", "tabby000");
        FriendsAddActivity friends = launch(new Intent(app(), FriendsAddActivity.class).putExtra("facebook", false));
        // Every profile not owned by dan (user 4) is a candidate.
        long others = server.store.profiles.values().stream().filter(p -> p.owner != 4).count();
        waitFor(() -> friends.friendsRecyclerView.getAdapter().getItemCount() == others - 1);  // mimi is followed
        String names = listTexts(friends.friendsRecyclerView);
        assertTrue(names, names.contains("luna") && names.contains("nala") && !names.contains("mimi"));

        friends.findViewById(R.id.follow_all_button).performClick();
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Follow-all also keeps the existing follow of mimi, so the total equals all candidates,
        // not the suggestions shown.
        assertEquals(others, server.store.followsOfUser(4).size());
        assertEquals(others, app().getLoggedUser().following.size());
    }

    @Test
    public void facebookFriendsEmptyShowsMessage() {
        loginAs("carla", "whisker789");
        FriendsAddActivity friends = launch(FriendsAddActivity.class);
        // Without the "facebook" extra, the screen runs in facebook mode.
        waitFor(() -> friends.noSuggestions.getVisibility() == View.VISIBLE);
        assertTrue(friends.facebook);
        assertEquals(friends.getString(R.string.friends_add_no_profiles_facebook), friends.noSuggestions.getText().toString());
        friends.findViewById(R.id.skip_button).performClick();
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Skipping still marks the app as having friends.
        assertTrue(app().hasFriends);
    }

    @Test
    public void profileFormChecksMissingFieldsAndTakenUsernames() {
        loginAs("bruno", "purr456");
        ProfileAddActivity add = launch(ProfileAddActivity.class);
        waitFor(() -> add.breedDialog != null && add.countryDialog != null);
        int profiles = server.store.profiles.size();
        add.username.setText("@mimi");
        add.addEditButton.performClick();
        // With only a username filled in, the form shows a toast and opens no confirmation dialog.
        assertEquals(add.getString(R.string.validation_fields_missing), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        add.name.setText("Other Mimi");
        touch(add.breed);
        clickItem(latestDialog(), 0);
        touch(add.gender);
        clickItem(latestDialog(), 0);
        touch(add.country);
        clickItem(latestDialog(), 0);
        add.addEditButton.performClick();  // no birth date: not among the fields the code checks
        // As in the add test, the negative button confirms saving without a photo.
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // "mimi" is taken, so the form swaps in the free name the server offers and saves nothing.
        waitFor(() -> !add.username.getText().toString().equals("@mimi"));
        assertEquals("@" + server.store.freeName("mimi"), add.username.getText().toString());
        assertEquals(profiles, server.store.profiles.size());
    }

    @Test
    public void myOwnCatPageEditsInsteadOfFollowing() {
        loginAs("ana", "meow123");
        ProfileActivity profile = launch(new Intent(app(), ProfileActivity.class).putExtra("profileId", 1L));
        waitFor(() -> profile.ownProfile);
        // Reporting is hidden on one's own cat.
        assertFalse(shadowOf(profile).getOptionsMenu().findItem(R.id.menu_report).isVisible());
        profile.followButton.performClick();
        Intent edit = nextStarted();
        assertEquals(ProfileAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1L, edit.getLongExtra("profileId", 0));

        View followMimi = new View(profile);
        followMimi.setTag(1L);
        // Calling follow directly on one's own cat must stop at the toast and create no follow
        // record.
        profile.follow(followMimi);
        assertEquals(profile.getString(R.string.feed_toast_already_follow), ShadowToast.getTextOfLatestToast());
        assertNull(server.store.follow(1, 1));
    }

    @Test
    public void followersListPagesOnScrollUntilTheLastPage() {
        for (int i = 0; i < 22; i++) {  // felix gets a long list of followers
            Store.Follow follow = new Store.Follow();
            follow.id = server.store.id();
            // Users 1 to 4 take turns, so several follows share a user.
            follow.user = 1 + i % 4;
            follow.profile = 6;
            server.store.follows.put(follow.id, follow);
        }
        // The total includes felix's seeded followers as well as the 22 added here.
        int total = server.store.followersOf(6).size();
        loginAs("ana", "meow123");
        FollowersOrFollowingOrLikesActivity list = launch(new Intent(app(), FollowersOrFollowingOrLikesActivity.class)
                .putExtra("forFollowers", true).putExtra("profileOrUserId", 6L));
        RecyclerView rows = list.followersOrFollowingOrLikesRecyclerView;
        // The first page holds 20 rows, so 22 added followers force a second page.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);
        scrollToEnd(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == total);
        assertTrue(list.paging.getEnded());
        // Once paging has ended, another scroll to the end must load nothing more.
        scrollToEnd(rows);
        assertEquals(total, rows.getAdapter().getItemCount());
    }

    static void scrollToEnd(RecyclerView rows) {
        // Without a window the list has no size. It must be measured and laid out before a scroll
        // can reach its end.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 600);
        // The distance is far beyond any list height, so the scroll always reaches the last row.
        rows.scrollBy(0, 100000);
        // The condition is always true; the call is made only for waitFor's own wait.
        waitFor(() -> true);
    }

    /** The texts of a recycler view's rows, laid out as on a screen. */
    static String listTexts(RecyclerView list) {
        // A recycler view binds only rows that fit. At 4000 px tall, every row in these tests is
        // laid out and its text readable.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        return visibleTexts(list);
    }

    /** A finger lifted from a view, as the app's pickers wait for. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, with no ACTION_DOWN before it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
