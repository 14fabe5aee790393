/*
 * Once the final image is set, turns view-bounds adjustment on only for square images. It then
 * asks the game activity to toggle video.
 */
package app.game.listeners;

import android.graphics.drawable.Animatable;

import br.com.dorteria.hashcat.activity.game.GameMainActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoLoadListener extends BaseControllerListener<ImageInfo> {
	
	public final GameMainActivity activity;
	public final SimpleDraweeView photoView;

	public PhotoLoadListener(GameMainActivity activity, SimpleDraweeView photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	@Override
	public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
		// With no image info, neither the bounds nor toggleVideo are touched.
		if (imageInfo != null) {
			int w = imageInfo.getWidth();
			int h = imageInfo.getHeight();
			// E.g. 600x600 enables adjustment; 800x600 disables it.
			photoView.setAdjustViewBounds(w == h);
			activity.toggleVideo();
		}
		
	}

}
