/*
 * Flies a content view along a cubic bezier path while fading and scaling it, then detaches it.
 * Callers set the content view and the screen start and end points, call show to add the view to a
 * FrameLayout, then start one of the two animations. Each animation runs three ObjectAnimators for
 * mAnimTime ms, which write back through setViewLoc, setViewAlpha and setViewScale, found by
 * property name. The listener hears the start and end of the position animator, and show also
 * posts a removal of the view on the main looper 400 ms after mAnimTime.
 */
package com.tencent.mtt.animation.bezier;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.tencent.mtt.path.AnimatorPath;
import com.tencent.mtt.path.PathEvaluator;
import com.tencent.mtt.path.PathPoint;
import com.tencent.mtt.proguard.KeepNameAndPublic;

@KeepNameAndPublic
public class BezierAnimView
{
    BezierAnimListener mBezierAnimListener;
    /**
     * Duration in ms shared by all three animators and by the delayed removal in show.
     */
    public int mAnimTime = 800;

    /**
     * Start and end points. startBezierAnim converts them in place from screen to parent
     * coordinates, so a second run without setAnimPoint starts from the already shifted values.
     */
    int mStartX = 0;
    int mStartY = 0;
    int mEndX = 0;
    int mEndY = 0;

    /**
     * The view being animated; show, both start methods and the property setters do nothing while
     * it is null.
     */
    protected View mContentView = null;

    public BezierAnimListener getBezierAnimListener()
    {
        return mBezierAnimListener;
    }

    /**
     * Alpha bounds on the 0-255 scale; subclasses override these two methods to change the fade.
     */
    protected int getAlphaFrom()
    {
        return 255;
    }

    protected int getAlphaTo()
    {
        return 150;
    }

