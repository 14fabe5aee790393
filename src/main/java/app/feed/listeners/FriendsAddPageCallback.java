/*
 * Handles a later page of friend suggestions the same way as the first load. A non-empty page is
 * stored, wrapped as ProfileSummary items and pushed to the list adapter. A null or empty page
 * falls through to the no-suggestions view.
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

public class FriendsAddPageCallback extends ActivityCallback {
    public final FriendsAddActivity activity;

    public FriendsAddPageCallback(FriendsAddActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void success(Object list, Response response) {
        List<Profile> profiles = (List<Profile>) list;
        // A non-empty page returns early, so only the null or empty case reaches the
        // no-suggestions call below.
        if (profiles != null && profiles.size() != 0) {
            // replace is true, so the list shows only this page while suggestedProfiles keeps every
            // page.
            activity.suggestedProfiles.addAll(profiles);
            List<ProfileSummary> items = new ArrayList<>();
            for (Profile p : profiles) {
                items.add(new ProfileSummary(activity, p));
            }
            ((ProfileItemAdapter) activity.friendsRecyclerView.getAdapter()).updateProfiles(items, true);
            activity.friendsRecyclerView.getAdapter().notifyDataSetChanged();
            activity.hideLoading();
            return;
        }
        // This runs even when earlier pages were shown, since this callback keeps no count of
        // them.
        FriendsAddActivity.showNoSuggestions(activity);
        activity.hideLoading();
    }
}
