/*
 * A dialog callback whose positive-button handler takes no action.
 */
package app.game.listeners;

import com.afollestad.materialdialogs.MaterialDialog;

public class ReportDismissCallback extends MaterialDialog.ButtonCallback {

	public ReportDismissCallback(ReportFeedCallback feedCallback) {
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// empty
	}
}
