/*
 * Base class for per-item animations driven by CustomAnimationItem. Subclasses get their item
 * through setItem and compute frames from the time window that the item passes in. computeRate
 * maps the linear time fraction through the selected interpolator type; linear is the only type,
 * so the rate equals the fraction.
 */
package com.tencent.mtt.animation.common;

public abstract class BaseAnimation
{
    public static final byte ANIMATION_INTERPOLATOR_TYPE_LINEAR = 0;
    protected byte mAnimationInterpolatorType = 0;
    /**
     * When set, subclasses swap their start and end values on stop, so a looping item plays the
     * next cycle backward.
     */
    boolean mOpposite=false;

    private float linearLogic(float paramFloat)
    {
        return paramFloat;
    }
    
    protected float computeRate(float interval)
    {
        float rate = interval;

        switch (mAnimationInterpolatorType)
        {
            case ANIMATION_INTERPOLATOR_TYPE_LINEAR:
            {
                rate = linearLogic(interval);
                break;
            }
            default:
                break;
        }
        return rate;
    }
    
    CustomAnimationItem mItem;
    
    /**
     * Receives the current time and the window's begin and end times; implementations write the
     * resulting values to mItem.
     */
    public abstract void reFreshCurrFrame(long currentTime,long bTime,long eTime);
    
    public abstract void reset(float progress);
    
    public void setItem(CustomAnimationItem item)
    {
        mItem = item;
    }
    
    public void setOpposite(boolean opp)
    {
        mOpposite = opp;
    }    
    
    public abstract void startAnimation();
    
    public abstract void stopAnimation();

}
