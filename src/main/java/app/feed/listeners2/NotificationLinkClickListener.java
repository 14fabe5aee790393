/*
 * When a notification link is tapped, launches the intent handed in at construction, using the
 * clicked view's own context.
 */
package app.feed.listeners2;

import android.content.Intent;
import android.view.View;

import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;

public class NotificationLinkClickListener implements View.OnClickListener {
    public final Intent intent;

    public NotificationLinkClickListener(NotificationsItemAdapter notificationsItemAdapter, Intent intent) {
        this.intent = intent;
    }

    public void onClick(View view) {
        view.getContext().startActivity(this.intent);
    }
}
