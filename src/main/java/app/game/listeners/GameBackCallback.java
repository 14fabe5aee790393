package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.GameMainOwner;

import e.a.a.g_2;

public class GameBackCallback extends g_2.b_2 {
	
	public final GameMainOwner owner;

	public GameBackCallback(GameMainOwner owner) {
		this.owner = owner;
	}
	
	/**
	 * Goes back through the dialog's a callback.
	 */
	@Override
	public void a(g_2 dialog) {
		owner.activity.onBackPressed();		
	}

}
