/*
 * Wraps one view, stretched to fill this frame, and spins the frame around its centre with a
 * linear rotation that repeats without end until stopRotation.
 */
package com.tencent.mtt.loading;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.tencent.mtt.view.layout.QBFrameLayout;

public class RotatingLoadingView extends QBFrameLayout{
    private RotateAnimation rotateAnimation;
    /**
     * Duration of one full turn, in milliseconds.
     */
    private int rotateDuration = 6000;  
    public RotatingLoadingView(View view){
        super(view.getContext());
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    public void startRotation(){
        // While an animation exists, further starts do nothing. The duration is read only when the
        // animation is created, so a new duration takes effect on the next start.
        if(rotateAnimation == null){
            rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(rotateDuration);
            rotateAnimation.setRepeatMode(RotateAnimation.INFINITE);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            startAnimation(rotateAnimation);
    
        }
    }
    
    public void setRotationDuration(int rotateDuration){
        this.rotateDuration = rotateDuration;
    }
    
    public void stopRotation(){
        clearAnimation();
        // Dropping the animation lets the next startRotation build a new one.
        rotateAnimation = null;
    }
}
