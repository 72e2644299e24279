/*
 * Reads a dimension resource, in pixels, from the application context's resources.
 */
package com.tencent.mtt.browser.feeds.res;

import com.tencent.mtt.ContextHolder;

public class HomeDimens {
    public static float getDimension(int id) {
        return ContextHolder.getAppContext().getResources().getDimension(id);
    }
}
