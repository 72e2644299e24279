/*
 * One callback with no arguments, fired once after a burst of schedule calls.
 */
package com.tencent.mtt.pageframe.task;

/**
 * Told by a DebounceTimer once its calls have settled.
 */
public interface DebounceCallback {
    void onDebounced();
}
