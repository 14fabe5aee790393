/*
 * Reacts to tab changes in the search ViewPager, where tab 1 holds the ProfilesFragment and tab 0
 * is searched with searchHashtags. The branches are tested in order and only the first match runs.
 * An empty profiles tab with no username and no query loads suggestions. A non-empty query reruns
 * the search for the selected tab. Otherwise a pending profiles showcase is shown.
 */
package app.feed.listeners;

import androidx.viewpager.widget.ViewPager;

import app.feed.PhotosProfilesPagerAdapter;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.fragment.feed.ProfilesFragment;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: on tab 1 with a null username, an empty query and a profile list of 0 items,
        // the suggestions branch runs. The cast chain requires fragment 1 to be a ProfilesFragment
        // whose adapter is a ProfileItemAdapter.
        if (position == 1 && (activity.username == null || activity.username.isEmpty()) && (activity.searchView.getQuery() == null || activity.searchView.getQuery().length() == 0) && ((ProfileItemAdapter)((ProfilesFragment)((PhotosProfilesPagerAdapter)activity.tabsPager.getAdapter()).getExistingFragment(1)).recyclerView.getAdapter()).getItemCount() == 0) {
            // Show suggestions
            activity.logEvent("Search - Profiles Suggestions", null);
            // showingSuggestions is set, and loading is shown, before the suggestions request
            // starts.
            activity.showingSuggestions = true;
            activity.showLoading();
            // The request sends the sinceId and beforeId from the activity's paging state.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity)
                    .suggestionsBasedOnFriendsFollows(activity.paging.getSinceId(), activity.paging.getBeforeId(), new ProfileSuggestionsCallback(activity, activity, true));
        } else if (position == 1 && activity.searchView.getQuery() != null && activity.searchView.getQuery().length() > 0) {
            // A non-empty query on tab 1 reruns the profile search with the current search text.
            activity.searchProfiles(activity.searchView.getQuery().toString(), true);
        } else if (position == 0 && activity.searchView.getQuery() != null && activity.searchView.getQuery().length() > 0) {
            // On tab 0 with a non-empty query, the hashtag search runs again. With an empty query,
            // selecting tab 0 does nothing.
            activity.searchHashtags(activity.searchView.getQuery().toString(), true);
        } else if (position == 1 && activity.showcaseShowing) {
            // This is reached only on tab 1 when the branches above did not match, for example
            // when profiles are already listed or a username is set and the query is empty.
            SearchActivity.showProfilesShowcase(activity);
        }
    }

}
