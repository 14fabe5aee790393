/*
 * Turns gestures on a feed video's start button into actions. A double tap likes the holder's post
 * through FeedActivity without logging. A confirmed single tap logs a play event when nothing is
 * playing, then passes the tap on to the player's start button.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final VideoTouchListener touchListener;

	public VideoGestureListener(VideoTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		((FeedActivity) touchListener.adapter.context).likePhoto(touchListener.holder.postId, touchListener.holder, false);
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		boolean isPlaying = false;
		// Any failure reading the shared media player, such as none existing yet, leaves isPlaying
		// false, so that tap is logged as a play.
		try {
			isPlaying = JCMediaManager.instance().mediaPlayer.isPlaying();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (!isPlaying) {
			((ActivityBase) touchListener.adapter.context).logEvent("Feed - Play", null);
		}
		touchListener.holder.contentVideo.onClick(touchListener.holder.contentVideo.startButton);

		return super.onSingleTapConfirmed(e);
	}
}
