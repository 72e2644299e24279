/*
 * OptionBottomSheet calls it with the 0-based position of the option, in the order the options
 * were added.
 */
package com.tencent.mtt.view.dialog.alert;

public interface OnItemClickListener {
    /**
     * id is the index of the clicked item.
     */
    void onItemClick(int id);
}
