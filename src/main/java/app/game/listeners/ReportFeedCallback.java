/*
 * Handles the response to a feed report. It shows a confirmation dialog with a continue button
 * when reported, otherwise a long toast. Loading is hidden afterward.
 */
package app.game.listeners;

import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.game.GameMainActivity.ReportChoiceCallback;

import app.feed.ActivityCallback;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class ReportFeedCallback extends ActivityCallback {

	public final ReportChoiceCallback owner;

	public ReportFeedCallback(ReportChoiceCallback owner, ActivityBase base) {
		super(base);
		this.owner = owner;
	}

	@Override
	public void success(Object result, Response response) {
		// Unboxed in the if, so a null result throws.
		Boolean reported = (Boolean) result;
		if (reported) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(owner.activity);
			builder.title(owner.activity.getResources().getString(
					R.string.feed_dialog_title_reported));
			builder.content(owner.activity.getResources().getString(
					R.string.feed_dialog_content_reported));
			builder.positiveText(owner.activity.getResources()
					.getString(R.string.continue_string));
			// The dialog's continue button gets a handler that does nothing.
			builder.callback(new ReportDismissCallback(this));
			builder.show();
		} else {
			Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.comment_dialog_title_not_reported), Toast.LENGTH_LONG).show();
		}
		// Hides loading in both branches.
		owner.activity.hideLoading();
	}

}
