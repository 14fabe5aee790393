/*
 * Presents profiles to follow, either the user's Facebook friends or general suggestions. An
 * intent extra chooses the mode; without it, the choice depends on whether the logged user has a
 * Facebook id. loadContent sends the matching request through a cached callback and installs an
 * empty ProfileItemAdapter. followAll asks the server to follow everyone in the current mode, and
 * on success records each profile in suggestedProfiles as followed before leaving for the feed.
 * continueToFeed leaves without following, and openHelp builds a tutorial over the buttons and the
 * first list row.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientFactory;
import app.feed.listeners.FriendsAddCallback;
import app.feed.listeners.FriendsAddPageCallback;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardListener;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.OnClick;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class FriendsAddActivity extends ActivityBase {

    /**
     * True selects Facebook-friends mode and false selects suggestions; the flag also picks the
     * analytics labels, the empty-state text and the tutorial steps.
     */
    @State
    public Boolean facebook;
    @BindView(R.id.friends_recyclerview)
    public RecyclerView friendsRecyclerView;
    @BindView(R.id.no_suggestions)
    public TextView noSuggestions;
    /**
     * Each callback is created at most once and reused if loadContent runs again.
     */
    public ActivityCallback<List<Profile>> friendsCallback = null;
    public ActivityCallback<List<Profile>> suggestionsCallback = null;
    /**
     * Profiles that followAll marks as followed locally after the server succeeds; this class
     * itself never adds to the list.
     */
    public List<Profile> suggestedProfiles = new ArrayList<>();

    public FriendsAddActivity() {
        super(R.layout.activity_friends_add, false, true, false, false);
    }

    @Override
    public void loadContent() {

        // The extra decides only when its key is present; otherwise Facebook mode requires a
        // facebookId that is neither null nor empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("facebook") != null)
            this.facebook = getIntent().getExtras().getBoolean("facebook");
        else
            this.facebook = (getApp().getLoggedUser().facebookId != null && !getApp().getLoggedUser().facebookId.isEmpty());

        if (this.facebook) {
            logEvent("FriendsSuggestion - Main Friends", null);
            setTitle(getResources().getString(R.string.settings_add_friends));
            showLoading();
            if (friendsCallback == null)
                friendsCallback = new FriendsAddCallback(this, this);
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).friends(friendsCallback);
        } else {
            logEvent("FriendsSuggestion - Main Suggestions", null);
            setTitle(getResources().getString(R.string.suggestions));
            showLoading();
            if (suggestionsCallback == null)
                suggestionsCallback = new FriendsAddPageCallback(this, this);
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).suggestions(suggestionsCallback);
        }

        // The adapter starts empty, and results arrive through the callbacks built above, which
        // were given this activity.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.friendsRecyclerView.setHasFixedSize(true);
        this.friendsRecyclerView.setLayoutManager(layoutManager);
        this.friendsRecyclerView.setAdapter(new ProfileItemAdapter(this));
    }

    /**
     * Static and given the activity explicitly, so code outside the instance can show the
     * empty-state message; the text shown depends on the current mode.
     */
    public static void showNoSuggestions(final FriendsAddActivity activityAddFriends) {
        activityAddFriends.noSuggestions.setText(activityAddFriends.getString(activityAddFriends.facebook ? R.string.friends_add_no_profiles_facebook : R.string.friends_add_no_profiles));
        activityAddFriends.noSuggestions.setVisibility(View.VISIBLE);
    }

    public void continueToFeed(View view) {
        if (this.facebook)
            logEvent("FriendsSuggestion - Continue Friends", null);
        else
            logEvent("FriendsSuggestion - Continue Suggestions", null);

        // Records on the app object that this step is done before leaving for the feed.
        getApp().hasFriends = true;

        showFeedHome(view);

        finish();
    }

    @OnClick(R.id.follow_all_button)
    public void followAll(final View view) {
        if (this.facebook)
            logEvent("FriendsSuggestion - Follow All Friends", null);
        else
            logEvent("FriendsSuggestion - Follow All Suggestions", null);

        showLoading();

        // The server performs the bulk follow, and local following state changes only after it
        // reports success.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).followAll(this.facebook, new ActivityCallback<Boolean>(this) {

            @Override
            public void success(Boolean done, Response response) {

                // On false, the user stays on this screen and sees an error toast; hideLoading
                // runs in both cases.
                if (done) {
                    if (suggestedProfiles != null)
                        for (Profile suggested : suggestedProfiles) {
                            // Each Follow is assembled on the client from the suggested profile
                            // and the logged user, so updateFollowing can record it under that
                            // profile's id.
                            Follow follow = new Follow();
                            follow.profile = suggested;
                            follow.user = FriendsAddActivity.this.getApp().getLoggedUser();
                            FriendsAddActivity.this.getApp().updateFollowing(follow, suggested.id);
                        }

                    FriendsAddActivity.this.showFeedHome(view);

                    FriendsAddActivity.this.finish();
                } else {
                    Toast.makeText(FriendsAddActivity.this, FriendsAddActivity.this.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                FriendsAddActivity.this.hideLoading();
            }
        });
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {

        switch (item.getItemId()) {

            // Only the help item is handled here; returning false leaves every other item to the
            // caller.
            case R.id.menu_help:

                openHelp(true);

                return true;
        }

        return false;
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        final String tutorialId = getClassName();

        final WizardBuilder builder = new WizardBuilder(this);
        builder.singleUse = true;
        builder.listener = new WizardListener(this, tutorialId);

        // Steps are built and shown only while the builder reports the tutorial as not yet
        // completed.
        if (!builder.isCompleted()) {

            // Scrolling to the top, then waiting 500 ms, gives the list time to settle so that
            // getChildAt(0) is the top row when steps are attached to it.
            this.friendsRecyclerView.smoothScrollToPosition(0);

            new Handler().postDelayed(new Runnable() {
                public void run() {

                    // The intro step is anchored to a new View that is not in the layout, so it
                    // highlights no on-screen element.
                    builder.items.add(AppUtils.showTutorial(new View(FriendsAddActivity.this), facebook ? R.string.wizard_label_friends_add_intro_facebook : R.string.wizard_label_friends_add_intro_suggestions, AppUtils.TutorialShape.NONE, FriendsAddActivity.this));
                    builder.items.add(AppUtils.showTutorial(findViewById(R.id.follow_all_button), R.string.wizard_label_friends_add_follow_all, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                    builder.items.add(AppUtils.showTutorial(findViewById(R.id.skip_button), R.string.wizard_label_friends_add_continue, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));

                    // When rows exist, the steps target views inside the first row; the
                    // profile-image step uses radius -15 in Facebook mode and 0 otherwise, and the
                    // user-photo step appears only in Facebook mode.
                    if (friendsRecyclerView.getChildCount() > 0) {
                        builder.items.add(AppUtils.showTutorialWithRadius(friendsRecyclerView.getChildAt(0).findViewById(R.id.profileImage), R.string.wizard_label_friends_add_profile_photo, facebook ? -15 : 0, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                        if (facebook) {
                            builder.items.add(AppUtils.showTutorial(friendsRecyclerView.getChildAt(0).findViewById(R.id.userImage), R.string.wizard_label_friends_add_user_photo, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                        }
                        builder.items.add(AppUtils.showTutorial(friendsRecyclerView.getChildAt(0).findViewById(R.id.username_and_name_container), R.string.wizard_label_friends_add_username_and_name, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                        // The photos step is added only when that row is currently showing its
                        // photos view.
                        if (friendsRecyclerView.getChildAt(0).findViewById(R.id.profile_photos).getVisibility() == View.VISIBLE) {
                            builder.items.add(AppUtils.showTutorial(friendsRecyclerView.getChildAt(0).findViewById(R.id.profile_photos), R.string.wizard_label_friends_add_photos, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                        }
                        builder.items.add(AppUtils.showTutorial(friendsRecyclerView.getChildAt(0).findViewById(R.id.follow_button), R.string.wizard_label_friends_add_follow, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                    }

                    else {
                        // An empty list gets a single step over the whole RecyclerView.
                        builder.items.add(AppUtils.showTutorial(friendsRecyclerView, R.string.wizard_label_friends_add_view, AppUtils.TutorialShape.RECTANGLE, FriendsAddActivity.this));
                    }

                    builder.show();
                }
            }, 500);
        }
    }
}
