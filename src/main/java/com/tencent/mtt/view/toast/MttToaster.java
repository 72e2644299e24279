/*
 * Static shortcuts that show a plain toast through Toaster with the application context. Callers
 * therefore need no Context of their own and can pass either a string or a string resource id.
 */
package com.tencent.mtt.view.toast;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;

public class MttToaster {

    public static void show(String text, int duration) {
        Toaster.show(ContextHolder.getAppContext(), text, duration);
    }

    public static void show(int textId, int duration) {
        // Resolves the resource id against the application context, then shows it through the
        // string overload.
        show(ContextHolder.getAppContext().getString(textId), duration);
    }
}
