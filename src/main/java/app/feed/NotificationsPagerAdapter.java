/*
 * Creates one notifications page per NotificationsActionType constant. Each page is a fragment
 * given the type at its position, and its title comes from a string resource looked up by name.
 */
package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.fragment.feed.NotificationsFragment;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;

import java.util.Locale;

public class NotificationsPagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public NotificationsPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        NotificationsActionType type = NotificationsActionType.getByPosition(position);

        NotificationsFragment fragment = new NotificationsFragment();
        fragment.actionType = type;
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the enum, so each new constant adds a page, and that page also
        // needs a matching title string.
        return NotificationsActionType.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NotificationsActionType type = NotificationsActionType.getByPosition(position);
        // The resource name is built from the type name lowercased with Locale.US, which stops
        // locale-specific case rules from changing letters. A constant named LIKES would need
        // notifications_action_type_likes. If that string is missing, getIdentifier returns 0 and
        // getString throws Resources.NotFoundException.
        return context.getApplicationContext().getString(context.getResources().getIdentifier(new StringBuilder("notifications_action_type_").append(type.name().toLowerCase(Locale.US)).toString(), "string", context.getPackageName()));
    }
}
