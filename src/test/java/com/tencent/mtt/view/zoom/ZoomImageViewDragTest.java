/*
 * Tests ZoomImageView's touch handling at the end of a pinch. Two fingers go down, finger 0 lifts,
 * and finger 1 moves. Events go straight to onTouchEvent, and the x translation of the image
 * matrix shows how far the picture moved.
 */
package com.tencent.mtt.view.zoom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewDragTest {

    /** After a pinch the first finger lifts; the other finger drags the picture by its own move. */
    @Test
    public void theRemainingFingerDragsOnFromWhereItIs() {
        ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);
        touch(view, MotionEvent.ACTION_DOWN, 0, 10, 10, -1, 0);
        // Finger 1 joins at (200, 200). Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer
        // index 1 into the action.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 10, 200, 200);
        // ACTION_POINTER_UP with no index bits means pointer index 0, so finger 0 is the one that
        // lifts.
        touch(view, MotionEvent.ACTION_POINTER_UP, 20, 10, 10, 200, 200);
        // Finger 1 moves from 200 to 205. The picture must shift by those 5 pixels only, not by
        // the jump from finger 0's last place at x 10.
        touch(view, MotionEvent.ACTION_MOVE, 30, -1, 0, 205, 200);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(5f, values[Matrix.MTRANS_X], 0.01f);
    }

    /** A touch of finger 0 at (x0, y0) and finger 1 at (x1, y1); a negative x leaves the finger out. */
    private static void touch(ZoomImageView view, int action, long time, float x0, float y0, float x1, float y1) {
        // Pointer ids stay 0 and 1 even when only finger 1 is present. For that reason n counts
        // the filled array slots separately from id.
        int count = (x0 < 0 || x1 < 0) ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int n = 0;
        for (int id = 0; id < 2; id++) {
            float x = id == 0 ? x0 : x1;
            if (x < 0) {
                continue;
            }
            props[n] = new MotionEvent.PointerProperties();
            props[n].id = id;
            coords[n] = new MotionEvent.PointerCoords();
            coords[n].x = x;
            coords[n].y = id == 0 ? y0 : y1;
            n++;
        }
        MotionEvent event = MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
