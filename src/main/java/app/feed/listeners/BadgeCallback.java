/*
 * Handles the badge detail response for BadgeActivity. It stores the badge, fills the name,
 * detail, title and image views, and hides the loading indicator. It then starts a second request
 * for the badge's latest owners. Profile badges go through latestProfiles with a
 * LatestProfilesCallback, and other badges go through latestUsers with a LatestUsersCallback. Each
 * callback is kept on the activity, so later loads reuse it.
 */
package app.feed.listeners;

import android.content.res.Resources;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeOwnerType;

import retrofit.client.Response;

public class BadgeCallback extends ActivityCallback {
    public final BadgeActivity activity;

    public BadgeCallback(BadgeActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        Badge badge = (Badge) o;
        activity.badge = badge;
        // The badge is stored before the menu is invalidated, so the menu built next already has
        // it on the activity.
        activity.invalidateOptionsMenu();

        activity.badgeName.setText(badge.name);
        // Without a description, the detail view repeats the badge name.
        if (badge.description != null) {
            activity.badgeDetail.setText(badge.description);
        } else {
            activity.badgeDetail.setText(badge.name);
        }
        activity.setTitle(badge.name);

        Resources resources = activity.getResources();
        int id = Badge.getDrawable(activity, badge.trigger, badge.getValue());

        // If the looked-up id cannot be loaded, getDrawable throws, the trace is printed and the
        // bronze likes badge is shown instead.
        try {
            activity.badgeImage.setImageDrawable(resources.getDrawable(id));
        } catch (Exception e) {
            e.printStackTrace();
            activity.badgeImage.setImageDrawable(resources.getDrawable(R.drawable.badge_likes_bronze));
        }
        activity.hideLoading();

        // Loading is hidden before the owners request starts, so the badge shows while the latest
        // list is still pending.
        if (badge.type.equals(BadgeOwnerType.PROFILE)) {
            if (activity.profilesCallback == null) {
                activity.profilesCallback = new LatestProfilesCallback(activity, activity);
            }
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).latestProfiles(activity.badgeId, activity.profilesCallback);
        } else {
            if (activity.usersCallback == null) {
                activity.usersCallback = new LatestUsersCallback(activity, activity);
            }
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).latestUsers(activity.badgeId, activity.usersCallback);
        }
    }
}
