/*
 * Sends the clicked view to showUser on the hosting ActivityBase; the view's context must be an
 * ActivityBase for the cast to succeed.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;

public class NotificationUserClickListener implements View.OnClickListener {

    public NotificationUserClickListener(NotificationsItemAdapter notificationsItemAdapter) {
    }

    public void onClick(View view) {
        ((ActivityBase) view.getContext()).showUser(view);
    }
}
