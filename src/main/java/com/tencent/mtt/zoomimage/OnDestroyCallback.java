/*
 * A single-method callback to free image resources when the view showing them is destroyed.
 */
package com.tencent.mtt.zoomimage;

/**
 * Told when the view showing an image is destroyed, to free what was loaded for it.
 */
public interface OnDestroyCallback {
    void destroy();
}
