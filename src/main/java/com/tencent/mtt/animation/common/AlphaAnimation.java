/*
 * Animates a CustomAnimationItem's alpha between two values. reFreshCurrFrame turns elapsed time
 * into a fraction, passes it through computeRate and pushes the clamped result to the item.
 * startAnimation and stopAnimation snap to the endpoints, and with mOpposite set, stopAnimation
 * swaps them so the next cycle runs in reverse.
 */
package com.tencent.mtt.animation.common;

public class AlphaAnimation extends BaseAnimation
{
    private float mStartAlpha;
    private float mEndAlpha;
    private float mCurrAlpha;

    public AlphaAnimation()
    {
        super();
    }

    @Override
    public void reFreshCurrFrame(long realTime,long beginTime, long endTime)
    {
        // Fraction of the window elapsed, capped at 1; e.g. 300 ms into a 1000 ms window from 0 to
        // 255 gives 76.5, set as 76.
        float interval = (realTime - beginTime) / (float)(endTime - beginTime);
        if(interval > 1.0f)
            interval = 1.0f;
        interval = computeRate(interval);
        mCurrAlpha = mStartAlpha + (mEndAlpha - mStartAlpha) * interval;
        // Kept within the 0-255 range that the item passes to Paint.
        if(mCurrAlpha > 255)
            mCurrAlpha = 255;
        else if(mCurrAlpha < 0)
            mCurrAlpha = 0;
        
        if(mItem != null)
            mItem.setAlpha((int)mCurrAlpha);
    }
    
    @Override
    public void reset(float progress)
    {
        // Unlike a frame refresh, this neither caps progress nor applies computeRate.
        float tempAlpha = mStartAlpha + (mEndAlpha - mStartAlpha)*progress;
        if(mItem != null)
            mItem.setAlpha((int)tempAlpha);
    }

    public void setAnimationAlpha(int start_alpha,int end_alpha)
    {
        mStartAlpha = start_alpha;
        mEndAlpha = end_alpha;
        mCurrAlpha = mStartAlpha;
    }

    @Override
    public void startAnimation()
    {
        if(mItem != null)
            mItem.setAlpha((int)mStartAlpha);
    }

    @Override
    public void stopAnimation()
    {
        if(mItem != null)
            mItem.setAlpha((int)mEndAlpha);
        if(mOpposite)
        {
            float temp = mStartAlpha;
            mStartAlpha = mEndAlpha;
            mEndAlpha = temp;
            mCurrAlpha = mStartAlpha;
        }
    }


}
