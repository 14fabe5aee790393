/*
 * Routes touches on a game photo through a gesture detector. A confirmed single tap logs a zoom
 * event and opens the zoomed photo 150 ms later. A double tap logs a vote event and votes through
 * the game activity.
 */
package app.game.listeners;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.game.GameMainActivity;
import br.com.dorteria.hashcat.rest.entities.Photo;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoTapListener implements View.OnTouchListener {

	public final GameMainActivity activity;
	public final SimpleDraweeView photoView;
	public final Photo photo;
	public GestureDetector gestureDetector;

	public PhotoTapListener(GameMainActivity activity, SimpleDraweeView photoView, Photo photo) {
		this.activity = activity;
		this.photoView = photoView;
		this.photo = photo;

		// SimpleOnGestureListener only confirms a single tap once no second tap follows, so zoom
		// and vote never both fire for one double tap.
		gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				PhotoTapListener.this.activity.logEvent("Play - Main Zoom", null);
				// The Handler is bound to the thread running this callback, and the runnable
				// receives the photo's small link.
				new Handler().postDelayed(new ZoomViewRunnable(PhotoTapListener.this.activity, photoView, PhotoTapListener.this.photo.getLinkSmall()), 150);
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				PhotoTapListener.this.activity.logEvent("Play - Main Vote Photo", null);
				GameMainActivity.vote(PhotoTapListener.this.activity, photoView);
				return super.onDoubleTap(e);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true claims every touch, so the detector sees whole gestures and the view's
		// own touch handling is skipped.
		return true;
	}

}
