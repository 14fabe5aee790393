package app.feed.listeners;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.activity.feed.UserActivity;

/**
 * Logs which tab of the user screen was selected.
 */
public class UserPageChangeListener implements ViewPager.i_2 {
    public final UserActivity activity;

    public UserPageChangeListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(int position) {
        // Page 1 is the badges tab. Every other position is logged as profiles.
        if (position == 1) {
            activity.logEvent("UserProfile - Badges Click", null);
        } else {
            activity.logEvent("UserProfile - Profiles Click", null);
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }

}
