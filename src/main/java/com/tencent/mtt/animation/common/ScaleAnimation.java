/*
 * Interpolates a float scale between a start and an end value and sends it to mItem on each frame,
 * after setAnimationScale has set the range. stopAnimation snaps to the end value and, when
 * mOpposite is set, swaps the ends so the next run goes back.
 */
package com.tencent.mtt.animation.common;

public class ScaleAnimation extends BaseAnimation {

  private float mCurrScale;
  private float mEndScale;
  private float mStartScale;

  public ScaleAnimation() {
  }

  public void reFreshCurrFrame(long currentTime, long startTime, long endTime) {
    float elapsed = (float)(currentTime - startTime);
    float duration = (float)(endTime - startTime);
    float rate = elapsed / duration;
    if (rate > 1) {
      rate = 1;
    }
    rate = computeRate(rate);
    mCurrScale = (rate * (mEndScale - mStartScale) + mStartScale);
    if (mItem != null) {
      mItem.setScale(mCurrScale);
    }
  }

  public void reset(float fraction) {
    if (mItem != null) {
      // Unlike a frame refresh, this skips computeRate, so 1.0 to 2.0 at fraction 0.25 gives
      // exactly 1.25.
      mItem.setScale(mStartScale + fraction * (mEndScale - mStartScale));
    }
  }

  public void setAnimationScale(float startScale, float endScale) {
    mStartScale = startScale;
    mCurrScale = mStartScale;
    mEndScale = endScale;
  }

  public void startAnimation() {
    if (mItem != null) {
      mItem.setScale(mStartScale);
    }

  }

  public void stopAnimation() {
    if (mItem != null) {
      mItem.setScale(mEndScale);
    }
    if (mOpposite) {
      float previousStart = mStartScale;
      mStartScale = mEndScale;
      mEndScale = previousStart;
      mCurrScale = mStartScale;
    }
  }
}
