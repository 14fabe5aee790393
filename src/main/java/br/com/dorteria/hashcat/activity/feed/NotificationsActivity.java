/*
 * Shows the user's notifications in a tab layout bound to a pager and logs the screen view first;
 * once the tabs are set up, an optional extra picks the starting tab.
 */
package br.com.dorteria.hashcat.activity.feed;

import androidx.viewpager.widget.ViewPager;

import app.feed.NotificationsPagerAdapter;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;

import com.google.android.material.tabs.TabLayout;

/**
 * Notifications in one tab per NotificationsActionType. An "actionType" extra (from a grouped push)
 * opens the tab of that type.
 */
public class NotificationsActivity extends ActivityBase {

    public ViewPager tabsPager;
    public TabLayout tabs;

    public NotificationsActivity() {
        super(R.layout.activity_notifications, false, true, false, false);
    }

    @Override
    public void loadContent() {
        logEvent("Notifications - Main", null);

        tabsPager = findViewById(R.id.tabs_pager);
        tabs = findViewById(R.id.tabs);

        // setupWithViewPager must follow setAdapter so the tabs are built from this adapter's
        // pages.
        tabsPager.setAdapter(new NotificationsPagerAdapter(getSupportFragmentManager(), this, tabsPager));
        tabs.setupWithViewPager(tabsPager);

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("actionType") != null) {
            // The extra must exactly name a NotificationsActionType constant, as valueOf requires;
            // its getPosition gives the page index.
            tabsPager.setCurrentItem(NotificationsActionType.valueOf(getIntent().getExtras().getString("actionType")).getPosition());
        }
    }
}
