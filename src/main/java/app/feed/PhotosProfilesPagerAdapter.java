/*
 * Supplies a two-page fragment pager: page 0 is a photos grid and page 1 is a profiles list. Both
 * pages are titled with capitalized string resources. getItem creates fragments only when the
 * pager asks for them, and getExistingFragment looks up a page that has already been created.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesFragment;

public class PhotosProfilesPagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public FragmentManager fragmentManager;
    public ViewPager viewPager;

    public PhotosProfilesPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.viewPager = viewPager;
    }

    public Fragment getExistingFragment(int position) {
        // Rebuilds the tag FragmentPagerAdapter assigns to its fragments ("android:switcher:" +
        // pager id + ":" + position). The result is null until that page has been created.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PhotosGridFragment();
            case 1:
                return new ProfilesFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppUtils.capitalize(context.getString(R.string.photos));
            case 1:
                return AppUtils.capitalize(context.getString(R.string.profiles));
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, because any position above 1 yields a
        // null fragment.
        return 2;
    }
}
