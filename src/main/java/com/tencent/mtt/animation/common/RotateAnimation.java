/*
 * Interpolates a rotation angle between a start and an end degree and sends it to mItem on each
 * frame, truncated to an int. setAnimationRotate sets the range first, and stopAnimation snaps to
 * the end and, when mOpposite is set, swaps the ends so the next run goes back.
 */
package com.tencent.mtt.animation.common;

public class RotateAnimation extends BaseAnimation {

  private float mCurrDegree;
  private float mEndDegree;
  private float mStartDegree;

  public RotateAnimation() {
  }

  public void reFreshCurrFrame(long currentTime, long startTime, long endTime) {
    float elapsed = (float)(currentTime - startTime);
    float duration = (float)(endTime - startTime);
    // Only the upper end is clamped, so a currentTime before startTime gives a negative rate.
    float rate = elapsed / duration;
    if (rate > 1) {
      rate = 1;
    }
    rate = computeRate(rate);
    // For example, 0 to 90 degrees with an adjusted rate of 0.5 gives 45.
    mCurrDegree = (rate * (mEndDegree - mStartDegree) + mStartDegree);
    if (mItem != null) {
      mItem.setDegress((int)mCurrDegree);
    }
  }

  public void reset(float fraction) {
    if (mItem != null) {
      mItem.setDegress((int)(mStartDegree + fraction * (mEndDegree - mStartDegree)));
    }
  }

  public void setAnimationRotate(float startDegree, float endDegree) {
    mStartDegree = startDegree;
    mEndDegree = endDegree;
    mCurrDegree = mStartDegree;
  }

  public void startAnimation() {
    if (mItem != null) {
      mItem.setDegress((int)mStartDegree);
    }

  }

  public void stopAnimation() {
    if (mItem != null) {
      mItem.setDegress((int)mEndDegree);
    }
    if (mOpposite) {
      float previousStart = mStartDegree;
      mStartDegree = mEndDegree;
      mEndDegree = previousStart;
      mCurrDegree = mStartDegree;
    }
  }
}
