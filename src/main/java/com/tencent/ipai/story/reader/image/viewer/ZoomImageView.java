/*
 * Adds touch gestures on top of ImageLoadView by replacing its image view with a DragImageView and
 * reporting events to a PageGestureHandler. A downward drag starting while the image is neither
 * zoomed nor scrolled up sets dragging. On release, the handler restores the page or dismisses it,
 * depending on swipeThreshold. Scale begin and end go to an optional ScaleListener, and taps go to
 * the handler. isScrolledUp reads matrixValues filled by the last isZoomed call, so onScroll
 * evaluates isZoomed first.
 */
package com.tencent.ipai.story.reader.image.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.ipai.story.reader.image.imageset.ui.DragImageView;
import com.tencent.ipai.story.reader.image.imageset.ui.ViewerEvent;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.zoomimage.TouchImageView;

public class ZoomImageView extends ImageLoadView implements View.OnClickListener, PageExtraListener, TouchImageView.TouchGestureCallback {

    /**
     * Receives the scale begin and end events forwarded from the touch callbacks.
     */
    public interface ScaleListener {
        public void onScaleBegin2();

        public void onScaleEnd2();
    }

    /**
     * One eighth of the device height, computed once per class; for 1920 it rounds to 240 px.
     */
    public static final int swipeThreshold = Math.round(DeviceUtils.getHeight() / 8f);
    /**
     * Scratch buffer for the image matrix, filled by isZoomed and read by isScrolledUp.
     */
    final float[] matrixValues = new float[9];
    /**
     * Saved on ACTION_DOWN, then used for the release distance and the long-press position.
     */
    protected float touchDownX;
    protected float touchDownY;
    private ScaleListener scaleListener;
    /**
     * Set in onScroll and cleared on release or cancel; while it is true, long press is ignored.
     */
    private boolean dragging = false;
    protected int position = 0;

    /* package */ PageGestureHandler gestureHandler;

    /**
     * The default handler exists before initView runs; setGestureHandler can replace it later.
     */
    public ZoomImageView(Bitmap placeHolderBitmap, String url) {
        super(placeHolderBitmap, url);
        this.gestureHandler = new PageGestureHandler(this);
        initView();
    }

    public ZoomImageView(Context context) {
        super(context);
        this.gestureHandler = new PageGestureHandler(this);
        initView();
    }


    /**
     * Removes any existing image view from its parent and adds a DragImageView that fills this
     * layout, aligned to the top.
     */
    private void initView() {
        if (imageView != null && imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        imageView = new DragImageView(ContextHolder.getAppContext()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The superclass handles the event first, and its result is returned unchanged.
                boolean b = super.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        gestureHandler.onTouchDown(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            float dx = event.getX() - touchDownX;
                            float dy = event.getY() - touchDownY;
                            // With a threshold of 240, a 100 px drag restores the page and a 300
                            // px drag dismisses it. The dismiss distance is the view's height
                            // minus the current offset.
                            if (dy < swipeThreshold) {
                                gestureHandler.restore(dx, dy);
                            } else {
                                StatManager.getInstance().userBehaviorStatistics("AW1BDTJXH_1_1");
                                gestureHandler.dismiss(getMeasuredHeight() - ZoomImageView.this.getOffsetY());
                            }
                        }
                        break;
                }
                return b;
            }
        };
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView.setLayoutParams(params);
        addView(imageView);
        // Add custom gesture features
        imageView.setTouchGestureCallback(this);
        // Register gesture and touch events
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                boolean b = false;
                // Long press is passed on only when no drag is active.
                if (dragging == false) {
                    //long click
                    StatManager.getInstance().userBehaviorStatistics("AW1PICTJ_9");
                    b = gestureHandler.onLongPress(ZoomImageView.this, touchDownX, touchDownY);
                }

