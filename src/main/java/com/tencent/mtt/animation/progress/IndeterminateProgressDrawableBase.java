/*
 * Drives an indeterminate progress drawable from animators that a subclass must store in
 * mAnimators before any method here runs, since each one loops over that array. While any animator
 * is started, draw requests another redraw, so frames keep coming until stop or cancel.
 */
package com.tencent.mtt.animation.progress;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;

public abstract class IndeterminateProgressDrawableBase
        extends ProgressDrawableBase
        implements Animatable
{
  protected Animator[] mAnimators;
	
	public IndeterminateProgressDrawableBase(Context context) {
		super(context);
	}
	
	public void cancel() {
    for (Animator a:mAnimators) {
      a.cancel();
    }
	}

	@Override
	public void draw(Canvas canvas) {
    super.draw(canvas);
    if (isStarted()) {
        invalidateSelf();
    }
	}
	
  private boolean isStarted() {
    boolean started = false;
    for (Animator a:mAnimators) {
      if (a.isStarted()) {
        started = true;
        break;
      }
    }
    return started;
  }

	@Override
	public boolean isRunning() {
    boolean running = false;
    for (Animator a:mAnimators) {
      if (a.isRunning()) {
        running = true;
        break;
      }
    }
    return running;
	}

	@Override
	public void start() {
	    if (!isStarted()) {
        for (Animator a:mAnimators) {
          a.start();
        }
	      invalidateSelf();
	    }
	}

	@Override
	public void stop() {
    for (Animator a:mAnimators) {
      // Unlike cancel, end moves each animator to its final value as it stops.
      a.end();
    }
	}

}
