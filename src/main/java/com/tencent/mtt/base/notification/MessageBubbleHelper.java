/*
 * Builds each bubble as a view added at the bottom of the current activity's decor view and keeps
 * only the one shown, with its id and callback. take is the only path that removes a bubble, and
 * it hands the callback out once and then clears it. Because of this, a button tap, a bubble tap
 * and a close each report at most one event for a bubble, and a late tap on a replaced bubble does
 * nothing. The show and take steps are synchronized, so showing and closing do not interleave.
 */
package com.tencent.mtt.base.notification;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.notification.facade.BubbleCallback;
import com.tencent.mtt.base.notification.facade.BubbleMessage;
import com.tencent.mtt.base.notification.facade.IMessageBubbleService;

/**
 * The message bubble: one at a time, at the foot of the current screen. A new bubble closes the
 * one shown.
 */
public class MessageBubbleHelper implements IMessageBubbleService {

    /**
     * Created on first use and never replaced.
     */
    private static MessageBubbleHelper sInstance = null;

    /**
     * Ids count up from 1, and -1 stands for no bubble.
     */
    private long mNextId = 1;
    private long mShownId = -1;
    private View mShown = null;
    private BubbleCallback mCallback = null;

    public static synchronized MessageBubbleHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MessageBubbleHelper();
        }
        return sInstance;
    }

    @Override
    public synchronized long showNormalBubble(BubbleMessage message, BubbleCallback callback) {
        Activity activity = FunctionWindowManager.getInstance().getCurrentActivity();
        if (activity == null || message == null) {
            return -1;
        }
        // Closes any shown bubble first, and its callback hears onBubbleClosed; take holds the
        // same monitor, which is reentrant.
        closeMyBubble(-1);
        final long id = mNextId++;
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        bubble.setBackgroundColor(0xE0333333);
        TextView text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        text.setText(message.message);
        // Width 0 with weight 1 lets the text take the room the button leaves.
        bubble.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // A button appears only when showButton is set and its text is neither null nor empty.
        if (message.showButton && !TextUtils.isEmpty(message.buttonText)) {
            Button button = new Button(activity);
            button.setText(message.buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // take returns null once this bubble is closed or replaced, so only the first
                    // tap counts. A button tap does not call onBubbleClosed.
                    BubbleCallback shown = take(id);
                    if (shown != null) {
                        shown.onButtonClick();
                    }
                }
            });
            bubble.addView(button);
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BubbleCallback shown = take(id);
                if (shown != null) {
                    shown.onBubbleClick();
                }
            }
        });
        // Full width, held to the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bubble, params);
        mShownId = id;
        mShown = bubble;
        // A null callback is allowed, and then taps only remove the bubble.
        mCallback = callback;
        return id;
    }

    /**
     * Takes the bubble off the screen if it is still the one shown, and gives its callback.
     */
    synchronized BubbleCallback take(long id) {
        // If id is not the shown one, nothing is removed and nothing is returned.
        if (mShown == null || mShownId != id) {
            return null;
        }
        // Removes the view from whatever parent holds it, even if the current activity has changed
        // since.
        ViewGroup parent = (ViewGroup) mShown.getParent();
        if (parent != null) {
            parent.removeView(mShown);
        }
        BubbleCallback callback = mCallback;
        mShown = null;
        mCallback = null;
        mShownId = -1;
        return callback;
    }

    @Override
    public void closeMyBubble(long bubbleId) {
        // With bubble 3 shown, closeMyBubble(-1) and closeMyBubble(3) both close it, while
        // closeMyBubble(2) does nothing. When nothing is shown, mShownId is -1 and take finds no
        // view.
        BubbleCallback callback = take(bubbleId == -1 ? mShownId : bubbleId);
        if (callback != null) {
            callback.onBubbleClosed();
        }
    }
}
