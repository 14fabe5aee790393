/*
 * Adapts an Android View to the Anchor contract by reading the view's position in its window and
 * adding its size. getBounds builds the rectangle from the measured size, while getCenter offsets
 * by half the laid-out width and height.
 */
package app.cache.anchor;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewAnchor implements Anchor {

	public final View view;
	
	public ViewAnchor(View view) {
		this.view = view;
	}

	public Rect getBounds() {
		int[] location = new int[2];
	    view.getLocationInWindow(location);
	    
	    int left = location[0];
		int top = location[1];
	    int right = location[0] + view.getMeasuredWidth();
	    int bottom = location[1] + view.getMeasuredHeight();
	    
	    return new Rect(left, top, right, bottom);
	}

	public Point getCenter() {
		int[] location = new int[2];
	    view.getLocationInWindow(location);
	    // For a view at window position (100, 40) that is 60 wide and 20 high, the center is (130,
	    // 50).
	    int x = location[0] + view.getWidth() / 2;
	    int y = location[1] + view.getHeight() / 2;
		return new Point(x, y);
	}

}
