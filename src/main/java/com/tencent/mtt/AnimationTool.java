/*
 * Forwards a view's invalidation to the next animation frame.
 */
package com.tencent.mtt;

import android.view.View;

public class AnimationTool
{
    public static void postInvalidateOnAnimation(View view)
    {
        view.postInvalidateOnAnimation();
    }
}
