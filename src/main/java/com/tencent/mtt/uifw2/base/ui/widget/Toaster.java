/*
 * Shows a toast on the main thread, and reposts itself there when called from any other thread.
 * Each toast is recorded in WidgetState so that a later reset can cancel it.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {

    /**
     * duration: 0 short, 1 long, as Toast takes it. Called from another thread, the toast shows on
     * the main thread.
     */
    public static void show(final Context context, final String text, final int duration) {
        // A thread without a looper gets null from myLooper, which also differs from the main
        // looper, so such calls are posted too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, duration);
                }
            });
            return;
        }
        // Every duration other than 0, such as 1 or 5, gives LENGTH_LONG.
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        WidgetState.setToast(toast);
        toast.show();
    }
}
