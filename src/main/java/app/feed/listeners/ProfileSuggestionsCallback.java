/*
 * Turns a profile-suggestions response into ProfileSummary items for the profiles tab of the
 * search pager. While building the items it moves the suggestion paging cursor forward, and then
 * it marks paging as ended on a short page. The items reach the tab's adapter, with the replace
 * flag passed through, only when that fragment already exists. The showcase call and hideLoading
 * run either way.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.feed.PhotosProfilesPagerAdapter;
import app.feed.ProfileSummary;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.fragment.feed.ProfilesFragment;
import br.com.dorteria.hashcat.rest.entities.Profile;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class ProfileSuggestionsCallback extends ActivityCallback {

    public final SearchActivity activity;
    public final boolean replace;

    public ProfileSuggestionsCallback(SearchActivity activity, ActivityBase parent, boolean replace) {
        super(parent);
        this.activity = activity;
        this.replace = replace;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object profiles, Response response) {
        List<ProfileSummary> items = new ArrayList<>();
        List<Profile> responseList = (List<Profile>) profiles;
        for (Profile p : responseList) {
            items.add(new ProfileSummary(activity, p));
            // sinceId and beforeId are overwritten for each profile, so both end as the last
            // profile's id; with profiles 10, 11 and 12, both end at 12.
            activity.pagingProfileSuggestions.setSinceId(p.id);
            activity.pagingProfileSuggestions.setBeforeId(p.id);
        }

        // A page with fewer than 100 profiles is treated as the last.
        activity.pagingProfileSuggestions.setEnded(responseList.size() < 100);

        // Index 1 holds the ProfilesFragment; if none is returned, the items built above are not
        // shown anywhere.
        ProfilesFragment profilesFragment = (ProfilesFragment) ((PhotosProfilesPagerAdapter) activity.tabsPager.getAdapter()).getExistingFragment(1);
        if (profilesFragment != null) {
            ((ProfileItemAdapter) profilesFragment.recyclerView.getAdapter()).updateProfiles(items, replace);
            profilesFragment.recyclerView.getAdapter().notifyDataSetChanged();
            // The toast is skipped for an empty page or while a showcase is on screen.
            if (responseList.size() > 0 && !activity.showcaseShowing) {
                Toast.makeText(activity, activity.getString(R.string.search_profile_suggestions), Toast.LENGTH_LONG).show();
            }
        }
        SearchActivity.showProfilesShowcase(activity);
        activity.hideLoading();
    }

}
