/*
 * An immutable pair of a kind and a payload; PageGestureHandler.dispatchEvent passes both
 * unchanged to the page's onExtraChanged.
 */
package com.tencent.ipai.story.reader.image.imageset.ui;

/**
 * An event that the picture viewer hands to its pages: its kind and what goes with it.
 */
public class ViewerEvent {
    public final int type;
    public final Object data;

    public ViewerEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
