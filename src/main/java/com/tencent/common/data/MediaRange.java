/*
 * Holds two plain float fractions, with no check that start is below end or that both lie within 0
 * and 1.
 */
package com.tencent.common.data;

/**
 * The part of a video that an album shows, as start and end fractions of its length.
 */
public class MediaRange {

    public float start;
    public float end;

    public MediaRange(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
