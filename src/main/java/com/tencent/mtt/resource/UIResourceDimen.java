package com.tencent.mtt.resource;

/**
 * Common sizes of the dialogs' content.
 */
public class UIResourceDimen {

    public static int dp2px(int dp) {
        return DimensionUtils.dpToPx(dp);
    }

    public static class Dimen {
        public static final int dialogSideMargin = dp2px(24);
        // In sp, as TextView.setTextSize takes it.
        public static final int titleTextSize = 18;
        public static final int contentTextSize = 14;
    }
}
