package br.com.dorteria.hashcat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.adapter.PlayerCallback;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The library's standard player with a Fresco view as its thumbnail.
 */
public class JCVideoPlayerStandardFresco extends JCVideoPlayerStandard {
    /**
     * This field hides the inherited thumbImageView. After init both refer to the same Fresco
     * view.
     */
    public SimpleDraweeView thumbImageView;
    public View touchView;
    public boolean autoStart;
    public boolean inFeed;
    public PlayerCallback playerCallback;

    public JCVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The library layout's thumbnail is swapped for a Fresco view in the same place.
        ImageView thumb = super.thumbImageView;
        ViewGroup parent = (ViewGroup) thumb.getParent();
        int index = parent.indexOfChild(thumb);
        thumbImageView = new SimpleDraweeView(context);
        // Keeping the old id lets lookups by id find the replacement.
        thumbImageView.setId(thumb.getId());
        // The player handles the new view's clicks, as it did for the thumbnail it replaces.
        thumbImageView.setOnClickListener(this);
        parent.removeViewAt(index);
        // The same index and layout params keep the old position and size.
        parent.addView(thumbImageView, index, thumb.getLayoutParams());
        // Code that uses the inherited field now also reaches the Fresco view.
        super.thumbImageView = thumbImageView;
        // Touches are read from the texture container, the area the video is drawn in.
        touchView = textureViewContainer;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // autoStart is set after setUp, so playback starts on the next pass of the main loop.
        post(new Runnable() {
            @Override
            public void run() {
                if (autoStart) {
                    startButton.performClick();
                }
            }
        });
    }
}
