/*
 * Starts the caller-built intent from the tapped view's context whenever a notification action is
 * clicked; the same intent is reused on every click.
 */
package app.feed.listeners2;

import android.content.Intent;
import android.view.View;

import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;

public class NotificationActionClickListener implements View.OnClickListener {
    public final Intent intent;

    public NotificationActionClickListener(NotificationsItemAdapter notificationsItemAdapter, Intent intent) {
        this.intent = intent;
    }

    public void onClick(View view) {
        view.getContext().startActivity(this.intent);
    }
}
