package app.game.listeners;

import android.graphics.drawable.Animatable;

import br.com.dorteria.hashcat.activity.game.GameMainActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import e.d.r0.c.e_2;
import e.d.u0.j.g_2;

public class PhotoLoadListener extends e_2 {
	
	public final GameMainActivity activity;
	public final SimpleDraweeView photoView;

	public PhotoLoadListener(GameMainActivity activity, SimpleDraweeView photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	@Override
	public void d(String id, Object imageInfo, Animatable anim) {
		g_2 imageData = (g_2)imageInfo;
		// Null image info skips both the bounds change and the video toggle.
		if (imageData != null) {
			int w = imageData.n();
			int h = imageData.c();
			photoView.setAdjustViewBounds(w == h);
			activity.toggleVideo();
		}
		
	}

}
