/*
 * Handles a successful categories request. It stores the returned list on the app object, passes
 * it to the category screen for display, and hides loading.
 */
package app.game.listeners;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.game.GameCategoryActivity;

import app.feed.ActivityCallback;

import java.util.List;

import retrofit.client.Response;

public class GameCategoriesCallback extends ActivityCallback {

	public final GameCategoryActivity activity;

	public GameCategoriesCallback(GameCategoryActivity activity, ActivityBase base) {
		super(base);
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		// Raw, unchecked List; the element type is not verified here.
		List categories = (List)result;
		
		// Stored before display, so the app field is set even if showing fails.
		activity.getApp().categories = categories;
		activity.showCategories(categories);

		activity.hideLoading();
	}

}
