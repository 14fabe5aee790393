/*
 * Launches the notification target's intent, fixed at construction, from whatever context the
 * clicked view belongs to, each time it is tapped.
 */
package app.feed.listeners2;

import android.content.Intent;
import android.view.View;

import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;

public class NotificationTargetClickListener implements View.OnClickListener {
    public final Intent intent;

    public NotificationTargetClickListener(NotificationsItemAdapter notificationsItemAdapter, Intent intent) {
        this.intent = intent;
    }

    public void onClick(View view) {
        view.getContext().startActivity(this.intent);
    }
}
