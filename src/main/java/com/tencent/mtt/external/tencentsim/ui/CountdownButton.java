/*
 * A plain text button that counts down whole seconds on the main thread and stays disabled until
 * the count ends. setCountdown must be called first to store the length and the idle label, since
 * startCountdown does nothing while the stored length is below 1. startCountdown resets the
 * remaining count and posts the first tick. The handler then updates the label each second, calls
 * the listener's onTick, and re-posts itself. At zero it restores the idle label, re-enables the
 * button and calls onFinish.
 */
package com.tencent.mtt.external.tencentsim.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import com.tencent.mtt.view.common.QBTextView;

import qb.business.R;

public class CountdownButton extends QBTextView {
    private int countdownSeconds;
    private String idleText;
    private CountdownListener listener;
    /**
     * Bound to the main looper, so every tick, and each setText and setEnabled it triggers, runs
     * on the UI thread whichever thread called startCountdown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            int i = 0;
            switch (message.what) {
                case 1:
                    // Trace for a length of 3: onTick gets 3, 2 and then 1. After the label for 1
                    // is set, the count drops to 0, so the finish branch runs in the same message
                    // and replaces that label at once.
                    if (CountdownButton.this.remainingSeconds > 0) {
                        if (CountdownButton.this.listener != null) {
                            CountdownButton.this.listener.onTick(CountdownButton.this.remainingSeconds);
                        }
                        CountdownButton.this.setText(String.format("\u91cd\u65b0\u53d1\u9001%d", new Object[]{Integer.valueOf(CountdownButton.this.remainingSeconds)}));
                        CountdownButton.this.remainingSeconds--;
                        if (CountdownButton.this.remainingSeconds > 0) {
                            sendEmptyMessageDelayed(1, 1000);
                        } else {
                            i = 1;
                        }
                    } else {
                        // Covers a tick that arrives with the count already at zero or below.
                        i = 1;
                    }
                    if (i != 0) {
                        CountdownButton.this.setText(CountdownButton.this.idleText);
                        CountdownButton.this.setEnabled(true);
                        if (CountdownButton.this.listener != null) {
                            CountdownButton.this.listener.onFinish();
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private final long tickIntervalMs = 1000;
    private final int tickMessageWhat = 1;
    private int remainingSeconds;

    interface CountdownListener {
        void onFinish();

        void onTick(int i);
    }

    public CountdownButton(Context context, boolean z) {
        super(context, z);
        setBackgroundNormalPressDisableIds(R.drawable.uifw_hollow_grey_button_bg, 0, R.drawable.uifw_hollow_grey_button_bg, 0, 0, 102);
        setGravity(Gravity.CENTER);
    }

    public void setCountdown(int i, String str) {
        this.countdownSeconds = i;
        this.idleText = str;
    }

    public void startCountdown(CountdownListener countdownListener) {
        // A length below 1 is ignored, so the button stays enabled and no listener is kept.
        if (this.countdownSeconds >= 1) {
            setEnabled(false);
            this.listener = countdownListener;
            this.remainingSeconds = this.countdownSeconds;
            // Drops any pending tick so that a restart during a running countdown does not run two
            // one-second chains in parallel.
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
        }
    }
}
