/*
 * Watches page changes on a profile view pager and logs a "Profile - Details" analytics event
 * through the owner's activity; scroll callbacks do nothing.
 */
package app.feed.listeners;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.activity.feed.ProfileActivity.ProfileCallback;

public class ProfileDetailsPageListener implements ViewPager.OnPageChangeListener {

	public final ProfileCallback owner;

	public ProfileDetailsPageListener(ProfileCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// empty
	}

	@Override
	public void onPageSelected(int position) {
		// Only index 1 logs, so selecting page 0 is silent, and each return to page 1 logs again.
		if (position == 1) {
			owner.activity.logEvent("Profile - Details", null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// empty
	}

}
