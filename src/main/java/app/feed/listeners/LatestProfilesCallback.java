/*
 * Shows the latest profiles for a profile badge in BadgeActivity's latest list, and hides the
 * container when the response is empty.
 */
package app.feed.listeners;

import android.view.View;

import app.feed.ActivityCallback;
import app.ui.adapter.ProfileListAdapter;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class LatestProfilesCallback extends ActivityCallback {
    public final BadgeActivity activity;

    public LatestProfilesCallback(BadgeActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List profiles = (List) o;
        // Only the first response fills activity.profiles. When the list already exists, the new
        // response is not added, and the earlier profiles are shown.
        if (activity.profiles == null) {
            activity.profiles = new ArrayList<>();
            activity.profiles.addAll(profiles);
        }
        if (profiles.isEmpty()) {
            activity.latestContainer.setVisibility(View.INVISIBLE);
        }
        // A new adapter is created and attached on each response.
        ProfileListAdapter adapter = new ProfileListAdapter(activity);
        activity.latestUser.setAdapter(adapter);

        adapter.setProfiles(activity.profiles, false);
        adapter.notifyDataSetChanged();
    }
}
