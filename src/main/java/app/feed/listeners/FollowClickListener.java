/*
 * Forwards each click on the view it is attached to into the profile activity's follow method,
 * passing the clicked view along.
 */
package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.ProfileActivity;

public class FollowClickListener implements View.OnClickListener {

	public final ProfileActivity activity;

	public FollowClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.follow(v);
	}

}
