/*
 * A Shape that draws nothing, reports a size of zero and ignores anchor updates.
 */
package app.cache.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.cache.anchor.Anchor;

public class EmptyShape implements Shape {

	public int getSize() {
		return 0;
	}
	
	public void draw(Canvas canvas, Paint fillPaint, int x, int y, int margin) {
	}

	public void update(Anchor anchor) {
	}

}
