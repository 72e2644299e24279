/*
 * One callback, with an event number and an untyped extra that listeners must check before
 * casting.
 */
package com.tencent.mtt.video.internal.media.tvk;

/**
 * Hears a player's extended events by number, each with its extra (a Bundle, a String, a number
 * or an array, as the event has it).
 */
public interface OnExtendEventListener {
    void OnExtendEvent(int what, Object extra);
}
