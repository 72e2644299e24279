package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    /**
     * duration: 0 short, 1 long, as Toast takes it.
     */
    public static void show(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        WidgetState.setToast(toast);
        toast.show();
    }
}
