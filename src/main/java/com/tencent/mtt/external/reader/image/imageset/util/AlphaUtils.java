/*
 * Sets a view's alpha and keeps its visibility in step with it, ignoring a null view.
 */
package com.tencent.mtt.external.reader.image.imageset.util;

import android.view.View;

public class AlphaUtils {

    /**
     * A view faded out all the way stops taking touches.
     */
    public static void setAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
        // An alpha of 0 or below hides the view; any positive alpha shows it again.
        view.setVisibility(alpha <= 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
