/*
 * Supplies a two-page fragment pager: page 0 is a profiles grid and page 1 is a badges grid. Each
 * page has a capitalized string resource as its title. getItem creates a page's fragment only when
 * the pager asks for it, and getExistingFragment finds one that is already attached to the
 * fragment manager.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.fragment.feed.BadgesGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesGridFragment;

public class BadgesProfilesPagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public FragmentManager fragmentManager;
    public ViewPager viewPager;

    public BadgesProfilesPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.viewPager = viewPager;
    }

    public Fragment getExistingFragment(int position) {
        // Rebuilds the tag that FragmentPagerAdapter gives the fragments it adds
        // ("android:switcher:" + pager id + ":" + position). The result is null until that page
        // has been created.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProfilesGridFragment();
            case 1:
                return new BadgesGridFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppUtils.capitalize(context.getString(R.string.profiles));
            case 1:
                return AppUtils.capitalize(context.getString(R.string.badges));
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, because a count above 2 would give the
        // pager a null fragment.
        return 2;
    }
}
