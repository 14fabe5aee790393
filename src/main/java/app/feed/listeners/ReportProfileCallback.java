/*
 * On the report dialog's positive button, shows loading and sends a report request for the stored
 * profile id. On success it either opens a confirmation dialog or shows a long toast, then hides
 * loading.
 */
package app.feed.listeners;

import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class ReportProfileCallback extends MaterialDialog.ButtonCallback {
	
	public final ProfileActivity activity;
	public final Long profileId;

	public ReportProfileCallback(ProfileActivity activity, Long profileId) {
		this.activity = activity;
		this.profileId = profileId;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		activity.showLoading();
		
		// Only success is overridden here; failure handling comes from ActivityCallback.
		ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).reportProfile(profileId, new ActivityCallback(activity) {
			
			@Override
			public void success(Object result, Response response) {
				// The result is cast and then unboxed by the if, so a null result throws.
				Boolean reported = (Boolean)result;
				if (reported) {
					MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
					builder.title(activity.getResources().getString(R.string.profile_dialog_title_reported));
					builder.content(activity.getResources().getString(R.string.profile_dialog_content_reported));
					builder.positiveText(activity.getResources().getString(R.string.continue_string));
					builder.show();
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.comment_dialog_title_not_reported), Toast.LENGTH_LONG).show();
				}
				// Runs after both branches, so the loading shown in onPositive is cleared for
				// either outcome.
				activity.hideLoading();
			}

		});
	}

}
