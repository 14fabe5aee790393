/*
 * Handles the game dialog's buttons. Negative acts as a back press. Positive calls showUploadPhoto
 * with null and then finishes the game activity.
 */
package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.MashCallback;

import com.afollestad.materialdialogs.MaterialDialog;

public class GameMainDialogCallback extends MaterialDialog.ButtonCallback {

	public final MashCallback owner;

	public GameMainDialogCallback(MashCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onNegative(MaterialDialog dialog) {
		owner.activity.onBackPressed();
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		// This runs before finish.
		owner.activity.showUploadPhoto(null);
		owner.activity.finish();
	}
}
