package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.GameMainOwner;

import com.afollestad.materialdialogs.MaterialDialog;

public class GameRefreshCallback extends MaterialDialog.ButtonCallback {

	public final GameMainOwner owner;

	public GameRefreshCallback(GameMainOwner owner) {
		this.owner = owner;
	}

	/**
	 * Confirming the dialog reloads the game content.
	 */
	@Override
	public void onPositive(MaterialDialog dialog) {
		owner.activity.loadMash();
	}
}
