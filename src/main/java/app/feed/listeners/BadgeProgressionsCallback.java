/*
 * Turns the badge list from the progressions request into BadgeItem entries on
 * BadgeProgressionsActivity, then refreshes its recycler view and hides the loading indicator.
 */
package app.feed.listeners;

import app.feed.ActivityCallback;
import app.feed.BadgeItem;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.BadgeProgressionsActivity;
import br.com.dorteria.hashcat.rest.entities.Badge;

import java.util.List;

import retrofit.client.Response;

public class BadgeProgressionsCallback extends ActivityCallback {
    public final BadgeProgressionsActivity activity;

    public BadgeProgressionsCallback(BadgeProgressionsActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List<Badge> badges = (List) o;
        // Items are appended, not replaced, so a second response adds to the entries already
        // listed.
        for (Badge badge : badges) {
            activity.badgeItems.add(new BadgeItem(badge));
        }
        activity.badgesRecyclerView.getAdapter().notifyDataSetChanged();
        activity.hideLoading();
    }
}
