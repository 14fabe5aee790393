/*
 * Handles the friend-suggestions response for FriendsAddActivity. A null or empty list shows the
 * no-suggestions state. Otherwise each Profile is wrapped in a ProfileSummary and passed to the
 * list adapter. Loading is hidden on both paths.
 */
package app.feed.listeners;

import app.feed.ActivityCallback;
import app.feed.ProfileSummary;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Profile;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class FriendsAddCallback extends ActivityCallback {

    public final FriendsAddActivity activity;

    public FriendsAddCallback(FriendsAddActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object list, Response response) {
        // The cast to List succeeds only if the payload is a List; the element types are checked
        // only when profiles are read.
        List<Profile> profiles = (List<Profile>) list;
        if (profiles == null || profiles.size() == 0) {
            FriendsAddActivity.showNoSuggestions(activity);
            activity.hideLoading();
        } else {
            // Profiles pile up in suggestedProfiles, but updateProfiles is told to replace the shown
            // items with this batch.
            activity.suggestedProfiles.addAll(profiles);
            List<ProfileSummary> items = new ArrayList<>();
            for (Profile p : profiles) {
                items.add(new ProfileSummary(activity, p));
            }
            ((ProfileItemAdapter) activity.friendsRecyclerView.getAdapter()).updateProfiles(items, true);
            // A full data-set refresh is requested because replacing the shown items can change
            // every position.
            activity.friendsRecyclerView.getAdapter().notifyDataSetChanged();
            activity.hideLoading();
        }
    }
}
