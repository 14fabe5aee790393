/*
 * Supplies a two-page pager that shows the same profile in a ProfileDetailsFragment twice: page 0
 * is the summary view and page 1 is the detailed view. The profile is handed to each fragment
 * through a field, so both pages share one Profile object.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.fragment.feed.ProfileDetailsFragment;
import br.com.dorteria.hashcat.rest.entities.Profile;

public class ProfileDetailsPagerAdapter extends FragmentPagerAdapter {

    public Profile profile;

    public FragmentManager fragmentManager;
    public ViewPager viewPager;

    public ProfileDetailsPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager, Profile profile) {
        super(fm);
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        this.profile = profile;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The only difference between the two pages is the
        // isDetailed flag.
        ProfileDetailsFragment fragment;
        switch (position) {
            case 0:
                fragment = new ProfileDetailsFragment();
                fragment.isDetailed = false;
                fragment.profile = profile;
                return fragment;
            case 1:
                fragment = new ProfileDetailsFragment();
                fragment.isDetailed = true;
                fragment.profile = profile;
                return fragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Positions outside 0 and 1 return null, so the count must stay at 2 unless getItem gains
        // more cases.
        return 2;
    }
}
