/*
 * One callback, taking no arguments, for a click on a bar's action button.
 */
package com.tencent.mtt.pageframe.bar;

/**
 * Told when the action button of a bar is clicked.
 */
public interface BarActionListener {
    void onAction();
}
