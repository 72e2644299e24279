/*
 * Singleton that tracks the views it has put over the current activity's content and keeps them in
 * step with the menu. addFloatView and setMenuOffset add views to the content frame and to
 * floatViews. setMenuVisibility moves the visible ones into hiddenViews when the menu shows, and
 * restoreFloatViews brings back only those. Listeners are kept one per int type. The dim mask is
 * made lazily by setMenuOffset while the menu is visible, and removed when the menu hides.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Views floating over the current activity's content.
 */
public class FloatViewManager {

    private static FloatViewManager instance;

    private final List<View> floatViews = new ArrayList<View>();
    private final SparseArray<FloatViewListener> listeners = new SparseArray<FloatViewListener>();
    /**
     * Only views this manager hid for the menu; views hidden by other means are never in it, so
     * restoring does not show them.
     */
    private final List<View> hiddenViews = new ArrayList<View>();
    private View menuMask;
    /**
     * Starts as INVISIBLE, so a first setMenuVisibility(INVISIBLE) is ignored as no change, while
     * GONE counts as a change and runs the hiding branch.
     */
    private int menuVisibility = View.INVISIBLE;

    /**
     * Told when the float views are hidden, as when the menu opens over them.
     */
    public interface FloatViewListener {
        void onFloatViewHidden();
    }

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void addFloatView(View view, FrameLayout.LayoutParams params) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        // addView would throw for a view that already has a parent, so such a view is skipped and
        // not tracked; with no activity nothing happens.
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
        // Removes one occurrence, and does nothing for a view that was never tracked.
        floatViews.remove(view);
    }

    public void hideAll() {
        for (View view : floatViews) {
            // GONE views are not put in hiddenViews, so restoreFloatViews will not bring them
            // back.
            view.setVisibility(View.GONE);
        }
    }

    public void addListener(int type, FloatViewListener listener) {
        // put replaces an earlier listener of the same type.
        listeners.put(type, listener);
    }

    public void removeListener(int type) {
        listeners.remove(type);
    }

    /**
     * While the menu shows, the visible float views are hidden under it and the listeners told;
     * when it hides, they come back. The dim mask behind the menu follows it.
     */
    public void setMenuVisibility(int visibility) {
        // Repeating the same value does nothing, so listeners are told once per showing of the
        // menu.
        if (visibility == menuVisibility) {
            return;
        }
        menuVisibility = visibility;
        if (visibility == View.VISIBLE) {
            for (View view : floatViews) {
                // Only views visible now are hidden and remembered; for example, of three float
                // views with one already GONE, two go into hiddenViews. The mask is never hidden
                // here.
                if (view != menuMask && view.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps their layout space, so they come back in
                    // the same place.
                    view.setVisibility(View.INVISIBLE);
                    hiddenViews.add(view);
                }
            }
            for (int i = 0; i < listeners.size(); i++) {
                // valueAt walks the listeners in order of their type keys.
                listeners.valueAt(i).onFloatViewHidden();
            }
        } else {
            if (menuMask != null) {
                // The mask is dropped each time the menu hides, so the next setMenuOffset while
                // the menu shows makes a new one.
                removeFloatView(menuMask);
                menuMask = null;
            }
            restoreFloatViews();
        }
    }

    public void restoreFloatViews() {
        // While the menu shows nothing is restored, so calling this then leaves the views hidden.
        if (menuVisibility == View.VISIBLE) {
            return;
        }
        for (View view : hiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        // Cleared so that a later restore does not show these views again after something else has
        // hidden them.
        hiddenViews.clear();
    }

    /**
     * The alpha (0 to 255) of the dim mask behind the menu.
     */
    public void setMenuOffset(int alpha) {
        if (menuMask == null) {
            // Without a visible menu no mask is made; an existing mask still takes the new alpha.
            if (menuVisibility != View.VISIBLE) {
                return;
            }
            Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            // under the menu, which is the top view of the content while it shows
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            menuMask = new View(activity);
            // For example, with four children the mask goes in at index 3, just below the last;
            // with no children it goes in at index 0.
            content.addView(menuMask, Math.max(0, content.getChildCount() - 1),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Tracked like any float view so that removeFloatView can detach it.
            floatViews.add(menuMask);
        }
        // Black with the given alpha: 0 is clear and 255 is fully black.
        menuMask.setBackgroundColor(android.graphics.Color.argb(alpha, 0, 0, 0));
    }
}
