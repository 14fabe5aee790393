package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.feed.PhotosProfilesPagerAdapter;
import app.feed.ProfileSummary;
import app.ui.adapter.PhotoGridAdapter;
import backend.Store;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesFragment;
import br.com.dorteria.hashcat.rest.entities.Photo;

public class SearchJobsTest extends JobTest {

    /** The suggestions shown without a query, and a photo and a profile opened from them. */
    @Test
    public void browseSuggestionsAndOpenThem() {
        loginAs("ana", "meow123");
        // The photo suggestions arrive newest first, 20 to a page.
        SearchActivity search = launch(SearchActivity.class);
        // ana's friends (the owners of the cats she follows) liked one photo she doesn't own: simba's (3)
        waitFor(() -> !photoIds(search).isEmpty());
        assertEquals(Arrays.asList(3L), photoIds(search));
        assertEquals(search.getString(R.string.search_photo_suggestions), ShadowToast.getTextOfLatestToast());

        // Tab 1 holds the profiles. Its fragment exists only once the tab is shown, and until then
        // usernames gives an empty list.
        search.tabsPager.setCurrentItem(1);
        // simba is the one cat ana neither owns nor follows that a friend of hers follows
        waitFor(() -> !usernames(search).isEmpty());
        assertEquals(Arrays.asList("simba"), usernames(search));

        // The grid's only child is photo 3, so this click opens it.
        photos(search).getChildAt(0).performClick();
        Intent photo = nextStarted();
        assertEquals(SinglePhotoFeedActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(3L, photo.getLongExtra("photoId", 0));

        // row lays the list out first. Without a layout pass the RecyclerView has no child to
        // click.
        row(search, 0).findViewById(R.id.username).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(4L, profile.getLongExtra("profileId", 0));

        // bruno's friend ana liked 45 photos of felix: his photo suggestions come in pages of 20
        synchronized (server.store) {
            // User 1 is ana and profile 6 is felix. Each like gets a new photo of its own.
            for (int i = 0; i < 45; i++) {
                Store.Like like = new Store.Like();
                like.id = server.store.id();
                like.user = 1;
                like.photo = addPhoto(6, "Felix " + i);
                server.store.likes.put(like.id, like);
            }
        }
        loginAs("bruno", "purr456");
        SearchActivity more = launch(SearchActivity.class);
        waitFor(() -> photoIds(more).size() == 40);  // the first page, and the next at once: the grid is not full
        more.tabsPager.setCurrentItem(1);  // the cat suggestions (a short page) leave the photos' paging alone
        waitFor(() -> !usernames(more).isEmpty());
        more.tabsPager.setCurrentItem(0);
        photos(more).setSelection(39);  // the user scrolls to the end
        // 46 = 20 + 20 + 6: the 45 new felix photos plus photo 5. A wait for any other count times
        // out.
        waitFor(() -> photoIds(more).size() == 46);  // the last page: the rest of the 45 and photo 5, also liked by ana
    }

    /** A typed #hashtag on the photos tab, and a category from a category span. */
    @Test
    public void searchPhotosByHashtagAndByCategory() {
        loginAs("ana", "meow123");
        SearchActivity search = launch(SearchActivity.class);
        waitFor(() -> !photoIds(search).isEmpty());
        search.searchView.setQuery("#sleepy", true);
        // The suggestions held one photo, so a size other than 1 marks the hashtag reply. This
        // relies on that reply not also holding exactly one photo.
        waitFor(() -> !search.showingSuggestions && photoIds(search).size() != 1);
        // The ids fall because the newest photo comes first.
        assertEquals(Arrays.asList(14L, 10L, 2L, 1L), photoIds(search));
        assertTrue(search.endedPhotos);

        SearchActivity byCategory = launch(new Intent(app(), SearchActivity.class).putExtra("category", "playful"));
        waitFor(() -> !photoIds(byCategory).isEmpty());
        assertEquals(Arrays.asList(13L, 11L, 7L, 6L, 4L), photoIds(byCategory));
    }

    /** Profiles by name, 20 a page with an offset cursor; a blank query sends nothing. */
    @Test
    public void searchProfilesByNameInPages() {
        synchronized (server.store) {
            // This adds 25 profiles named "Kit", kit01 to kit25, with ids 1001 to 1025. The zero
            // padding makes username order match the numbers, which the first and last assertions
            // rely on.
            for (int i = 1; i <= 25; i++) {
                Store.Profile p = new Store.Profile();
                p.id = 1000 + i;
                p.owner = 2;
                p.username = String.format("kit%02d", i);
                p.name = "Kit";
                server.store.profiles.put(p.id, p);
            }
        }
        loginAs("ana", "meow123");
        SearchActivity search = launch(SearchActivity.class);
        waitFor(() -> !photoIds(search).isEmpty());
        search.tabsPager.setCurrentItem(1);
        waitFor(() -> !usernames(search).isEmpty());

        search.searchView.setQuery("kit", true);
        waitFor(() -> usernames(search).size() == 20);
        assertEquals("kit01", usernames(search).get(0));
        // beforeIdProfiles is an offset, the count already loaded, not a profile id: 20 after the
        // first page, 25 after the second.
        assertEquals(Long.valueOf(20), search.beforeIdProfiles);
        profiles(search).scrollToPosition(19);                              // the user scrolls to the end
        // This is called only for its layout pass; the scroll takes effect on layout.
        row(search, 0);
        waitFor(() -> usernames(search).size() == 25);
        assertEquals("kit25", usernames(search).get(24));
        assertEquals(Long.valueOf(25), search.beforeIdProfiles);

        // blank text typed, then the tab switched: the search refuses it with a toast
        search.searchView.setQuery("  ", false);
        search.tabsPager.setCurrentItem(0);
        assertEquals(search.getString(R.string.search_toast_no_query), ShadowToast.getTextOfLatestToast());
        // The photos tab keeps its suggestion, photo 3, since nothing was searched.
        assertEquals(Arrays.asList(3L), photoIds(search));
    }

    private static GridView photos(SearchActivity search) {
        // This is null until the pager has created the tab's fragment.
        PhotosGridFragment f = (PhotosGridFragment) ((PhotosProfilesPagerAdapter) search.tabsPager.getAdapter()).getExistingFragment(0);
        return f == null ? null : f.gridview;
    }

    private static List<Long> photoIds(SearchActivity search) {
        List<Long> ids = new ArrayList<>();
        // The list is empty, not null, before the grid exists, so the waitFor conditions can run
        // from the start.
        if (photos(search) != null) {
            for (Photo p : ((PhotoGridAdapter) photos(search).getAdapter()).items) {
                ids.add(p.id);
            }
        }
        return ids;
    }

    private static RecyclerView profiles(SearchActivity search) {
        ProfilesFragment f = (ProfilesFragment) ((PhotosProfilesPagerAdapter) search.tabsPager.getAdapter()).getExistingFragment(1);
        return f == null ? null : f.recyclerView;
    }

    private static List<String> usernames(SearchActivity search) {
        List<String> names = new ArrayList<>();
        // The adapter's list can be null. Both that and a missing fragment give an empty list.
        if (profiles(search) != null && ((ProfileItemAdapter) profiles(search).getAdapter()).profiles != null) {
            for (ProfileSummary p : ((ProfileItemAdapter) profiles(search).getAdapter()).profiles) {
                names.add(p.username);
            }
        }
        return names;
    }

    private static View row(SearchActivity search, int position) {
        RecyclerView list = profiles(search);
        // An exact 480×800 pass creates views for the rows in that area. getChildAt counts only
        // views that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }
}
