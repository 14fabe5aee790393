/*
 * Shows a user's profile screen. It reads a user id or a username from the launching intent,
 * fetches the user through the feed service, and fills the header views and both pager tabs from
 * the response: profiles at position 0 and badges at position 1. When the intent carries a badge
 * notification, it parses that badge, opens the badges tab after loading and offers a share dialog
 * that posts the badge through the feed service. The ownProfile flag, set once the user arrives,
 * decides which menu items show and whether the help wizard adds a chat step. loadContent installs
 * the pager adapter before calling loadUser, whose callback casts that adapter's fragments.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.feed.listeners.ReportUserCallback;
import app.feed.listeners.UserPageChangeListener;
import app.ui.adapter.ProfileListAdapter;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.BadgesProfilesPagerAdapter;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.network.ApiClientFactory;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.fragment.feed.BadgesGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesGridFragment;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.Notification;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.User;

import butterknife.BindView;

import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import icepick.State;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

import retrofit.client.Response;

public class UserActivity extends ActivityBase {

    @BindView(R.id.cover)
    public SimpleDraweeView cover;
    @BindView(R.id.user_image)
    public SimpleDraweeView userImage;
    @BindView(R.id.profiles_count)
    public TextView profilesCount;
    @BindView(R.id.following_count)
    public TextView followingCount;
    @BindView(R.id.username)
    public TextView username;
    @BindView(R.id.media_description)
    public TextView description;
    @BindView(R.id.tabs_pager)
    public ViewPager tabsPager;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.edit_button)
    public Button editButton;

    /**
     * Saved across recreation by Icepick. Either this or usernameString may identify the user, and
     * both are sent to the user request.
     */
    @State
    public Long userId;
    @State
    public String usernameString;

    /**
     * Stays false until a user load succeeds, so chat and report stay visible in the menu until
     * then.
     */
    public boolean ownProfile;
    public boolean helpEnabled;

    /**
     * Built lazily on the first loadUser call and reused for every later load.
     */
    public ActivityCallback<User> userCallback = null;

    /**
     * Set when the intent carries a badge extra. After the user loads, it selects tab 1 and,
     * together with notificationBadge, opens the share dialog.
     */
    @State
    public boolean badge = false;
    public Badge notificationBadge = null;

    public UserActivity() {
        super(R.layout.activity_user, false, true, false, true);
        helpEnabled = true;
    }

    @Override
    public void prepareMenu(Menu menu) {
        // Chat and report only make sense for someone else's profile, so both hide when ownProfile
        // is true.
        menu.findItem(R.id.menu_chat).setVisible(!ownProfile);
        menu.findItem(R.id.menu_report).setVisible(!ownProfile);
    }

    @Override
    public void onShareRequested() {
        showLoading();
        // Uses the text as edited in the dialog, replacing the default share text prepared in
        // loadContent.
        shareText = ((TextView) shareDialog.findViewById(R.id.share_description)).getText().toString();

        // A share request is sent only when the screen was opened from a badge notification.
        if (notificationBadge != null) {
            // Sends the badge id, the edited text, the username currently shown in the header, a
            // false flag and the device language code.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).shareBadge(notificationBadge.id, shareText, username.getText().toString(), false, Locale.getDefault().getLanguage(), new ActivityCallback<Boolean>(this) {
                @Override
                public void success(Boolean result, Response response) {
                    hideLoading();
                    hideShareDialog();

                    // The service answers with a boolean: true shows the shared toast and false
                    // shows the not-shared toast.
                    if (result) {
                        Toast.makeText(UserActivity.this, R.string.share_toast_shared, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(UserActivity.this, R.string.share_toast_not_shared, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                openHelp(true);
                return true;
            case R.id.menu_chat:
                Intent intent = new Intent(this, ConversationActivity.class);
                // The id goes into the intent as a String extra, built by string concatenation.
                intent.putExtra("userId", "" + userId);
                intent.putExtra("displayName", usernameString);
                startActivity(intent);
                return true;
            case R.id.menu_report:
                // Captures the id at click time and hands it to ReportUserCallback, which receives
                // the dialog's button result.
                Long reportedUserId = userId;
                logEvent("UserProfile - Options Report", null);
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.title(getResources().getString(R.string.user_dialog_title_report_user));
                dialogBuilder.iconRes(R.drawable.pata_05);
                dialogBuilder.content(getResources().getString(R.string.user_dialog_content_report));
                dialogBuilder.positiveText(getResources().getString(R.string.yes));
                dialogBuilder.negativeText(getResources().getString(R.string.no));
                dialogBuilder.callback(new ReportUserCallback(this, reportedUserId));
                dialogBuilder.show();
                return true;
        }

        // Unhandled item ids return false so other handlers can act on them.
        return false;
    }

    @Override
    public void loadContent() {
        logEvent("UserProfile - Main", null);

        // The casts in loadUser and openHelp assume this adapter gives a ProfilesGridFragment at 0
        // and a BadgesGridFragment at 1.
        tabsPager.setAdapter(new BadgesProfilesPagerAdapter(getSupportFragmentManager(), getBaseContext(), tabsPager));

        // Puts a 4 dp gap between pages, converted to pixels.
        tabsPager.setPageMargin(AppUtils.dpToPx(4));

        tabsPager.setCurrentItem(0);
        tabsPager.addOnPageChangeListener(new UserPageChangeListener(this));

        tabs.setupWithViewPager(tabsPager);

        hideLoading();

        // An id extra takes priority over a username extra. The edit button is shown only when the
        // id equals the logged-in user id; for a username-only start its visibility is left as it
        // is.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("userId") != null) {
            userId = getIntent().getExtras().getLong("userId");
            if (userId.equals(getApp().getLoggedUserId())) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
            loadUser();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().get("username") != null) {
            usernameString = getIntent().getExtras().getString("username");
            loadUser();
        }

        // Only the presence of the badge extra matters. The badge itself comes from the
        // notificationObject JSON, parsed with the app's Gson into a Notification.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("badge") != null) {
            badge = true;

            String notificationJson = getIntent().getExtras().getString("notificationObject");
            notificationBadge = AppUtils.createGson().fromJson(notificationJson, Notification.class).badge;

            if (badge && notificationBadge != null) {
                // The share image is picked from the badge's trigger and value, and the default
                // share text names the badge.
                shareImage = getResources().getDrawable(Badge.getDrawable(this, notificationBadge.trigger, notificationBadge.getValue()));
                shareText = getString(R.string.share_badge_text_user, notificationBadge.name);
            }
        }
    }

    /**
     * Shows the loading indicator and requests the user. The success callback fills the screen and
     * hides the indicator again.
     */
    public final void loadUser() {
        showLoading();

        if (userCallback == null) {
            userCallback = new ActivityCallback<User>(this) {
                @Override
                public void success(User user, Response response) {
                    if (user != null) {
                        userId = user.id;
                        usernameString = user.username;
                        // ownProfile needs a logged-in id that equals the id returned by the
                        // server. With no logged-in user it stays false.
                        ownProfile = getApp().getLoggedUserId() != null && getApp().getLoggedUserId().equals(userId);
                        // Makes prepareMenu run again so chat and report follow the new ownProfile
                        // value.
                        invalidateOptionsMenu();

                        // A null or empty avatar URL gets placeholder images: a blurred silhouette
                        // for the cover and a plain silhouette for the avatar.
                        if (user.avatarUrl == null || user.avatarUrl.isEmpty()) {
                            // Blurred placeholder cover when the user has no avatar
                            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.ic_hashcat_silhouete_30);
                            // Blurs the placeholder resource with radius 20 before it is drawn.
                            requestBuilder.setPostprocessor(new BlurPostprocessor(cover.getContext(), 20));
                            ImageRequest imageRequest = requestBuilder.build();
                            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                            controllerBuilder.setImageRequest(imageRequest);
                            // Passing the old controller lets Fresco reuse it rather than build a
                            // fresh one.
                            controllerBuilder.setOldController(cover.getController());
                            PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.build();
                            cover.setController(controller);

                            userImage.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_hashcat_silhouete_100));
                        } else {
                            // The cover is a blurred copy of the user's small image link, and the
                            // avatar loads from avatarUrl directly.
                            AppUtils.loadBlurredImage(cover, user.getLinkSmall());
                            userImage.setImageURI(Uri.parse(user.avatarUrl));
                        }

                        // The count shown is the size of the returned profiles list, not a
                        // separate server counter.
                        profilesCount.setText(Long.toString(user.profiles.size()));
                        followingCount.setText(AppUtils.formatCount((long) user.followingCount));
                        ((View) followingCount.getParent()).setTag(user.id);
                        // For example, firstName "Ana" with a null lastName gives "Ana " below. If
                        // both names are null, the line is a single space.
                        username.setText(user.username);
                        description.setText(new StringBuilder().append(user.firstName != null ? user.firstName : "").append(" ").append(user.lastName != null ? user.lastName : "").toString());

                        ProfilesGridFragment fragment = (ProfilesGridFragment) ((BadgesProfilesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(0);
                        // setProfiles is called with true and then notifyDataSetChanged so the
                        // profiles grid redraws with the new list.
                        List<Profile> profiles = user.profiles;

                        ((ProfileListAdapter) fragment.gridview.getAdapter()).setProfiles(profiles, true);
                        ((ProfileListAdapter) fragment.gridview.getAdapter()).notifyDataSetChanged();

                        // A null badge list leaves the badges grid as it was.
                        if (user.badgesAcquired != null) {
                            BadgesGridFragment f = (BadgesGridFragment) ((BadgesProfilesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(1);
                            f.updateBadges(user.badgesAcquired);
                        }

                        // A screen opened from a badge notification lands on the badges tab, and
                        // any other opens on profiles.
                        tabsPager.setCurrentItem(badge ? 1 : 0);

                        // The share dialog opens only after the profile data has been shown, using
                        // the notified badge's type.
                        if (badge && notificationBadge != null) {
                            showShareDialog(true, notificationBadge.type);
                        }
                    } else {
                        // A null user body is treated as a load failure.
                        Toast.makeText(UserActivity.this, getResources().getString(R.string.profile_error_load_profile), Toast.LENGTH_LONG).show();
                    }

                    // Runs for both a loaded and a null user so the indicator always clears after
                    // a successful response.
                    hideLoading();
                }
            };
        }

        // Sends whichever identifier is set (userId or usernameString), the language code and a
        // false flag.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).user(userId, usernameString, Locale.getDefault().getLanguage(), false, userCallback);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Logs the options event only while the window has focus.
        if (hasWindowFocus()) {
            logEvent("UserProfile - Options", null);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onclick(View view) {
        logEvent("UserProfile - Profile Click", null);
        showProfile(view);
    }

    @Override
    public void showBadge(View v) {
        logEvent("UserProfile - Badge Click", null);
        // The own-profile flag compares the logged-in id with userId, and the name is taken from
        // the header text.
        startBadgeActivity(v, getApp().getLoggedUserId() != null && getApp().getLoggedUserId().equals(userId), username.getText().toString(), false);
    }

    public void edit(View view) {
        logEvent("UserProfile - Edit", null);
        // The tag carries the user id into showSignup.
        view.setTag(userId);
        showSignup(view);
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        String className = getClassName();
        WizardBuilder wizardBuilder = new WizardBuilder(this);
        wizardBuilder.singleUse = true;
        wizardBuilder.listener = new WizardListener(this, className);

        // The wizard is built only if it has not been completed. Its steps show in the order they
        // are added.
        if (!wizardBuilder.isCompleted()) {
            // Starts on the profiles tab so the profiles grid targets are on screen.
            tabsPager.setCurrentItem(0, true);

            // The intro step targets a new View that is not attached to the layout, with no
            // highlight shape.
            WizardItem introItem = AppUtils.showTutorial(new View(this), R.string.wizard_label_user_intro, AppUtils.TutorialShape.NONE, this);
            wizardBuilder.items.add(introItem);

            View statsView = findViewById(R.id.user_stats);
            WizardItem statsItem = AppUtils.showTutorialWithRadius(statsView, R.string.wizard_label_user_user_stats, 0, AppUtils.TutorialShape.RECTANGLE, this);
            wizardBuilder.items.add(statsItem);

            View detailsView = findViewById(R.id.user_descriptions);
            WizardItem detailsItem = AppUtils.showTutorialWithRadius(detailsView, R.string.wizard_label_user_user_details_details_owner, 60, AppUtils.TutorialShape.RECTANGLE, this);
            wizardBuilder.items.add(detailsItem);

            WizardItem tabsItem = AppUtils.showTutorial(tabs, R.string.wizard_label_user_tabs, AppUtils.TutorialShape.RECTANGLE, this);
            wizardBuilder.items.add(tabsItem);

            // Targets the first grid cell when the grid has items, with radius 10. Otherwise it
            // targets the whole grid with radius -50.
            GridView postsView = ((ProfilesGridFragment) ((BadgesProfilesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(0)).gridview;
            View postsTarget = postsView;
            if (postsView != null && postsView.getCount() > 0) {
                postsTarget = postsView.getChildAt(0);
            }

            WizardItem postsItem = AppUtils.showTutorialWithRadius(postsTarget, R.string.wizard_label_user_posts, (postsView != null && postsView.getCount() > 0) ? 10 : -50, AppUtils.TutorialShape.RECTANGLE, this);
            // Dismissing the posts step jumps to the badges tab without animation so the next
            // step's target is visible.
            ShowcaseListener postsListener = new ShowcaseListener() {
                @Override
                public void onDismiss(WizardItem item) {
                    tabsPager.setCurrentItem(1, false);
                }

                @Override
                public void onShow(WizardItem item) {
                }
            };
            if (postsItem.listeners != null) {
                postsItem.listeners.add(postsListener);
            }
            wizardBuilder.items.add(postsItem);

            GridView badgesView = ((BadgesGridFragment) ((BadgesProfilesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(1)).gridview;
            View badgesTarget = badgesView;
            if (badgesView != null && badgesView.getCount() > 0) {
                badgesTarget = badgesView.getChildAt(0);
            }

            // A visible edit button means the user's own profile was opened by id. Then the badges
            // step is followed by an edit-button step, and dismissing that step returns to tab 0.
            if (editButton.getVisibility() == View.VISIBLE) {
                WizardItem badgesItem = AppUtils.showTutorialWithRadius(badgesTarget, R.string.wizard_label_user_badges, (badgesView != null && badgesView.getCount() > 0) ? 10 : -50, AppUtils.TutorialShape.RECTANGLE, this);
                wizardBuilder.items.add(badgesItem);

                WizardItem editItem = AppUtils.showTutorialWithRadius(editButton, R.string.wizard_label_user_follow, (badgesView != null && badgesView.getCount() > 0) ? 10 : -50, AppUtils.TutorialShape.RECTANGLE, this);
                ShowcaseListener followListener = new ShowcaseListener() {
                    @Override
                    public void onDismiss(WizardItem item) {
                        tabsPager.setCurrentItem(0, true);
                    }

                    @Override
                    public void onShow(WizardItem item) {
                    }
                };
                if (editItem.listeners != null) {
                    editItem.listeners.add(followListener);
                }
                wizardBuilder.items.add(editItem);
            } else {
                // Otherwise the badges step is the last grid step, and dismissing it returns to
                // tab 0.
                WizardItem badgesItem = AppUtils.showTutorialWithRadius(badgesTarget, R.string.wizard_label_user_badges, (badgesView != null && badgesView.getCount() > 0) ? 10 : -50, AppUtils.TutorialShape.RECTANGLE, this);
                ShowcaseListener badgesListener = new ShowcaseListener() {
                    @Override
                    public void onDismiss(WizardItem item) {
                        tabsPager.setCurrentItem(0, true);
                    }

                    @Override
                    public void onShow(WizardItem item) {
                    }
                };
                if (badgesItem.listeners != null) {
                    badgesItem.listeners.add(badgesListener);
                }
                wizardBuilder.items.add(badgesItem);
            }

            if (!ownProfile) {
                // The chat step highlights the toolbar's child at index 3 and is added only for
                // other users' profiles.
                WizardItem chatItem = AppUtils.showTutorial(toolbar.getChildAt(3), R.string.wizard_label_user_chat, AppUtils.TutorialShape.RECTANGLE, this);
                wizardBuilder.items.add(chatItem);
            }

            wizardBuilder.show();
        }
    }
}
