/*
 * Shape contract: callers size a shape from an anchor through update, then draw it at a point with
 * a margin.
 */
package app.cache.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.cache.anchor.Anchor;

public interface Shape {
	void draw(Canvas canvas, Paint paint, int x, int y, int margin);
	void update(Anchor anchor);
	int getSize();
}
