package com.quaviza.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatMathTest {

	// An exploded pie sector whose mid-angle is 0 moves right; a sector that is not exploded, or a
	// point that is not moved, stays where it was.
	@Test
	public void movePointAtAngleZeroOrWithoutDisplacement() {
		PointF right = FloatMath.movePoint(0, 0, 2, 0);
		assertEquals(2f, right.x, 1e-4f);
		assertEquals(0f, right.y, 1e-4f);
		PointF still = FloatMath.movePoint(3, 4, 0, 45);
		assertEquals(3f, still.x, 1e-4f);
		assertEquals(4f, still.y, 1e-4f);
		PointF down = FloatMath.movePoint(3, 4, 2, 90);
		assertEquals(3f, down.x, 1e-4f);
		assertEquals(6f, down.y, 1e-4f);
	}
}
