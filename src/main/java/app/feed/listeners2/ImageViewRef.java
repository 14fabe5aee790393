package app.feed.listeners2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class ImageViewRef extends e.d.r0.c.e_2<e.d.u0.j.g_2> {
    public final WeakReference<SimpleDraweeView> viewRef;

    /**
     * A weak reference lets the view be collected while an image request is still running.
     */
    public ImageViewRef(SimpleDraweeView simpleDraweeView) {
        this.viewRef = new WeakReference<>(simpleDraweeView);
    }
}
