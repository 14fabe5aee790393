/*
 * Logs which tab of a profile view pager the user selected, as one of two analytics events; scroll
 * callbacks do nothing.
 */
package app.feed.listeners;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.activity.feed.ProfileActivity;

public class ProfileTabPageListener implements ViewPager.OnPageChangeListener {

	public final ProfileActivity activity;

	public ProfileTabPageListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// empty
	}

	@Override
	public void onPageSelected(int position) {
		// Only index 1 counts as badges; every other index, including 0 and any later pages, logs
		// as posts.
		if (position == 1) {
			activity.logEvent("Profile - Badges Click", null);
		} else {
			activity.logEvent("Profile - Posts Click", null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// empty
	}

}
