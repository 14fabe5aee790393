/*
 * Touch listener for a feed photo that hands every event to a GestureDetector driven by
 * ImageGestureListener. It holds the adapter and holder that listener reads from, and a new one is
 * built on each photo bind.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {
	public final FeedItemAdapter adapter;
	public final FeedItemAdapter.FeedItemViewHolder holder;
	public GestureDetector gestureDetector;

	public ImageTouchListener(FeedItemAdapter adapter, FeedItemAdapter.FeedItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		this.gestureDetector = new GestureDetector(adapter.context, new ImageGestureListener(this));
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		// Returning true consumes every event, so the image view's own click handling never sees
		// touches.
		return true;
	}
}
