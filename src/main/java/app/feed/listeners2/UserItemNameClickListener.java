/*
 * A tap on a user's name calls showUser with the tapped view, using the adapter's context, which
 * has to be an ActivityBase.
 */
package app.feed.listeners2;

import android.view.View;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.UserItemAdapter;

public class UserItemNameClickListener implements View.OnClickListener {
    public final UserItemAdapter adapter;

    public UserItemNameClickListener(UserItemAdapter userItemAdapter) {
        this.adapter = userItemAdapter;
    }

    public void onClick(View view) {
        ((ActivityBase) this.adapter.context).showUser(view);
    }
}
