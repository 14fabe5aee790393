/*
 * Reacts to the share-to-Facebook switch being turned on. For a video it shows a toast and flips
 * the switch back. For a photo it shows loading, then initializes the Facebook SDK or refreshes
 * the current access token, passing the activity to the callback.
 */
package app.feed.listeners;

import android.widget.CompoundButton;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;

import app.login.TokenRefreshHideLoadingCallback;
import app.login.SdkInitHideLoadingCallback;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

public class ShareToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final TakePhotoVideoActivity activity;

	public ShareToggleListener(TakePhotoVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the switch off takes no action here.
		if (isChecked) {
			if (activity.isVideo) {
				Toast.makeText(activity, R.string.take_photo_toast_cannot_share_video, Toast.LENGTH_SHORT).show();
				// Undoes the check the user just made, since videos cannot be shared.
				activity.shareToFacebook.toggle();
			} else {
				activity.showLoading();
				if (!FacebookSdk.isInitialized()) {
					FacebookSdk.sdkInitialize(activity.getApplicationContext(), new SdkInitHideLoadingCallback(activity));
				} else {
					AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshHideLoadingCallback(activity));
				}
			}
		}
	}
}
