/*
 * A View that owns a list of CustomAnimationItem sprites and drives them from onDraw.
 * startAnimation starts every item at the same wall-clock time and requests a frame. While
 * mAnimating is true, each onDraw advances every item, draws it and posts another frame, so the
 * loop goes on until pause, reset, stop or clear set the flag false. Items are drawn in list
 * order, so later items appear on top.
 */
package com.tencent.mtt.animation.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtt.AnimationTool;

import java.util.ArrayList;
import java.util.List;

public class CustomAnimationView extends View
{
    /**
     * Gates both the per-frame refresh and the redraw loop in onDraw.
     */
    boolean mAnimating = false;
    Paint mPaint = new Paint();
    
    ArrayList<CustomAnimationItem> mItemList = new ArrayList<CustomAnimationItem>();
    
    public CustomAnimationView(Context context)
    {
        super(context);
    }

    public CustomAnimationView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }

    public CustomAnimationView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
    }
    
    public void addAll(List<CustomAnimationItem> itemList)
    {
        mItemList.addAll(itemList);
    }

    public void addItem(CustomAnimationItem item)
    {
        mItemList.add(item);
    }
    
    /**
     * Ends the redraw loop and drops all items without stopping them.
     */
    public void clear()
    {
        mAnimating = false;
        if(mItemList != null)
        {
            mItemList.clear();
        }
    }

    public boolean getIsAnimating()
    {
        return mAnimating;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // One timestamp per frame, so every item advances against the same time.
        long currTime = System.currentTimeMillis();
        
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
                CustomAnimationItem item = mItemList.get(i);

                if (mAnimating)
                {
                        item.reFreshCurrFrame(currTime);
                }
                // Items are drawn even when not animating, showing their last state.
                item.draw(canvas,mPaint);
            }
        }
        
        if(mAnimating)
        {
            AnimationTool.postInvalidateOnAnimation(this);
        }

    }
    
    /**
     * Items take their bitmap sizes and skip frames once the view is laid out.
     */
    @Override
    protected void onLayout(boolean changed,int l,int t,int r,int b)
    {
        super.onLayout(changed,l,t,r,b);
        
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
                CustomAnimationItem item = mItemList.get(i);
                item.layout();
            }
        }
    }
    
    /**
     * Items record their elapsed time, so a later startAnimation resumes them.
     */
    public void pauseAnimation()
    {
        mAnimating = false;
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
                CustomAnimationItem item = mItemList.get(i);
                item.pauseAnimation();
            }
        }
    }
    
    /**
     * Puts items at their skip point without touching their clocks.
     */
    public void reset()
    {
        mAnimating = false;
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
                CustomAnimationItem item = mItemList.get(i);
                item.reset();
            }
        }
    }

    /**
     * Items that are already running and not paused ignore the new start time.
     */
    public void startAnimation()
    {
        mAnimating = true;
        long currTime = System.currentTimeMillis();
        
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
               mItemList.get(i).startAnimation(currTime);
            }
        }
        AnimationTool.postInvalidateOnAnimation(this);
    }
    
	/**
	 * Item clocks return to -1, so the next start begins again from the delay.
	 */
	public void stopAnimation()
	{
        mAnimating = false;
        if(mItemList != null && mItemList.size() > 0)
        {
            for(int i =0 ;i < mItemList.size();i++)
            {
               mItemList.get(i).stopAnimation();
            }
        }

	}
}