                return b;
            }
        });

        // A click on the container counts as a tap with no event.
        setOnClickListener(this);
    }

    private DragImageView getImageView() {
        return ((DragImageView) imageView);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // dy is measured from the down event; once dragging starts, every later scroll keeps
        // dragging regardless of zoom.
        float dy = currentEvent.getY() - downEvent.getY();
        if (dragging || shouldStartDrag(isZoomed(), isScrolledUp(), 0, dy)) {
            if (!dragging) {
                StatManager.getInstance().userBehaviorStatistics("AW1BDTJXH_1");
            }
            dragging = true;
            gestureHandler.onDrag(downEvent, currentEvent, distanceX, distanceY);
        }
    }

    @Override
    public void onScaleBegin() {
        if (scaleListener != null) {
            scaleListener.onScaleBegin2();
        }
    }

    @Override
    public void onScaleEnd() {
        if (scaleListener != null) {
            scaleListener.onScaleEnd2();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        gestureHandler.onTap(this, e);
    }


    public int getContentHeight() {
        return getImageView().getContentHeight();
    }

    public void centerImage() {
        // Scrolls up by half the content height plus half the offset; for a height of 800 and an
        // offset of 100 that is -450.
        float height = getContentHeight();
        float offy = getOffsetY();
        float dy = (height / 2f) + (offy / 2f);
        scrollBy(0, -dy);
    }

    public float getOffsetY() {
        return getImageView().getTranslationY();
    }

    public float getFitScale() {
        // The measured width divided by the drawable's intrinsic width, capped at 4: 1080/270
        // gives 4, and 1080/200 gives 5.4, capped to 4. It returns 1 with no drawable or a zero
        // width.
        float res = 1f;
        if (imageView == null || imageView.getDrawable() == null || imageView.getDrawable().getIntrinsicWidth() == 0) {
            res = 1;
        } else {
            res = imageView.getMeasuredWidth() / (float) imageView.getDrawable().getIntrinsicWidth();

            res = res > 4 ? 4 : res;
        }
        return res;
    }

    public boolean isZoomed() {
        // Zoomed means the matrix scale differs from the fit scale by more than 0.05; this call
        // also refreshes matrixValues.
        imageView.getImageMatrix().getValues(matrixValues);
        return imageView.getDrawable() != null
                && Math.abs(matrixValues[Matrix.MSCALE_X] - getFitScale()) > .05;
    }

    public boolean isScrolledUp() {
        // A negative Y translation from the last stored matrix means the image is scrolled up.
        return matrixValues[Matrix.MTRANS_Y] < 0;
    }

    public void scrollBy(float x, float y) {
        getImageView().translateBy(x, y);
    }

    public void scrollByAnimated(float x, float y, Animation.AnimationListener listener) {
        // With no drawable, the listener's end callback runs at once with a null animation, so
        // callers still continue.
        if (getImageView().getDrawable() != null)
            getImageView().animateTranslateBy(x, y, listener);
        else {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
        }
    }

    @Override
    public float getScaleX() {
        return getImageView().getScaleX();
    }

    @Override
    public float getScaleY() {
        return getImageView().getScaleY();
    }


    public void dispatchEvent(ViewerEvent e) {
        if (gestureHandler != null)
            gestureHandler.dispatchEvent(e);
    }

    protected boolean shouldStartDrag(boolean zoomed, boolean scrolledUp, float dx, float dy) {
        // dx is ignored; only downward movement qualifies. Subclasses may override this.
        return !zoomed && !scrolledUp && dy > 0;
    }

    @Override
    public void onClick(View v) {
        gestureHandler.onTap(this, null);
    }

    public float getFadeRatio(float offsetY) {
        // Fades linearly to zero at swipeThreshold: with 240, an offset of 120 gives 0.5, and a
        // negative offset clamps to 1.
        float ratio = 1f - offsetY / swipeThreshold;
        return ratio < 0 ? 0 : ratio > 1 ? 1 : ratio;
    }

    protected void onReset() {

    }

    public void onOffsetChanged(float offsetY) {

    }

    public boolean isDismissable() {
        // Always false here; subclasses may return otherwise.
        return false;
    }


    public boolean adjustHeight(int topLenth, int screenHeight, int delta, int y) {
        // Only when topLenth reaches screenHeight: the image view becomes delta + y tall and moves
        // up by y. It returns false when that condition fails or there are no layout params.
        if (topLenth >= screenHeight) {
            RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = delta + y;
                imageView.setLayoutParams(layoutParams);
                imageView.setY(-y);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onExtraChanged(int extra, Object value) {

    }

    @Override
    public void onExtraEvent(int extra, Object value) {

    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setGestureHandler(PageGestureHandler gestureHandler) {
        // Replaces the handler created in the constructor; dispatchEvent skips a null handler, but
        // the touch paths do not.
        this.gestureHandler = gestureHandler;
    }
}
