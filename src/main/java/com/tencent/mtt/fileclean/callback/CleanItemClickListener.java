/*
 * Callback told the index of the clean list row that was tapped.
 */
package com.tencent.mtt.fileclean.callback;

public interface CleanItemClickListener {
    void onItemClick(int index);
}
