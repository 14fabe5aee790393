/*
 * Touch listener for a feed video's start button that hands every event to a GestureDetector
 * driven by VideoGestureListener. It holds the adapter and holder that listener needs, and a new
 * one is built on each video bind.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final FeedItemAdapter adapter;
    public final FeedItemAdapter.FeedItemViewHolder holder;
    public GestureDetector gestureDetector;

    public VideoTouchListener(FeedItemAdapter adapter, FeedItemAdapter.FeedItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.gestureDetector = new GestureDetector(adapter.context, new VideoGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the start button's own click from firing, so playback is
        // toggled only through the gesture listener.
        return true;
    }
}
