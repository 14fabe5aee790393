/*
 * Opens the badge screen for a notification's owner, passing its destination name and whether the
 * badge type equals PROFILE; the view's context must be an ActivityBase.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;
import br.com.dorteria.hashcat.rest.entities.BadgeOwnerType;

import app.feed.NotificationItem;

public class NotificationOwnerClickListener implements View.OnClickListener {
    /**
     * Read at click time, so the notification current at that moment is the one used.
     */
    public final NotificationItem holder;

    public NotificationOwnerClickListener(NotificationsItemAdapter notificationsItemAdapter, NotificationItem notificationItem) {
        this.holder = notificationItem;
    }

    public void onClick(View view) {
        ((ActivityBase) view.getContext()).startBadgeActivity(view, true, this.holder.notification.destinationName, this.holder.notification.badge.type.equals(BadgeOwnerType.PROFILE));
    }
}
