/*
 * Gives each view one shared animator, so setter calls made from several places build one
 * animation until start runs it. The animator is created on first request and kept in a weak map
 * keyed by the view. The subclass is picked by platform: KitKat and later get
 * ViewPropertyAnimatorKK, older ones ViewPropertyAnimatorJB. The protected fields hold the pending
 * start and end actions, the actions keyed by Animator and the update listener for subclasses to
 * use; the handleAnimation hooks do nothing here.
 */
package com.tencent.mtt.animator;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Animates properties of a view. animate returns one animator per view, so that calls made one
 * after another on it add to the same animation until start.
 */
public abstract class ViewPropertyAnimatorBase {

    /**
     * Weak keys: an entry goes away once its view is no longer reachable elsewhere, so this map
     * does not keep views alive.
     */
    private static final WeakHashMap<View, ViewPropertyAnimatorBase> ANIMATORS = new WeakHashMap<View, ViewPropertyAnimatorBase>();

    /** Told the progress (0 to 1) of each frame of the animation. */
    public interface UpdateListener {
        void onUpdate(float ratio);
    }

    protected Runnable mPendingOnStartAction;
    protected Runnable mPendingOnEndAction;
    /**
     * Actions keyed by the Animator they belong to, so a start or end callback can find the action
     * for its own animation.
     */
    protected Map<Animator, Runnable> mAnimatorOnStartMap = new HashMap<Animator, Runnable>();
    protected Map<Animator, Runnable> mAnimatorOnEndMap = new HashMap<Animator, Runnable>();
    /**
     * Null until set; setUpdateListener replaces any earlier listener rather than adding another.
     */
    protected UpdateListener mUpdateListener;

    /**
     * Returns the same instance for the same view on every call while the view is reachable. Calls
     * chained from different places therefore share state until start.
     */
    public static ViewPropertyAnimatorBase animate(View view) {
        ViewPropertyAnimatorBase animator = ANIMATORS.get(view);
        if (animator == null) {
            // The SDK check runs only when the entry is first created; the chosen subclass then
            // stays with that view.
            animator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new ViewPropertyAnimatorKK(view) : new ViewPropertyAnimatorJB(view);
            ANIMATORS.put(view, animator);
        }
        return animator;
    }

    /**
     * Returns this so it chains with the other setters.
     */
    public ViewPropertyAnimatorBase setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
        return this;
    }

    /**
     * Empty hook; a subclass overrides it to react when one of its Animators starts.
     */
    protected void handleAnimationStart(Animator animation) {
    }

    /**
     * Empty hook; a subclass overrides it to react when one of its Animators ends.
     */
    protected void handleAnimationEnd(Animator animation) {
    }

    public abstract ViewPropertyAnimatorBase alpha(float value);

    public abstract ViewPropertyAnimatorBase alphaBy(float value);

    public abstract void cancel();

    public abstract long getDuration();

    public abstract long getStartDelay();

    public abstract ViewPropertyAnimatorBase rotation(float value);

    public abstract ViewPropertyAnimatorBase rotationBy(float value);

    public abstract ViewPropertyAnimatorBase rotationX(float value);

    public abstract ViewPropertyAnimatorBase rotationXBy(float value);

    public abstract ViewPropertyAnimatorBase rotationY(float value);

    public abstract ViewPropertyAnimatorBase rotationYBy(float value);

    public abstract ViewPropertyAnimatorBase scaleX(float value);

    public abstract ViewPropertyAnimatorBase scaleXBy(float value);

    public abstract ViewPropertyAnimatorBase scaleY(float value);

    public abstract ViewPropertyAnimatorBase scaleYBy(float value);

    public abstract ViewPropertyAnimatorBase setDuration(long duration);

    public abstract ViewPropertyAnimatorBase setInterpolator(Interpolator value);

    public abstract ViewPropertyAnimatorBase setListener(Animator.AnimatorListener listener);

    public abstract ViewPropertyAnimatorBase setStartDelay(long startDelay);

    public abstract void start();

    public abstract ViewPropertyAnimatorBase translationX(float value);

    public abstract ViewPropertyAnimatorBase translationXBy(float value);

    public abstract ViewPropertyAnimatorBase translationY(float value);

    public abstract ViewPropertyAnimatorBase translationYBy(float value);

    public abstract ViewPropertyAnimatorBase withEndAction(Runnable endAction);

    public abstract ViewPropertyAnimatorBase withLayer();

    public abstract ViewPropertyAnimatorBase withStartAction(Runnable startAction);

    public abstract ViewPropertyAnimatorBase x(float value);

    public abstract ViewPropertyAnimatorBase xBy(float value);

    public abstract ViewPropertyAnimatorBase y(float value);

    public abstract ViewPropertyAnimatorBase yBy(float value);
}
