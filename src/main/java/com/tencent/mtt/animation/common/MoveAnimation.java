/*
 * Moves a CustomAnimationItem's top-left corner in a straight line between two points. Frames
 * interpolate x and y by the same rate from computeRate and truncate to int. startAnimation and
 * stopAnimation snap to the endpoints, and stopAnimation swaps them when mOpposite is set so that
 * a looping item travels back.
 */
package com.tencent.mtt.animation.common;

public class MoveAnimation extends BaseAnimation
{
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    private float mCurrX;    
    private float mCurrY;    
    
    public MoveAnimation()
    {
        super();
    }

    @Override
    public void reFreshCurrFrame(long realTime,long bTime, long eTime)
    {
        // Fraction capped at 1; e.g. from (0, 0) to (100, 50) at 40 percent gives (40, 20).
        float interval = (realTime-bTime)/ (float)(eTime-bTime);
        if(interval > 1.0f)
            interval = 1.0f;
        interval = computeRate(interval);
        mCurrX = mStartX + (mEndX - mStartX)*interval;
        mCurrY = mStartY + (mEndY - mStartY)*interval;
        
        if(mItem != null)
            mItem.setXY((int)mCurrX,(int)mCurrY);
    }
    
    
    @Override
    public void reset(float progress)
    {
        // Progress is used directly, without computeRate or a cap.
        int x = (int)(mStartX + (mEndX - mStartX)*progress);
        int y = (int)(mStartY + (mEndY - mStartY)*progress);
        if(mItem != null)
            mItem.setXY(x,y);
    }
    
    /**
     * The current position begins at the start point.
     */
    public void setAnimationPos(int start_x,int start_y,int end_x,int end_y)
    {
        mStartX = start_x;
        mStartY = start_y;
        mCurrX = mStartX;
        mCurrY = mStartY;
        
        mEndX = end_x;
        mEndY = end_y;
    }


    @Override
    public void startAnimation()
    {
        if(mItem != null)
        {
            mItem.setXY((int)mStartX, (int)mStartY);
        }
    }

    @Override
    public void stopAnimation()
    {
        if(mItem != null)
        {
            mItem.setXY((int)mEndX, (int)mEndY);
        }
        
        if(mOpposite)
        {
            float temp = mStartX;
            mStartX = mEndX;
            mEndX = temp;
            
            temp = mStartY;
            mStartY = mEndY;
            mEndY = temp;
            mCurrX = mStartX;
            mCurrY = mStartY;
        }
    }
}
