/*
 * Forwards the click, with the clicked view, to showProfile on the hosting ActivityBase; any other
 * context type makes the cast throw.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;

public class NotificationProfileClickListener implements View.OnClickListener {

    public NotificationProfileClickListener(NotificationsItemAdapter notificationsItemAdapter) {
    }

    public void onClick(View view) {
        ((ActivityBase) view.getContext()).showProfile(view);
    }
}
