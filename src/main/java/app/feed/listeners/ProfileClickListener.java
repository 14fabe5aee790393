/*
 * Routes clicks to ProfileActivity.onProfileClick with the activity's profileId as the clicked
 * view's tag.
 */
package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before the call so that onProfileClick can read it from the view.
        v.setTag(activity.profileId);
        ProfileActivity.onProfileClick(activity, v);
    }
}
