/*
 * An immutable width and height pair, set at construction with no check on the values.
 */
package com.tencent.mtt.view.common;

/**
 * The width and height of an icon, in pixels.
 */
public class IconSize {
    public final int width;
    public final int height;

    public IconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
