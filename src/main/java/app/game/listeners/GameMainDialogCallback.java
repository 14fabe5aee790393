package app.game.listeners;

import br.com.dorteria.hashcat.activity.game.GameMainActivity.GameMainOwner;

import e.a.a.g_2;

public class GameMainDialogCallback extends g_2.b_2 {

	public final GameMainOwner owner;

	public GameMainDialogCallback(GameMainOwner owner) {
		this.owner = owner;
	}

	/**
	 * The negative action goes back.
	 */
	@Override
	public void b(g_2 dialog) {
		owner.activity.onBackPressed();
	}

	@Override
	public void c(g_2 dialog) {
		// The positive action opens photo upload and closes this activity.
		owner.activity.showUploadPhoto(null);
		owner.activity.finish();
	}
}
