/*
 * Declares a completion callback, with a variant that also receives a list of views.
 */
package com.tencent.mtt.animation;

import android.view.View;

import java.util.ArrayList;

public class AnimationListeners
{
    public interface ViewsCallback
    {
        void onComplete();

        void onCompleteWithViews(ArrayList<View> viewList);
    }
}