    public void setAnimPoint(int startX, int startY, int endX, int endY)
    {
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    public void setContent(View contentView)
    {
        mContentView = contentView;
    }

    public void setQBBezierAnimListener(BezierAnimListener animListener)
    {
        mBezierAnimListener = animListener;
    }

    /**
     * Target of the "ViewAlpha" int animator; converts 0-255 to the 0-1 range that View uses, e.g.
     * 150 becomes about 0.59.
     */
    public void setViewAlpha(int alpha)
    {
        if (mContentView != null)
        {
            mContentView.setAlpha(alpha / 255f);
        }
    }

    /**
     * Target of the "ViewLoc" property. It centres the view on the path point by subtracting half
     * its size, e.g. point (300, 200) on a 100x40 view gives translation (250, 180). A view not
     * yet measured, with width or height 0, is left where it is.
     */
    public void setViewLoc(PathPoint newLoc)
    {
        if (mContentView != null && mContentView.getWidth() >= 1 && mContentView.getHeight() >= 1)
        {
            mContentView.setTranslationX(newLoc.mX - mContentView.getWidth()/2);
            mContentView.setTranslationY(newLoc.mY - mContentView.getHeight()/2);
        }
    }

    /**
     * Target of the "ViewScale" property; the point's x and y are used as the horizontal and
     * vertical scale.
     */
    public void setViewScale(PathPoint newScale)
    {
        if (mContentView != null)
        {
            mContentView.setScaleX(newScale.mX);
            mContentView.setScaleY(newScale.mY);
        }
    }

    public void show(FrameLayout container)
    {
        if (mContentView != null)
        {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Top-left gravity with wrap-content size, so translation alone positions the view.
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            show(container, lp);
        }
    }

    public void show(final FrameLayout container, FrameLayout.LayoutParams lp)
    {
        if (mContentView != null)
        {
            // The view must be attached here before startBezierAnim, which reads the parent's
            // screen location.
            container.addView(mContentView, lp);
            // This removal runs on the main looper whether or not the animation end has already
            // detached the view.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    container.removeView(mContentView);
                }
            }, mAnimTime + 400);
        }
    }

    /**
     * Moves the view along a curve whose two control points both sit at the horizontal midpoint on
     * the start row, so the view travels sideways first and then bends toward the end. Scale rises
     * toward 1.2 and then shrinks to 0.3, while alpha goes from getAlphaFrom to getAlphaTo.
     */
    public void startBezierAnim()
    {
        if (mContentView != null)
        {
            int[] global_locate = new int[2];
            // Without a View parent the offset stays (0, 0) and the points are used as given.
            if (mContentView.getParent() instanceof View)
            {
                View container = (View) mContentView.getParent();
                container.getLocationOnScreen(global_locate);
            }

            // Translation is relative to the parent, so screen points are shifted by the parent's
            // screen position; e.g. start (500, 900) with the parent at (0, 100) becomes (500,
            // 800).
            mStartX -= global_locate[0];
            mStartY -= global_locate[1];
            mEndX -= global_locate[0];
            mEndY -= global_locate[1];

            AnimatorPath xypath = new AnimatorPath();
            xypath.moveTo(mStartX, mStartY);
            // Both control points are at x = start + half the distance, e.g. start 100 and end 500
            // give 300, with y held at the start row.
            xypath.curveTo(mStartX + (mEndX - mStartX) / 2, mStartY, mStartX + (mEndX - mStartX)
                    / 2, mStartY, mEndX, mEndY);

            // The path points become keyframes that PathEvaluator interpolates, and the name
            // "ViewLoc" is resolved to setViewLoc.
            ObjectAnimator objAnimator = ObjectAnimator.ofObject(this, "ViewLoc",
                    new PathEvaluator(), xypath.getPoints().toArray());
            objAnimator.setDuration(mAnimTime);
            objAnimator.addListener(new AnimatorListener()
            {
                @Override
                public void onAnimationCancel(Animator arg0)
                {
                }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    // The view is detached when the position animator ends; the alpha and scale
                    // animators have the same duration, so they finish with it.
                    ViewGroup parent = (ViewGroup) mContentView.getParent();
                    if (parent != null)
                    {
                        parent.removeView(mContentView);
                    }
                    if (mBezierAnimListener != null)
                    {
                        mBezierAnimListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0)
                {
                }

                @Override
                public void onAnimationStart(Animator arg0)
                {
                    if (mBezierAnimListener != null)
                    {
                        mBezierAnimListener.onAnimationStart();
                    }
                }
            });

            ObjectAnimator objAnimatorAl = ObjectAnimator.ofInt(this, "ViewAlpha", getAlphaFrom(),
                    getAlphaTo());
            objAnimatorAl.setDuration(mAnimTime);

            AnimatorPath scalePath = new AnimatorPath();
            scalePath.moveTo(1, 1);
            // The scale path starts at 1, is pulled up toward 1.2 by both control points, and ends
            // at 0.3.
            scalePath.curveTo((float) 1.20, (float) 1.20, (float) 1.20, (float) 1.20, (float) 0.30,
                    (float) 0.30);

            ObjectAnimator objAnimatorSc = ObjectAnimator.ofObject(this, "ViewScale",
                    new PathEvaluator(), scalePath.getPoints().toArray());
            objAnimatorSc.setDuration(mAnimTime);

            // All three animators start back to back with equal durations, so they run together.
            objAnimator.start();
            objAnimatorAl.start();
            objAnimatorSc.start();
        }
    }

    /**
     * A variant that uses the points as given, without the screen-to-parent shift. The first
     * control point is two thirds of the way along x on the start row and the second is at the end
     * x halfway down in y; e.g. (0, 0) to (300, 600) gives controls (200, 0) and (300, 300). Scale
     * shrinks from 1 through 0.75 and 0.4 to 0.
     */
    public void startBezierAnim1()
    {
        if (mContentView != null)
        {
            AnimatorPath xypath = new AnimatorPath();
            xypath.moveTo(mStartX, mStartY);
            xypath.curveTo(mStartX + 2 * (mEndX - mStartX) / 3, mStartY, mEndX, mStartY
                    + (mEndY - mStartY) / 2, mEndX, mEndY);

            ObjectAnimator objAnimator = ObjectAnimator.ofObject(this, "ViewLoc",
                    new PathEvaluator(), xypath.getPoints().toArray());
            objAnimator.setDuration(mAnimTime);
            objAnimator.addListener(new AnimatorListener()
            {
                @Override
                public void onAnimationCancel(Animator arg0)
                {
                }

                @Override
                public void onAnimationEnd(Animator arg0)
                {
                    ViewGroup parent = (ViewGroup) mContentView.getParent();
                    if (parent != null)
                    {
                        parent.removeView(mContentView);
                    }
                    if (mBezierAnimListener != null)
                    {
                        mBezierAnimListener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0)
                {
                }

                @Override
                public void onAnimationStart(Animator arg0)
                {
                    if (mBezierAnimListener != null)
                    {
                        mBezierAnimListener.onAnimationStart();
                    }
                }
            });

            ObjectAnimator objAnimatorAl = ObjectAnimator.ofInt(this, "ViewAlpha", getAlphaFrom(),
                    getAlphaTo());
            objAnimatorAl.setDuration(mAnimTime);

            AnimatorPath scalePath = new AnimatorPath();
            scalePath.moveTo(1, 1);
            scalePath.curveTo((float) 0.75, (float) 0.75, (float) 0.4, (float) 0.4, (float) 0.0,
                    (float) 0.0);

            ObjectAnimator objAnimatorSc = ObjectAnimator.ofObject(this, "ViewScale",
                    new PathEvaluator(), scalePath.getPoints().toArray());
            objAnimatorSc.setDuration(mAnimTime);

            objAnimator.start();
            objAnimatorAl.start();
            objAnimatorSc.start();
        }
    }

    /**
     * Reports the start and end of the position animator; onAnimationEnd is called after the view
     * has been removed from its parent.
     */
    public static interface BezierAnimListener
    {
        public void onAnimationEnd();

        public void onAnimationStart();
    }
}
