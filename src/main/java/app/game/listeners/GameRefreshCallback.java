package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.GameMainOwner;

import e.a.a.g_2;

public class GameRefreshCallback extends g_2.b_2 {

	public final GameMainOwner owner;

	public GameRefreshCallback(GameMainOwner owner) {
		this.owner = owner;
	}

	/**
	 * Confirming the dialog reloads the game content.
	 */
	@Override
	public void c(g_2 dialog) {
		owner.activity.loadMash();
	}
}
