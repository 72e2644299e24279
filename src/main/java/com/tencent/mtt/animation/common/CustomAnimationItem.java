/*
 * A bitmap sprite whose position, alpha, rotation and scale are driven by a list of BaseAnimation
 * objects on a shared timeline. startAnimation fixes the begin and end times from the delay and
 * duration. Each reFreshCurrFrame advances a rate-limited clock and forwards the time window to
 * every attached animation, and draw paints the bitmap in the resulting state. Looping restarts
 * the window after mAnimationSpace, pausing records the elapsed offset so that a later start
 * resumes from it, and skip shifts the clock forward.
 */
package com.tencent.mtt.animation.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class CustomAnimationItem
{
    public int mX;
    public int mY;
    /**
     * Zero means layout takes the size from the bitmap.
     */
    int mWidth;
    int mHeight;
    public int mAlpha = 255;
    public float mDegress=0;
    public float mScale = 1.0f;
    Bitmap mImage;
    
    ArrayList<BaseAnimation> mAnimationList = new ArrayList<BaseAnimation>();
    /**
     * Set by a fresh startAnimation and cleared by stopAnimation; frame refreshes do nothing while
     * it is false.
     */
    boolean mIsAnimationing;

    /**
     * When false, an item that has animations is hidden whenever it is not animating.
     */
    boolean mVisibilityNoAnimation = true;

    private long mBeginTime=0;
    private long mEndTime=0;

    private int mAnimationDuration = 0;
    
           /**
            * The item clock, including the skip offset; -1 means not started, which startAnimation
            * checks to choose a fresh start.
            */
           private long mCurrTime=-1;
    
    // var for pause animation 
    private long mCurrFrameTime=-1;

    /**
     * Delay in ms from startAnimation to the start of the first window.
     */
    private int mAnimationDelay=0;
    
    /**
     * Gap in ms between loop cycles, during which the final frame is held.
     */
    private int mAnimationSpace=0;
    /**
     * Offset in ms added to the clock so the animation begins partway through.
     */
    private int mAnimationSkip = 0;
    
    private boolean mAnimationLoop=false;
    
    // just for test
    public int mTestID;

    /**
     * Links the animation back to this item so that it can write its values.
     */
    public void addAnimation(BaseAnimation animation)
    {
        mAnimationList.add(animation);
        animation.setItem(this);
    }
    
    Rect mRect = new Rect();
    public void draw(Canvas canvas,Paint paint)
    {
        // Items with no animations always draw; items with animations are hidden when not
        // animating unless mVisibilityNoAnimation is true.
        if(!mIsAnimationing && !mVisibilityNoAnimation && mAnimationList.size() >0 )
            return;

        if (mImage == null || mImage.isRecycled())
            return;

        // Save only when a transform will be applied, to match the restore below; whole turns such
        // as 360 degrees count as no rotation.
        if(mDegress%360 != 0 || mScale != 1.0)
            canvas.save();

        setRotate(canvas);
        setScale(canvas);
        // Alpha goes back to 255 afterward because the view shares one Paint among all its items.
        paint.setAlpha(mAlpha);
        mRect.set(mX, mY, mX+mWidth, mY+mHeight);
        canvas.drawBitmap(mImage, null, mRect, paint);
        paint.setAlpha(255);
        
        if(mDegress%360 != 0 || mScale != 1.0)
            canvas.restore();
    }
    
    /**
     * Fills in the bitmap size when none was set, and, when the skip passes the delay, shows the
     * frame at that point. E.g. skip 500, delay 200 and duration 1000 refresh with time 300 in the
     * window 0-1000, 30 percent through.
     */
    public void layout()
    {
        if(mWidth == 0 && mImage != null)
            mWidth = mImage.getWidth();
        if(mHeight == 0 && mImage != null)
            mHeight = mImage.getHeight();
        if(mAnimationSkip != 0 && mAnimationSkip-mAnimationDelay > 0 && mAnimationList != null)
        {
            for(int i = 0 ; i < mAnimationList.size() ; i++)
            {
                mAnimationList.get(i).reFreshCurrFrame(mAnimationSkip-mAnimationDelay, 0, mAnimationDuration);
            }
        }
        
    }
    
    public void pauseAnimation()
    {
        // Elapsed time within the current window, which startAnimation uses to resume.
        mCurrFrameTime = mCurrTime - mBeginTime;
    }
    
    public boolean reFreshCurrFrame(long currentTime)
    {
        // Each call advances the clock by at most 20 ms past its previous value; e.g. clock 1000,
        // skip 0 and a frame at 1050 give 1020, so long frame gaps slow the animation rather than
        // jump it.
        if(currentTime > mCurrTime - mAnimationSkip + 20)
        {
            currentTime = mCurrTime - mAnimationSkip + 20;
        }
        currentTime += mAnimationSkip;
        boolean changed = false;
        mCurrTime = currentTime;
        if(!mIsAnimationing)
            return changed;
        if(currentTime < mBeginTime)
        {
            return changed;
        }
        
        if(currentTime > mEndTime)
        {
            // Not looping: snap every animation to its end value, then stop; changed reports that
            // values were written.
            if (false == mAnimationLoop)
            {
                if(mAnimationList != null)
                {
                    for(int i =0;i < mAnimationList.size();i++)
                    {
                        mAnimationList.get(i).reFreshCurrFrame(mEndTime, mBeginTime, mEndTime);
                    }
                    changed = true;
                }
                stopAnimation();
                return changed;
            }
            // Looping: hold the final frame during the gap, then stop each animation, which lets
            // those with mOpposite set swap direction, and move the window forward; e.g. end 2000,
            // space 500 and duration 1000 give a new window of 2500-3500.
            if(currentTime <= mEndTime+mAnimationSpace)
                return changed;
            else
            {
                if(mAnimationList != null)
                {
                    for(int i=0;i<mAnimationList.size();i++)
                    {
                        mAnimationList.get(i).stopAnimation();
                    }
                }
                
                mBeginTime = mEndTime+mAnimationSpace;
                mEndTime = mBeginTime+mAnimationDuration;
            }
        }
        
        if(mAnimationList != null)
        {
            for(int i =0;i < mAnimationList.size();i++)
            {
                mAnimationList.get(i).reFreshCurrFrame(currentTime, mBeginTime, mEndTime);
            }
            changed = true;
        }
        return changed;
    }
    
    public void reset()
    {
        if(mAnimationList != null)
        {
            for(int i = 0 ; i < mAnimationList.size() ; i++)
            {
                BaseAnimation anim = mAnimationList.get(i);
                // Each animation is placed at the skip point as a 0-1 progress, e.g. skip 500,
                // delay 200 and duration 1000 give 0.3; a skip inside the delay gives 0.
                float progress = mAnimationSkip-mAnimationDelay;
                if(progress < 0)
                    progress = 0;
                anim.reset(progress/mAnimationDuration);
            }
        }
    }
    
    public void setAlpha(int alpha)
    {
        mAlpha = alpha;
    }

    public void setAnimationDelay(int delay)
    {
        mAnimationDelay = delay;
    }
    
    public void setAnimationDurtion(int time)
    {
        mAnimationDuration = time;
    }

    public void setAnimationLoop(boolean loop)
    {
        mAnimationLoop = loop;
    }

    public void setAnimationSkip(int time)
    {
        mAnimationSkip = time;
    }
    
    public void setAnimationSpace(int space)
    {
        mAnimationSpace = space;
    }

    public void setDegress(float degress)
    {
        mDegress = degress;
    }

    public void setImage(Bitmap image)
    {
        mImage = image;
    }

    /**
     * Rotates about the bitmap's centre; whole turns are skipped.
     */
    void setRotate(Canvas canvas)
    {
        if(mDegress%360 == 0)
            return;

        int pivot_x = mX + mWidth/2;
        int pivot_y = mY + mHeight/2;
        
        canvas.rotate(mDegress, pivot_x, pivot_y);
    }


    public void setScale(float scale)
    {
        mScale = scale;
    }
    
    /**
     * Scales about the bitmap's centre; a scale of 1 applies nothing.
     */
    protected void setScale(Canvas canvas)
    {
        if(mScale == 1.0)
            return;

        int pivot_x = mX + mWidth/2;
        int pivot_y = mY + mHeight/2;
        
        canvas.scale(mScale,mScale, pivot_x, pivot_y);
    }

    public void setSize(int w,int h)
    {
        mWidth = w;
        mHeight = h;
    }
    
    public void setXY(int x,int y)
    {
        mX = x;
        mY = y;
    }

    public void setmVisibilityNoAnimation(boolean visible)
    {
        mVisibilityNoAnimation = visible;
    }

    /**
     * A fresh start (clock -1) places the window after the delay and seeds the clock with the
     * skip. After a pause, the window is rebuilt so that the recorded elapsed time lines up with
     * now. While the item is running and not paused, the call changes nothing.
     */
    public void startAnimation(long currentTime)
    {
        if(mCurrTime==-1)
        {
            mBeginTime = currentTime+mAnimationDelay;
            mCurrTime = currentTime+mAnimationSkip;
            mEndTime = mBeginTime+mAnimationDuration;
            mIsAnimationing = true;
        } else if (mCurrFrameTime!=-1) {
            mBeginTime = currentTime - mCurrFrameTime;
            mCurrTime = currentTime;
            mEndTime = mBeginTime + mAnimationDuration;
            mCurrFrameTime = -1;
        }
    }
    
    /**
     * Resetting the clock to -1 makes the next startAnimation a fresh start from the delay.
     */
    public void stopAnimation()
    {
        mIsAnimationing = false;
        mCurrTime=-1;
    }

}
