/*
 * Routes touches on a game video player through a gesture detector. A confirmed single tap logs a
 * play event when nothing is playing, then clicks the player's start button. A double tap logs a
 * vote event and votes on the player's thumbnail view.
 */
package app.game.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import br.com.dorteria.hashcat.activity.game.GameMainActivity;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

public class VideoTapListener implements View.OnTouchListener {

	public final GameMainActivity activity;
	public final JCVideoPlayerStandardFresco videoPlayer;
	public GestureDetector gestureDetector;

	public VideoTapListener(GameMainActivity activity, JCVideoPlayerStandardFresco videoPlayer) {
		this.activity = activity;
		this.videoPlayer = videoPlayer;

		gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Defaults to not playing.
				boolean isPlaying = false;
				// Any exception, such as a missing manager or player, is printed and leaves
				// isPlaying false, so the play event is still logged.
				try {
					isPlaying = JCMediaManager.instance().mediaPlayer.isPlaying();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// A tap while playing logs nothing, though the start-button click below still
				// runs.
				if (!isPlaying) {
					VideoTapListener.this.activity.logEvent("Play - Main Play", null);
				}
				// The tap is forwarded as a click on the player's own start button.
				VideoTapListener.this.videoPlayer.onClick(VideoTapListener.this.videoPlayer.startButton);
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				VideoTapListener.this.activity.logEvent("Play - Main Vote Video", null);
				// The thumbnail view is what vote receives, the same role the photo view has for
				// photos.
				GameMainActivity.vote(VideoTapListener.this.activity, videoPlayer.thumbImageView);
				return super.onDoubleTap(e);
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// True claims every touch, so the detector gets the full sequence and the player's own
		// touch handling is bypassed.
		return true;
	}
}
