/*
 * A Fresco controller listener that holds its SimpleDraweeView only through a weak reference, so
 * the listener does not keep the view in memory; it overrides no callbacks.
 */
package app.feed.listeners2;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

public class DraweeViewControllerListener extends BaseControllerListener<ImageInfo> {
    public final WeakReference<SimpleDraweeView> viewRef;

    public DraweeViewControllerListener(SimpleDraweeView simpleDraweeView) {
        this.viewRef = new WeakReference<>(simpleDraweeView);
    }
}
