/*
 * Handles a pick in a list dialog by setting the activity's profile to the logged user's profile
 * at the same index, then asks the activity to refresh it.
 */
package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProfileSelectListener implements MaterialDialog.ListCallback {

	public final TakePhotoVideoActivity activity;

	public ProfileSelectListener(TakePhotoVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelection(MaterialDialog dialog, View view, int position, CharSequence label) {
		// The dialog position indexes the profiles list directly, so both must share one order.
		activity.profile = activity.getApp().getLoggedUser().profiles.get(position);
		activity.updateProfile();
	}

}
