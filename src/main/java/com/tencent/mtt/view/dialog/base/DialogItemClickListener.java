/*
 * A single-method callback, so a lambda can implement it.
 */
package com.tencent.mtt.view.dialog.base;

/**
 * Told which item of a list dialog was clicked.
 */
public interface DialogItemClickListener {
    void onItemClick(int which);
}
