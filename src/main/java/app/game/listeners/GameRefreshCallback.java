/*
 * On the dialog's positive button, asks the owning game activity to load the mash again.
 */
package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.MashCallback;

import com.afollestad.materialdialogs.MaterialDialog;

public class GameRefreshCallback extends MaterialDialog.ButtonCallback {

	public final MashCallback owner;

	public GameRefreshCallback(MashCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		owner.activity.loadMash();
	}
}
