/*
 * Null data answers false without reaching GifDrawable.isGif; any other bytes go to isGif for the
 * check.
 */
package com.tencent.ipai.story.reader.image;

import com.tencent.mtt.gifimage.GifDrawable;

/**
 * Tells the pictures that are played frame by frame (GIF) from still ones.
 */
public class AnimatedImageDetector {
    public static boolean isAnimated(byte[] data) {
        return data != null && GifDrawable.isGif(data);
    }
}
