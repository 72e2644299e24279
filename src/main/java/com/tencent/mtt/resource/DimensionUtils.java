package com.tencent.mtt.resource;

import android.content.res.Resources;

public class DimensionUtils
{
    public static int dpToPx(float dp)
    {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
