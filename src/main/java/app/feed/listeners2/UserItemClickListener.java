/*
 * Handles a tap on a whole user row by calling showUser with the tapped view; the adapter's
 * context must be an ActivityBase.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.UserItemAdapter;

public class UserItemClickListener implements View.OnClickListener {
    public final UserItemAdapter adapter;

    public UserItemClickListener(UserItemAdapter userItemAdapter) {
        this.adapter = userItemAdapter;
    }

    public void onClick(View view) {
        ((ActivityBase) this.adapter.context).showUser(view);
    }
}
