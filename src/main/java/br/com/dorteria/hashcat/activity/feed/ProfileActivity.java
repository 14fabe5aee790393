/*
 * Loads one cat profile from the feed service and fills in the screen when the reply arrives. The
 * options menu (report, favourite) and badge sharing then work from the loaded state. loadContent
 * sets up the tabs pager, reads the extras and calls loadProfile. The single profile callback
 * writes profileId, usernameString, ownProfile and favorited, which prepareMenu, handleMenuItem
 * and onShareRequested read afterwards. The photos and badges fragments are looked up in the tabs
 * adapter when the reply comes.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.feed.listeners.FollowClickListener;
import app.feed.listeners.ProfileClickListener;
import app.feed.listeners.ProfileDetailsPageListener;
import app.feed.listeners.ProfileTabPageListener;
import app.feed.listeners.ReportProfileCallback;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.PhotosBadgesPagerAdapter;
import app.feed.ProfileDetailsPagerAdapter;
import app.network.ApiClientFactory;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.fragment.feed.BadgesGridFragment;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.Favorite;
import br.com.dorteria.hashcat.rest.entities.Notification;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import retrofit.client.Response;

/**
 * Screen of one cat profile, chosen by the "profileId" or "username" extra. It shows the cover, a
 * two-page details pager, the follow button and a pager with photos (page 0) and badges (page 1).
 * A "badge" extra opens the badges page and offers to share the badge from the notification.
 */
public class ProfileActivity extends ActivityBase {

    @BindView(R.id.cover)
    public SimpleDraweeView cover;
    @BindView(R.id.profile_info_pager)
    public ViewPager infoPager;
    @BindView(R.id.profile_info_page_indicator)
    public CircleIndicator infoPageIndicator;
    @BindView(R.id.follow_button)
    public Button followButton;
    @BindView(R.id.tabs_pager)
    public ViewPager tabsPager;
    @BindView(R.id.tabs)
    public TabLayout tabs;

    @State
    public Long profileId;
    @State
    public String usernameString;

    /**
     * Only the profile callback sets this, so it stays false until a profile has loaded, and until
     * then the report and favourite items stay visible.
     */
    public boolean ownProfile;

    /**
     * Created on the first loadProfile call and reused by later calls.
     */
    public ActivityCallback<Profile> profileCallback = null;

    /**
     * Set when the intent carries a "badge" extra; the load callback then opens page 1 and offers
     * the share dialog.
     */
    @State
    public boolean badge = false;
    /**
     * Badge taken from the JSON of the "notificationObject" extra; it stays null if that JSON has
     * no badge.
     */
    public Badge notificationBadge = null;

    /**
     * Mirrors the server: set from userAlreadyFavorited on load and from the reply to each toggle.
     */
    public boolean favorited = false;

    public ProfileActivity() {
        super(R.layout.activity_profile, false, true, false, true);
    }

    @Override
    public void prepareMenu(Menu menu) {
        // Reporting your own profile is not offered.
        menu.findItem(R.id.menu_report).setVisible(!ownProfile);
        // The favourite item is hidden on one's own profile too.
        menu.findItem(R.id.menu_favorite).setVisible(!ownProfile);
        // invalidateOptionsMenu, called after each load and each toggle, brings this title up to
        // date.
        menu.findItem(R.id.menu_favorite).setTitle(favorited ? R.string.menu_title_unfavorite : R.string.menu_title_favorite);
    }

