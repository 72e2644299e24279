package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Views floating over the current activity's content.
 */
public class FloatViewManager {

    private static FloatViewManager instance;

    private final List<View> floatViews = new ArrayList<View>();

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void addFloatView(View view, FrameLayout.LayoutParams params) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (activity == null || view.getParent() != null) {
            return;
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        floatViews.add(view);
    }

    public void removeFloatView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        floatViews.remove(view);
    }

    public void hideAll() {
        for (View view : floatViews) {
            view.setVisibility(View.GONE);
        }
    }
}
