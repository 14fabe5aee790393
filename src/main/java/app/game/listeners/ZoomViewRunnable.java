/*
 * Runnable that opens the zoom view for a game item, posted by a tap listener. When run, it finds
 * the zoom view in the activity and animates a zoom from the tapped view to it with the given
 * link.
 */
package app.game.listeners;

import android.view.View;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.game.GameMainActivity;

import app.feed.AppUtils;

import me.relex.photodraweeview.PhotoDraweeView;

public class ZoomViewRunnable implements Runnable {

	public final GameMainActivity activity;
	public final View view;
	public final String link;

	public ZoomViewRunnable(GameMainActivity activity, View view, String link) {
		this.activity = activity;
		this.view = view;
		this.link = link;
	}

	@Override
	public void run() {
		// Looked up when run executes, from the activity's current layout.
		PhotoDraweeView zoomView = activity.findViewById(R.id.zoom_view);
		AppUtils.animateZoomIn(activity, activity, view, zoomView, link);
	}

}
