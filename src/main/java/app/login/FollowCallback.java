/*
 * Handles a follow or unfollow response. A Button view is refreshed through updateFollowButton,
 * and any other view gets a toast saying followed or unfollowed. Loading is hidden afterwards.
 */
package app.login;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.feed.ActivityCallback;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Follow;

import retrofit.client.Response;

public class FollowCallback extends ActivityCallback {

    public final ActivityBase activity;
    public final View view;

    /**
     * activity receives the UI updates, while activityBase is what goes to ActivityCallback.
     */
    public FollowCallback(ActivityBase activity, ActivityBase activityBase, View view) {
        super(activityBase);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void success(Object o, Response response) {
        Follow follow = (Follow) o;

        // For non-button views, a null Follow means the user is no longer followed, and a non-null
        // one means the follow exists.
        if (view instanceof Button) {
            activity.updateFollowButton(follow, (Button) view);
        } else if (follow != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.feed_toast_followed), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.feed_toast_unfollowed), Toast.LENGTH_LONG).show();
        }
        activity.hideLoading();
    }
}
