/*
 * Makes any button on the attached dialog act as a back press on the owning activity.
 */
package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.MashCallback;

import com.afollestad.materialdialogs.MaterialDialog;

public class GameBackCallback extends MaterialDialog.ButtonCallback {
	
	public final MashCallback owner;

	public GameBackCallback(MashCallback owner) {
		this.owner = owner;
	}
	
	/**
	 * Goes back through the dialog's onAny callback.
	 */
	@Override
	public void onAny(MaterialDialog dialog) {
		owner.activity.onBackPressed();		
	}

}
