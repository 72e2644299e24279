package com.tencent.mtt.video.browser.export.player;

/**
 * Hears what the host finds when it looks for the videos of a page; the callers use none of its
 * methods.
 */
public interface ISnifferObserver {
}
