/*
 * Wraps the ViewPropertyAnimator of one View behind the ViewPropertyAnimatorBase API. Property and
 * timing setters forward to the native animator, which is held through a weak reference, and do
 * nothing once that reference is cleared. Listener, layer and interpolator settings are kept in
 * fields and applied in start(). start() files the pending start and end actions under a fresh
 * per-run key and installs one native listener that forwards callbacks to mListener and runs those
 * actions. When an update listener exists, start() also launches a parallel ValueAnimator that
 * copies the native duration, delay and interpolator to report progress, and cancel() stops both
 * animators.
 */
package com.tencent.mtt.animator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * Wraps the ViewPropertyAnimator returned by View.animate() and delegates most of the
 * APIs to that instance. Update callbacks are driven by a separate ValueAnimator.
 */
class ViewPropertyAnimatorJB extends ViewPropertyAnimatorBase {

    /** The wrapped internal ViewPropertyAnimator. */
    protected final WeakReference<ViewPropertyAnimator> mNative;

    /** Whether withLayer is called on this object. */
    protected boolean mWithLayer;

    /** Interpolator last set on the native animator, reused for the update animator. */
    Interpolator mInterpolator;

    /**
     * Client listener kept here rather than on the native animator, because start() replaces the
     * native listener with its own, which forwards every callback to this one with a null animator
     * argument.
     */
    Animator.AnimatorListener mListener;

    /** Update animator of the latest run, cancelled by cancel(). */
    ValueAnimator mUpdateAnimator;

    /**
     * Returned by getDuration() and getStartDelay() once the weak reference is cleared, so callers
     * can tell a missing animator from a real duration or delay, which is never negative.
     */
    static final long RETURN_WHEN_NULL = -1;

    /**
     * Construct and initialize all instance variables.
     *
     * @param view The view attached to this object. Saved as a weak reference.
     */
    ViewPropertyAnimatorJB(View view) {
        // view.animate() is called only once here, so every later call works on this same native
        // animator for the life of this object.
        mNative = new WeakReference<ViewPropertyAnimator>(view.animate());
    }

    @Override
    public ViewPropertyAnimatorBase alpha(float value) {
        // Each setter follows this pattern: a cleared reference makes the call a no-op, but this
        // is still returned so chained calls keep working.
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.alpha(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase alphaBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.alphaBy(value);
        }
        return this;
    }

    @Override
    public void cancel() {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        // The update animator is cancelled and dropped first, so no progress callbacks reach the
        // update listener after this call.
        if (mUpdateAnimator != null) {
            mUpdateAnimator.cancel();
            mUpdateAnimator = null;
        }
        if (nativeViewAnimator != null) {
            nativeViewAnimator.cancel();
            // Cleared only when the native animator exists, so the next update animator gets no
            // interpolator unless setInterpolator() is called again.
            mInterpolator = null;
        }
    }

    @Override
    public long getDuration() {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            return nativeViewAnimator.getDuration();
        }

        return RETURN_WHEN_NULL;
    }

    @Override
    public long getStartDelay() {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            return nativeViewAnimator.getStartDelay();
        }
        return RETURN_WHEN_NULL;
    }

    @Override
    public ViewPropertyAnimatorBase rotation(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotation(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase rotationBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotationBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase rotationX(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase rotationXBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotationXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase rotationY(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase rotationYBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.rotationYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase scaleX(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.scaleX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase scaleXBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.scaleXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase scaleY(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.scaleY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase scaleYBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.scaleYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase setDuration(long duration) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.setDuration(duration);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase setInterpolator(Interpolator value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.setInterpolator(value);
            // Recorded only when it is forwarded, so the update animator built in start() eases
            // the same way as the native one.
            mInterpolator = value;
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase setListener(Animator.AnimatorListener listener) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            // Not passed to the native animator; the listener that start() installs calls this
            // one.
            mListener = listener;
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase setStartDelay(long startDelay) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.setStartDelay(startDelay);
        }
        return this;
    }

    @Override
    public void start() {
        System.currentTimeMillis();
        // Serves only as the key for the pending start/end actions of this run.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
        final ViewPropertyAnimator nativeViewAnimator = mNative.get();

        // Pending actions move into the maps before the null check below, so the pending fields
        // are emptied even if the native animator is gone. Keying by an object created for this
        // run ties the actions to the listener below, which captures the same key.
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

        // Replaces any listener from an earlier run; each callback closes over this run's key, so
        // it finds only this run's actions.
        nativeViewAnimator.setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
                // The client always receives null rather than the native animation object.
                if (mListener != null) {
                    mListener.onAnimationCancel(null);
                }
                mInterpolator = null;

                // Removing the end action here means that an end callback for this run arriving
                // after the cancel finds nothing to run.
                if (mAnimatorOnEndMap != null) {
                    mAnimatorOnEndMap.remove(valueAnimator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Layer use lasts one run, so withLayer() must be called again before the next
                // start().
                mWithLayer = false;
                mInterpolator = null;
                if (mListener != null) {
                    mListener.onAnimationEnd(null);
                }
                if (mAnimatorOnEndMap != null) {
                    // The end action runs once and is then removed, so a second end callback with
                    // the same key cannot run it again.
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
                    // Same lookup as the end action: the start action runs once and is then
                    // removed.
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
            // The flag set by withLayer() is applied only here, just before starting.
            if (mWithLayer) {
                nativeViewAnimator.withLayer();
            }

            if (mUpdateListener != null) {
                // A parallel animator with the same timing reports the progress to the update listener.
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                mUpdateAnimator = animator;
                // The native animator is known to exist here, so getDuration() returns its real
                // duration, not RETURN_WHEN_NULL. Duration and delay are both copied so the two
                // animators share timing: with a 300 ms duration, a 100 ms delay and a linear
                // interpolator, the update animator reports 0.5 at 250 ms after start.
                animator.setDuration(getDuration());
                if (mInterpolator != null) {
                    animator.setInterpolator(mInterpolator);
                }
                animator.setStartDelay(nativeViewAnimator.getStartDelay());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The value runs from 0 to 1 as set by ofFloat(0f, 1f), shaped by the
                        // copied interpolator.
                        float mTransRatio = (Float)animation.getAnimatedValue();
                        mUpdateListener.onUpdate(mTransRatio);
                    }
                });

                // Started just before the native animator so both begin on the same frame. The
                // update animator is cancelled by cancel(), so no updates arrive after a cancel.
                animator.start();
            }
            nativeViewAnimator.start();
        }
    }

    @Override
    public ViewPropertyAnimatorBase translationX(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.translationX(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase translationXBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.translationXBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase translationY(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.translationY(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase translationYBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.translationYBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase withEndAction(Runnable endAction) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            // Forwarded straight to the native animator, unlike the pending actions that start()
            // moves into the maps.
            nativeViewAnimator.withEndAction(endAction);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase withLayer() {
        // Only records the request; start() applies it and the end callback resets it.
        mWithLayer = true;
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase withStartAction(Runnable startAction) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.withStartAction(startAction);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase x(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.x(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase xBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.xBy(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase y(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.y(value);
        }
        return this;
    }

    @Override
    public ViewPropertyAnimatorBase yBy(float value) {
        ViewPropertyAnimator nativeViewAnimator = mNative.get();
        if (nativeViewAnimator != null) {
            nativeViewAnimator.yBy(value);
        }
        return this;
    }

}
