/*
 * Draws a filled rectangle centered on a given point and sized from an anchor's bounds. In
 * unbounded mode the width is set to Integer.MAX_VALUE, so the rectangle stretches across the
 * canvas horizontally. bounds is kept centered on the origin and is rebuilt by updateBounds after
 * each size change.
 */
package app.cache.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.cache.anchor.Anchor;

public class RectShape implements Shape {

	public boolean unbounded = false;
	
	public int width = 0;
	public int height = 0;
	
	public Rect bounds;

    /**
     * Constructs a RectShape with a Rect so it draws the rectangle
     */
    public RectShape(Rect rect, boolean unbounded) {
    	super();
    	this.unbounded = unbounded;
    	this.height = rect.height();
    	if(unbounded) {
    		// Unbounded mode ignores the rectangle's width, so the resulting bounds run from
    		// -Integer.MAX_VALUE/2 to Integer.MAX_VALUE/2.
    		this.width = Integer.MAX_VALUE;
    	} else {
    		this.width = rect.width();
    	}
    	updateBounds();
    }

    public final void updateBounds() {
		// A 100 by 40 shape gives bounds (-50, -20, 50, 20). Odd sizes lose one pixel to integer
		// halving.
		bounds = new Rect(-width/2,
				  -height/2,
				  width/2,
				  height/2);
	}

	/**
	 * Only the height is reported, because the width may be Integer.MAX_VALUE.
	 */
	public int getSize() {
    	return height;
    }

    public void draw(Canvas canvas, Paint fillPaint, int x, int y, int margin) {
        //  Check if there is anything to draw
        if (!bounds.isEmpty())  {
            // Moves the origin-centered bounds to (x, y) and grows every side by the margin.
            canvas.drawRect(bounds.left + x - margin,
                    bounds.top + y - margin,
                    bounds.right + x + margin,
                    bounds.bottom + y + margin,
                    fillPaint);
        }
    }

	/**
	 * Re-reads the anchor every time, so a moved or resized view is followed on the next update.
	 */
	public void update(Anchor anchor) {
		Rect rc = anchor.getBounds();
    	this.height = rc.height();
    	if(unbounded) {
    		this.width = Integer.MAX_VALUE;
    	} else {
    		this.width = rc.width();
    	}
    	updateBounds();
	}
}
