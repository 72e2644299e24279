/*
 * Shows a tappable title-and-text strip across the bottom of the current activity and removes it
 * after a delay. show posts its work to a main-thread handler, builds the view with makeView and
 * adds it to the window's decor view. It then schedules the hide runnable, which calls dismiss.
 * The view field is the shared state: it is set while the strip is on screen and is cleared by
 * dismiss.
 */
package com.tencent.mtt.view.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;

/**
 * A toast with an action: a title and a text at the bottom of the current screen, that the user
 * can tap for the action, gone after its duration (ms).
 */
public class ActionToast {

    private final String title;
    private final String text;
    private final String description;
    private final int duration;
    /**
     * Bound to the main looper, so adding and removing the view and the timed hide all run on the
     * UI thread, whatever thread calls show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener actionListener;
    private View view;

    /**
     * Scheduled by show after duration ms. dismiss removes it from the queue, so after an early
     * dismiss no stale hide is left pending.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public ActionToast(String title, String text, int duration) {
        this(title, text, null, duration);
    }

    /**
     * description is what the toast reads out in place of its shown text.
     */
    public ActionToast(String title, String text, String description, int duration) {
        this.title = title;
        this.text = text;
        this.description = description;
        this.duration = duration;
    }

    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    public void show() {
        // Posting lets show be called from any thread. The activity is looked up when the runnable
        // runs, not when show is called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
                // With no current activity there is nowhere to show the strip. A non-null view
                // means an earlier show has not been dismissed yet, so the second call does
                // nothing rather than stacking another strip.
                if (activity == null || view != null) {
                    return;
                }
                view = makeView(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
                // The duration counts from when the view is added, not from when show was called.
                handler.postDelayed(hide, duration);
            }
        });
    }

    private View makeView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, for example 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setContentDescription(description);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        // actionListener is read at tap time, so a listener set after show still takes effect.
        // Tapping does not dismiss the strip by itself.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            }
        });
        return layout;
    }

    public void dismiss() {
        handler.removeCallbacks(hide);
        // The parent check makes dismiss do nothing harmful when the strip was never shown or has
        // already been taken off the screen.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
