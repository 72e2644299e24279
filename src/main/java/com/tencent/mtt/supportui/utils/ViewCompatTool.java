/*
 * Sets a view to lay out left to right, whatever the direction of the locale.
 */
package com.tencent.mtt.supportui.utils;

import android.view.View;

public class ViewCompatTool
{
    public static void setDefaultLayotuDirection(View view)
    {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
