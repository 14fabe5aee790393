/*
 * Shows the latest users for a non-profile badge in BadgeActivity's latest list, and hides the
 * container when the response is empty.
 */
package app.feed.listeners;

import android.view.View;

import app.feed.ActivityCallback;
import app.ui.adapter.UserListAdapter;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.rest.entities.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class LatestUsersCallback extends ActivityCallback {
    public final BadgeActivity activity;

    public LatestUsersCallback(BadgeActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List<User> users = (List<User>) o;
        // activity.users is filled only once, from the first response. Later responses leave it as
        // it was, and its earlier users are shown.
        if (activity.users == null) {
            activity.users = new ArrayList<>();
            activity.users.addAll(users);
        }
        if (users.isEmpty()) {
            activity.latestContainer.setVisibility(View.INVISIBLE);
        }
        UserListAdapter adapter = new UserListAdapter(activity);
        activity.latestUser.setAdapter(adapter);

        // The new adapter's items list is created when null, then given every user held in
        // activity.users.
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        adapter.items.addAll(activity.users);
        adapter.notifyDataSetChanged();
    }
}
