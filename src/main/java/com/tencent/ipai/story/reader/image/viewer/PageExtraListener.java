/*
 * Both methods take an int code and a payload whose type depends on the code; PageGestureHandler's
 * EXTRA_ constants are such codes.
 */
package com.tencent.ipai.story.reader.image.viewer;

/**
 * A picture page of the viewer: told of the events handed down by the viewer (onExtraChanged) and
 * of what its own gestures ask for (onExtraEvent: a tap, a long press, a drag that closes it).
 */
public interface PageExtraListener {
    void onExtraChanged(int extra, Object value);

    void onExtraEvent(int extra, Object value);
}
