/*
 * Turns gestures on a feed photo into actions on the hosting FeedActivity. A double tap logs an
 * event and likes the holder's post, and a confirmed single tap logs an event and opens a zoom
 * view of the holder's image. Both handlers cast the adapter's context to FeedActivity, so the
 * adapter must be built with that activity.
 */
package br.com.dorteria.hashcat.adapter;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;

import app.feed.listeners.PhotoZoomRunnable;

public class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final ImageTouchListener touchListener;

	public ImageGestureListener(ImageTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		((FeedActivity) touchListener.adapter.context).logEvent("Feed - Like Double", null);
		((FeedActivity) touchListener.adapter.context).likePhoto(touchListener.holder.postId, touchListener.holder, false);
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		((FeedActivity) touchListener.adapter.context).logEvent("Feed - Zoom", null);
		final FeedActivity activity = (FeedActivity) touchListener.adapter.context;
		final Runnable runnable = new PhotoZoomRunnable(activity, touchListener.holder.contentImage, touchListener.holder.mediaUrl);
		// The zoom runnable is posted 150 ms later on the looper of the calling thread. Because
		// onSingleTapConfirmed fires only once the double-tap window has passed, a double tap
		// never zooms.
		new Handler().postDelayed(runnable, 150);

		return super.onSingleTapConfirmed(e);
	}
}
