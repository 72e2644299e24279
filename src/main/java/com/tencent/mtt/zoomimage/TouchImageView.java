/*
 * An image view that controls its drawable with three matrices. baseMatrix fits the drawable
 * inside the padded view, suppMatrix holds the user's zoom and pan, and drawMatrix is the two
 * combined and given to the view. Pinches go through ScaleGestureDetector into zoomBy. Scrolls and
 * double taps go through GestureDetector, which pans suppMatrix or toggles between fit and 2×
 * zoom. Every change ends in applyMatrix, which keeps the image centred or edge-to-edge.
 * onTouchEvent feeds both detectors and tells the parent whether it may intercept.
 */
package com.tencent.mtt.zoomimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its drawable into the view and lets the finger zoom (pinch or double tap)
 * and pan it; while the image is zoomed and can still move the way the finger goes, the parent
 * (a pager) is kept from taking the touch.
 */
public class TouchImageView extends ImageView {

    public interface TouchGestureCallback {
        void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY);

        void onScaleBegin();

        void onScaleEnd();

        void onSingleTapConfirmed(MotionEvent e);
    }

    /**
     * Upper limit of the zoom over the fitted size. zoomBy clamps every change to 1..MAX_ZOOM.
     */
    public static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused by getCurrentZoom, so reading the zoom does not allocate.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private TouchGestureCallback callback;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (callback != null) {
                    callback.onScaleBegin();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (callback != null) {
                    callback.onScaleEnd();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down is needed, or GestureDetector would not report the scrolls and
                // taps that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only when zoomed. The scroll distances are the previous position minus the
                // current one, so they are negated to move the image with the finger.
                if (getCurrentZoom() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                // GestureDetector may pass a null first event, so the callback is skipped in that
                // case.
                if (callback != null && e1 != null) {
                    callback.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: from any zoom above the fit it returns to the fit,
                // otherwise it zooms to 2× around the tapped point.
                if (getCurrentZoom() > 1f) {
                    resetToInitialState();
                } else {
                    zoomTo(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callback != null) {
                    callback.onSingleTapConfirmed(e);
                }
                return true;
            }
        });
    }

    public void setTouchGestureCallback(TouchGestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts with no zoom or pan.
        suppMatrix.reset();
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // fitBase needs the view's size. A drawable set before layout gets an identity base, which
        // is corrected here once the size is known or changes.
        if (changed) {
            fitBase();
        }
    }

    /**
     * The matrix that shows the whole drawable centred in the view.
     */
    private void fitBase() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // The smaller ratio makes the whole drawable fit. Example: a 2000 × 1000 image in a
            // 1000 × 1000 view gives 0.5, so it is drawn 1000 × 500 and moved down 250 to centre
            // it.
            float scale = Math.min(vw / dw, vh / dh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * The zoom over the fitted size: 1 shows the whole image.
     */
    public float getCurrentZoom() {
        suppMatrix.getValues(values);
        // Only x scale is read. Scaling is always uniform, so it is also the y scale.
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float zoom, float focusX, float focusY) {
        // Turns an absolute zoom into a factor on the current one. From 1, zoomTo(2) asks zoomBy
        // for a factor of 2.
        zoomBy(zoom / getCurrentZoom(), focusX, focusY);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getCurrentZoom();
        // The clamp keeps the zoom between 1 and MAX_ZOOM. Example: at 3 with a factor of 2, the
        // target is 4, so the matrix is scaled by 4 / 3 around the focus.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float f = target / zoom;
        suppMatrix.postScale(f, f, focusX, focusY);
        applyMatrix();
    }

    public void resetToInitialState() {
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * The shown image's bounds in the view.
     */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's own bounds through the last drawMatrix, so the result reflects the
        // most recent applyMatrix.
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image on the view: an edge that is smaller than the view is centred, a larger one
     * may not leave a gap.
     */
    private void applyMatrix() {
        // The base is applied first and the user's zoom and pan second. drawMatrix must be set
        // before getDisplayRect is read, because that method maps through it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int vw = getWidth();
            int vh = getHeight();
            // Example for a 1000 px wide view: an image 600 wide at left 100 gets dx = 200 - 100 =
            // 100, which centres it. An image 2000 wide at left 100 gets dx = -100, so its left
            // edge sits at 0 with no gap.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction is stored in suppMatrix, so later pans and zooms start from the
                // corrected position.
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Whether the zoomed image can still move with a horizontal drag of dx (finger direction).
     */
    public boolean canPan(float dx) {
        RectF rect = getDisplayRect();
        // At the fitted size there is nothing to pan.
        if (rect == null || getCurrentZoom() <= 1f) {
            return false;
        }
        // A finger moving right (dx > 0) can move the image only while part of it is hidden off
        // the left edge, and a finger moving left only while part of it is past the right edge.
        // The half-pixel margin absorbs rounding. A dx of 0 is tested against the right edge.
        return dx > 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    private float lastX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        }
        // Both detectors always see the event. The scale detector goes first, and the gesture
        // detector runs even when the scale detector has handled the event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (getParent() != null) {
            float dx = event.getX() - lastX;
            // Outside moves, the parent is kept off during multi-touch, during a pinch, or
            // whenever the image is zoomed.
            boolean keep = event.getPointerCount() > 1 || scaleDetector.isInProgress() || getCurrentZoom() > 1f;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // On a move the zoom check is replaced by canPan. Once a zoomed image reaches its
                // edge in the drag direction, the parent, such as a pager, may take over the drag.
                keep = event.getPointerCount() > 1 || scaleDetector.isInProgress() || canPan(dx);
            }
            getParent().requestDisallowInterceptTouchEvent(keep);
        }
        // Updated after every event, so dx is the step since the previous event, not the distance
        // since the down.
        lastX = event.getX();
        return handled || super.onTouchEvent(event);
    }

    /**
     * Clearing the drawable also resets the zoom and pan and fits the base to nothing.
     */
    public void destroy() {
        callback = null;
        setImageDrawable(null);
    }
}
