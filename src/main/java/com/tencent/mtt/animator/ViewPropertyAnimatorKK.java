/*
 * Differs from the parent in two ways: setUpdateListener() stores the listener only while the
 * native animator exists, and start() reports progress through the native animator's own update
 * listener instead of a parallel ValueAnimator. Otherwise start() files the pending actions under
 * a per-run key and installs a forwarding native listener as the parent does, except that its
 * callbacks leave mInterpolator unchanged.
 */
package com.tencent.mtt.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Variant that reports animation updates through the native animator's own update listener.
 */
class ViewPropertyAnimatorKK extends ViewPropertyAnimatorJB {

    ViewPropertyAnimatorKK(View view) {
        super (view);
    }

    @Override
    public ViewPropertyAnimatorBase setUpdateListener(final UpdateListener listener) {
        final ViewPropertyAnimator nativeAnimator = mNative.get();
        if (nativeAnimator != null) {
            // Only stored here; start() installs or clears the matching native update listener.
            mUpdateListener = listener;
        }
        return this;
    }

    @Override
    public void start() {
        System.currentTimeMillis();

        // Serves only as the key for the pending start/end actions of this run.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
        final ViewPropertyAnimator nativeViewAnimator = mNative.get();
        // As in the parent, the pending actions are moved out of the pending fields before the
        // native animator is checked, keyed by this run's own object.
        if (mPendingOnStartAction != null) {
            mAnimatorOnStartMap.put(valueAnimator, mPendingOnStartAction);
            mPendingOnStartAction = null;
        }
        if (mPendingOnEndAction != null) {
            mAnimatorOnEndMap.put(valueAnimator, mPendingOnEndAction);
            mPendingOnEndAction = null;
        }

        if (nativeViewAnimator == null) {
            return;
        }

        nativeViewAnimator.setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationCancel(null);
                }
                // Drops this run's end action so that an end callback arriving after the cancel
                // does not run it.
                if (mAnimatorOnEndMap != null) {
                    mAnimatorOnEndMap.remove(valueAnimator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Layer use is reset after each run, as in the parent.
                mWithLayer = false;
                if (mListener != null) {
                    mListener.onAnimationEnd(null);
                }
                if (mAnimatorOnEndMap != null) {
                    Runnable onEndAction = mAnimatorOnEndMap.get(valueAnimator);
                    if (onEndAction != null) {
                        onEndAction.run();
                    }
                    mAnimatorOnEndMap.remove(valueAnimator);
                }

                handleAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationRepeat(null);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart(null);
                }
                if (mAnimatorOnStartMap != null) {
                    Runnable onStartAction = mAnimatorOnStartMap.get(valueAnimator);
                    if (onStartAction != null) {
                        onStartAction.run();
                    }
                    mAnimatorOnStartMap.remove(valueAnimator);
                }

                handleAnimationStart(animation);
            }
        });

        if (nativeViewAnimator != null) {
            if (mWithLayer) {
                nativeViewAnimator.withLayer();
            }

            if (mUpdateListener != null) {
                // The native animator drives updates itself, so their timing, easing and cancel
                // match the animation exactly. This listener stays installed on the shared native
                // animator until a later run replaces or clears it. The animated value is progress
                // from 0 to 1.
                nativeViewAnimator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The value comes from the native animator itself, so no separate animator
                        // or mUpdateAnimator is involved.
                        float mTransRatio = (Float)animation.getAnimatedValue();
                        mUpdateListener.onUpdate(mTransRatio);
                    }
                });
            } else {
                // Clears an update listener left by an earlier run, since the same native animator
                // is reused across runs.
                nativeViewAnimator.setUpdateListener(null);
            }

            nativeViewAnimator.start();
        }
    }
}
