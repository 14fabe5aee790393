/*
 * Declares what a highlight target supplies: a center point and a bounding rectangle, both in
 * pixels.
 */
package app.cache.anchor;

import android.graphics.Point;
import android.graphics.Rect;

public interface Anchor {
	Point getCenter();
	Rect getBounds();
}
