// Stand-in for PhotoDraweeView's OnViewTapListener (me.relex:photodraweeview 2.x): a tap on the view outside the
// photo (or anywhere, when no OnPhotoTapListener is set), x and y in view pixels.
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
