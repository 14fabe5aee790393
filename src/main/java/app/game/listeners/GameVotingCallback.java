/*
 * Handles the response to a vote: hides loading, shows an error toast when the server returns
 * false, and reloads the mash in every case.
 */
package app.game.listeners;

import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.game.GameMainActivity;

import app.feed.ActivityCallback;

import retrofit.client.Response;

public class GameVotingCallback extends ActivityCallback {

	public final GameMainActivity activity;

	public GameVotingCallback(GameMainActivity activity, ActivityBase base) {
		super(base);
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		// A null result throws when it is unboxed in the check below.
		Boolean gameResult = (Boolean)result;
		activity.hideLoading();
		if (!gameResult) {
			Toast.makeText(activity, activity.getResources().getString(R.string.game_main_error_voting), Toast.LENGTH_LONG).show();
		}
		// Reached after both outcomes, so a failed vote still moves to the next mash.
		activity.loadMash();
	}
}
