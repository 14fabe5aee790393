/*
 * Shows a modal, title-less, transparent dialog with a frame-animated loading sprite. The
 * animation starts when the window gets focus, not in the constructor.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import br.com.dorteria.hashcat.R;

public class LoadingDialog extends Dialog {
	 
	public ImageView spinner;

	public LoadingDialog(final Activity context) {
        super(context, android.R.style.Theme_Material_Light_Dialog);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_loading);
        
        spinner = findViewById(R.id.loading_sprite_imageview);
        // The sprite is set as a background so it can be read back as an AnimationDrawable later.
        spinner.setBackgroundResource(R.drawable.loading_sprite);
        
        // A transparent window background leaves only the sprite visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
        
        // The back key and outside taps cannot close it, so code must dismiss it.
        setCancelable(false);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Runs on focus gain and on focus loss, starting the animation once the view is attached
		// to a window.
		AnimationDrawable frameAnimation = (AnimationDrawable) spinner.getBackground();
	    frameAnimation.start();
	}

}
