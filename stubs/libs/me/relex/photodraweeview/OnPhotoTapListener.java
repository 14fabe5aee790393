// Stand-in for PhotoDraweeView's OnPhotoTapListener (me.relex:photodraweeview 2.x, not served by any registry):
// a tap on the photo, x and y as fractions (0..1) of the displayed photo's width and height.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
