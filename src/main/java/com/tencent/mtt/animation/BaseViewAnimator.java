/*
 * Overrides the base property animator's start and end hooks with empty bodies, so subclasses need
 * not supply either hook.
 */
package com.tencent.mtt.animation;

import android.animation.Animator;

import com.tencent.mtt.animator.ViewPropertyAnimatorBase;

public abstract class BaseViewAnimator extends ViewPropertyAnimatorBase
{
    @Override
    protected void handleAnimationEnd(Animator animation)
    {
    }

    @Override
    protected void handleAnimationStart(Animator animation)
    {
    }
}