    /**
     * Shares the badge from the opening notification with the text the user edited in the dialog.
     */
    @Override
    public void onShareRequested() {
        showLoading();
        // Read from the dialog's share_description field, so the dialog must be showing; this
        // replaces the default text set in loadContent.
        shareText = ((TextView) shareDialog.findViewById(R.id.share_description)).getText().toString();

        if (notificationBadge != null) {
            // Sends the badge id, the edited text, the profile's username and the device language
            // code.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).shareBadge(notificationBadge.id, shareText, usernameString, true, Locale.getDefault().getLanguage(), new ActivityCallback<Boolean>(this) {
                @Override
                public void success(Boolean result, Response response) {
                    // On success the loading state and the dialog close first, then the toast says
                    // whether the server shared the badge.
                    hideLoading();
                    hideShareDialog();

                    if (result) {
                        Toast.makeText(ProfileActivity.this, R.string.share_toast_shared, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ProfileActivity.this, R.string.share_toast_not_shared, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Returns true for the two items handled here and false for any other item, so it can be
        // handled elsewhere.
        switch (item.getItemId()) {
            case R.id.menu_report:
                logEvent("Profile - Options Report", null);
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.title(getResources().getString(R.string.profile_dialog_title_report_profile));
                dialogBuilder.iconRes(R.drawable.pata_05);
                dialogBuilder.content(getResources().getString(R.string.profile_dialog_content_report));
                dialogBuilder.positiveText(getResources().getString(R.string.yes));
                dialogBuilder.negativeText(getResources().getString(R.string.no));
                // The dialog's callback gets the profileId current at this moment.
                dialogBuilder.callback(new ReportProfileCallback(this, profileId));
                dialogBuilder.show();
                return true;
            case R.id.menu_favorite:
                // The server toggles the favourite: a Favorite when it was added, null when removed.
                ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).favorite(profileId, new ActivityCallback<Favorite>(this) {
                    @Override
                    public void success(Favorite favorite, Response response) {
                        // A null reply means the favourite was removed.
                        favorited = favorite != null;
                        // Rebuilds the menu so the title from prepareMenu changes.
                        invalidateOptionsMenu();
                        Toast.makeText(ProfileActivity.this, favorited ? R.string.profile_toast_favorited : R.string.profile_toast_unfavorited, Toast.LENGTH_LONG).show();
                    }
                });
                return true;
        }

        return false;
    }

    /**
     * Sets up the tabs pager before loading the profile, because the load callback reads
     * fragments from its adapter.
     */
    @Override
    public void loadContent() {
        logEvent("Profile - Main", null);

        // Page 0 holds photos and page 1 holds badges; loadProfile relies on that order.
        tabsPager.setAdapter(new PhotosBadgesPagerAdapter(getSupportFragmentManager(), getBaseContext(), tabsPager));
        // AppUtils.dpToPx turns 4 dp into pixels for the gap between pages.
        tabsPager.setPageMargin(AppUtils.dpToPx(4));
        tabsPager.setCurrentItem(0);
        tabsPager.addOnPageChangeListener(new ProfileTabPageListener(this));
        tabs.setupWithViewPager(tabsPager);

        // Hidden here because loadProfile shows its own loading state until the reply comes.
        hideLoading();

        // profileId takes precedence over username.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("profileId") != null) {
            // When a profileId extra is present, the username extra is ignored.
            profileId = getIntent().getExtras().getLong("profileId");
            loadProfile();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().get("username") != null) {
            usernameString = getIntent().getExtras().getString("username");
            loadProfile();
        }

        // Only the presence of the "badge" extra matters; its value is not read.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("badge") != null) {
            badge = true;

            String notificationJson = getIntent().getExtras().getString("notificationObject");
            // Parses the notification JSON with the app's Gson and keeps just its badge.
            notificationBadge = AppUtils.createGson().fromJson(notificationJson, Notification.class).badge;

            // badge is already true here, so only a missing badge skips the share setup.
            if (badge && notificationBadge != null) {
                // The share image is the badge's drawable for its trigger and value.
                shareImage = getResources().getDrawable(Badge.getDrawable(this, notificationBadge.trigger, notificationBadge.getValue()));
                // Default share text built from the username and the badge name; the dialog lets
                // the user edit it.
                shareText = getString(R.string.share_badge_text_profile, usernameString, notificationBadge.name);
            }
        }
    }

    /**
     * Asks for the profile by id and/or username and fills in the screen with the server's values.
     */
    public final void loadProfile() {
        // Loading is hidden at the end of the callback, whether or not a profile came back.
        showLoading();

        // Built only once, so repeated loads share one callback.
        if (profileCallback == null) {
            profileCallback = new ProfileCallback(this) {
                @Override
                public void success(Profile profile, Response response) {
                    if (profile != null) {
                        // The server's id and username replace the values from the extras, so
                        // later requests carry both.
                        profileId = profile.id;
                        usernameString = profile.username;
                        // The profile counts as one's own only when a user is logged in and that
                        // user holds this profile id.
                        ownProfile = getApp().getLoggedUser() != null && getApp().getLoggedUser().hasProfile(profileId);
                        // Boolean.TRUE.equals treats a missing flag as not favourited.
                        favorited = Boolean.TRUE.equals(profile.userAlreadyFavorited);
                        invalidateOptionsMenu();

                        // The blurred cover is loaded from the small link only when a thumbnail
                        // path exists; otherwise the cover is left as it was.
                        if (profile.caminhoThumbnail != null && !profile.caminhoThumbnail.isEmpty()) {
                            AppUtils.loadBlurredImage(cover, profile.getLinkSmall());
                        }

                        // Summary at page 0, details at page 1, with the dots below.
                        infoPager.setAdapter(new ProfileDetailsPagerAdapter(getSupportFragmentManager(), getBaseContext(), infoPager, profile));
                        infoPager.addOnPageChangeListener(new ProfileDetailsPageListener(this));
                        // The indicator follows the details pager, one dot per page.
                        infoPageIndicator.setViewPager(infoPager);

                        // An owner edits the profile with this button, everybody else follows it.
                        followButton.setTag(profile.id);
                        // The button background shows whether the user already follows this
                        // profile.
                        if (profile.getUserAlreadyFollows(ProfileActivity.this)) {
                            followButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_added));
                        } else {
                            followButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_add));
                        }
                        if (ownProfile) {
                            followButton.setOnClickListener(new ProfileClickListener(ProfileActivity.this));
                        } else {
                            followButton.setOnClickListener(new FollowClickListener(ProfileActivity.this));
                        }

                        // The owner gets the add-photo cell first; it is the item with no id.
                        List<Photo> photos = new ArrayList<Photo>();
                        if (ownProfile) {
                            Photo addPhoto = new Photo();
                            addPhoto.profilePhoto = false;
                            addPhoto.profile = profile;
                            photos.add(addPhoto);
                        }
                        if (profile.photos != null) {
                            photos.addAll(profile.photos);
                        }
                        // Page 0 of the tabs adapter is cast to the photos fragment, which
                        // receives the list (for the owner, with the add cell first).
                        PhotosGridFragment fragment = (PhotosGridFragment) ((PhotosBadgesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(0);
                        fragment.updatePhotos(photos, true);

                        // The badges page is left as it was when the profile lists no badges.
                        if (profile.badgesAcquired != null) {
                            BadgesGridFragment badgesFragment = (BadgesGridFragment) ((PhotosBadgesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(1);
                            badgesFragment.updateBadges(profile.badgesAcquired);
                        }

                        // A badge notification opens the badges page; otherwise the photos page
                        // opens.
                        tabsPager.setCurrentItem(badge ? 1 : 0);

                        if (badge && notificationBadge != null) {
                            // The dialog gets the badge type; onShareRequested carries out the
                            // share.
                            showShareDialog(true, notificationBadge.type);
                        }
                    } else {
                        // A null profile only shows an error, and the screen keeps its previous
                        // contents.
                        Toast.makeText(ProfileActivity.this, getResources().getString(R.string.profile_error_load_profile), Toast.LENGTH_LONG).show();
                    }

                    hideLoading();
                }
            };
        }

        // Sends both identifiers, either of which may be null, with the device language; the reply
        // goes to profileCallback.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).profile(profileId, usernameString, Locale.getDefault().getLanguage(), profileCallback);
    }

    /**
     * The owner's avatar on the details page hands its clicks to the activity.
     */
    @Override
    public void onclick(View view) {
        // showUser from the base activity handles the clicked view.
        showUser(view);
    }

    /**
     * Opens the profile edit screen; the view tag holds the profile id.
     */
    public static void onProfileClick(ProfileActivity activity, View view) {
        activity.logEvent("Profile - Edit", null);
        // Both steps go through the given activity, so the method needs no instance.
        activity.showProfileAdd(view);
    }

    /**
     * The profile load callback; ProfileDetailsPageListener reaches the activity through it.
     */
    public abstract static class ProfileCallback extends ActivityCallback<Profile> {
        public final ProfileActivity activity;

        /**
         * The activity is passed to ActivityCallback as well as kept here.
         */
        public ProfileCallback(ProfileActivity activity) {
            super(activity);
            this.activity = activity;
        }
    }
}
