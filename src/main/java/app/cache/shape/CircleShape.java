/*
 * Draws a filled circle whose radius follows the larger side of an anchor's bounds. The
 * constructor sizes it once, and update re-sizes it only while autoSize is set.
 */
package app.cache.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.cache.anchor.Anchor;

public class CircleShape implements Shape {

    /**
     * The default of 200 is always replaced by the constructor.
     */
    public int radius = 200;
    
    public boolean autoSize = true;

    public CircleShape(Anchor anchor) {
    	super();
    	Rect rc = anchor.getBounds();
    	// Bounds of 100 by 40 give max 100 and a radius of 50. Odd sizes round down, so 101 also
    	// gives 50.
    	int max = Math.max(rc.width(), rc.height());
    	this.radius = max / 2;
    }
    
    public int getSize() {
    	return radius * 2;
    }

	public void draw(Canvas canvas, Paint fillPaint, int x, int y, int margin) {
		// A zero radius draws nothing. The margin widens the drawn circle without changing the
		// stored radius.
		if(radius > 0)
			canvas.drawCircle(x, y,
	                radius + margin, fillPaint);
	}

	public void update(Anchor anchor) {
		if(autoSize) {
			Rect rc = anchor.getBounds();
	    	int max = Math.max(rc.width(), rc.height());
	    	this.radius = max / 2;
		}
	}
}
