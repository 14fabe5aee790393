/*
 * Shows a full-screen, portrait-locked pager of photos liked by the user's friends. loadContent
 * first tries to resolve countryId, from the app's cached country list or by fetching that list.
 * It then sends the friends-likes request, whose callback receives the activity. showPhotos takes
 * the activity as an argument, builds the adapter and attaches it on the first batch, and appends
 * any later batch to the same adapter. The fields pagerAdapter, countryId and pagesLoaded hold
 * that state between calls.
 */
package br.com.dorteria.hashcat.activity;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.activity.callback.DailyDoseFriendsLikesCallback;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.network.ApiClientFactory;
import app.ui.PageTransformer;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.fragment.DailyDosePageFragment;
import br.com.dorteria.hashcat.rest.entities.Country;
import br.com.dorteria.hashcat.rest.entities.Photo;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

public class DailyDoseActivity extends ActivityBase {
    @BindView(R.id.tabs_pager)
    public ViewPager viewPager;

    /**
     * Stays null until the first showPhotos call creates it, so nothing may touch it before then.
     */
    public PhotoPagerAdapter pagerAdapter = null;
    public Long countryId = null;
    /**
     * Turns true after the first batch, so the adapter, transformer and setAdapter steps run only
     * once.
     */
    public boolean pagesLoaded = false;

    public DailyDoseActivity() {
        super(R.layout.activity_daily_dose, false, false, false, false);
    }

    @Override
    public void loadContent() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The country on the logged user's profile takes priority; the device-derived code is used
        // only when the profile has none.
        String countryCode = (getApp().getLoggedUser().country != null) ? getApp().getLoggedUser().country.code : AppUtils.getCountryCode(DailyDoseActivity.this);

        // With no code at all, no lookup happens and countryId stays null.
        if (countryCode != null) {
            // The list is fetched only when the app cache is null or empty; storing it on the app
            // lets a later visit take the synchronous branch below.
            if ((getApp().countries == null) || (getApp().countries.isEmpty())) {
                ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(DailyDoseActivity.this).countries(Locale.getDefault().getLanguage(), new ActivityCallback(this) {
                    @Override
                    public void success(Object countries, Response response) {
                        DailyDoseActivity.this.getApp().countries = (List) countries;
                        // Runs after the photo request has already been sent, so countryId may
                        // still be null when photos arrive. A code missing from the list sets none.
                        Country country = DailyDoseActivity.this.getApp().getCountryByCode(countryCode);
                        DailyDoseActivity.this.countryId = country != null ? country.id : null;
                    }
                });
            } else {
                Country country = getApp().getCountryByCode(countryCode);
                countryId = country != null ? country.id : null;
            }
        }

        showLoading();
        // This request is sent at once, without waiting for the country lookup started above.
        ApiClientFactory.InstanceHolder.INSTANCE.getDailyDoseService(DailyDoseActivity.this).latestLikesByFriends(null, null, new DailyDoseFriendsLikesCallback(DailyDoseActivity.this, DailyDoseActivity.this));
    }


    /**
     * On a second call with 3 new photos and 5 already shown, the same adapter grows to 8 pages
     * and the current page is kept.
     */
    public static void showPhotos(DailyDoseActivity activity, List<Photo> photos) {
        if(!activity.pagesLoaded)
            activity.pagerAdapter = activity.new PhotoPagerAdapter(activity.getSupportFragmentManager());

        synchronized (activity.pagerAdapter) {
            activity.pagerAdapter.photos.addAll(photos);
        }

        // Needed so the pager calls getCount again and sees the appended photos.
        activity.pagerAdapter.notifyDataSetChanged();

        if(!activity.pagesLoaded)
            activity.viewPager.setPageTransformer(true, new PageTransformer());

        // The adapter is set on the first batch only, so later batches keep the page shown.
        if(!activity.pagesLoaded)
            activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.pagesLoaded = true;
    }

    public class PhotoPagerAdapter extends FragmentPagerAdapter {
        public List<Photo> photos = new ArrayList<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new page fragment and copies the photo, its ranking type and its
            // link into it.
            Photo photo = photos.get(position);

            DailyDosePageFragment df = new DailyDosePageFragment();
            df.photoEntity = photo;
            df.typeString = photo.rankingType;
            df.photoUrl = photo.link;
            return df;
        }
    }
}
