/*
 * Runnable that scrolls a ScrollView to show a view. When run, it takes the view's hit rectangle
 * in its parent's coordinates and asks the scroll view to bring that rectangle of the container on
 * screen at once, without animation.
 */
package app.feed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public final class ScrollToChildRunnable implements Runnable {
    public final View view;
    public final ScrollView scrollView;
    public final ViewGroup container;

    public ScrollToChildRunnable(final View v, final ScrollView sv, final ViewGroup c) {
        this.view = v;
        this.scrollView = sv;
        this.container = c;
    }

    public void run() {
        final Rect rect = new Rect();
        this.view.getHitRect(rect);
        this.scrollView.requestChildRectangleOnScreen(this.container, rect, true);
    }

}
