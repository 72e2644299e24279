package com.tencent.mtt.base.functionwindow;

/**
 * Told when the state of a function window changes.
 */
public interface StatusChangedListener {
}
