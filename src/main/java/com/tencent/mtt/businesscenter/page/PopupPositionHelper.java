/*
 * Adds the view's on-screen origin to a view-relative point; for example, a view at (100, 200) and
 * a point (10, 20) give (110, 220), and a null point gives the origin itself.
 */
package com.tencent.mtt.businesscenter.page;

import android.graphics.Point;
import android.view.View;

/**
 * Where on the screen a point of a view is.
 */
public class PopupPositionHelper {

	public static Point toScreenPoint(View view, Point point) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Point screenPoint = new Point(location[0], location[1]);
		if (point != null) {
			screenPoint.offset(point.x, point.y);
		}
		return screenPoint;
	}
}
