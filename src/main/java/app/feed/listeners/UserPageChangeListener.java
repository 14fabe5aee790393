/*
 * Logs which tab of the user screen's pager was selected. The scrolling callbacks do nothing.
 */
package app.feed.listeners;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.activity.feed.UserActivity;

public class UserPageChangeListener implements ViewPager.OnPageChangeListener {
    public final UserActivity activity;

    public UserPageChangeListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 logs the badges event. Every other position, including 0, logs the profiles
        // event.
        if (position == 1) {
            activity.logEvent("UserProfile - Badges Click", null);
        } else {
            activity.logEvent("UserProfile - Profiles Click", null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

}
