/*
 * ListDialog calls it with the 0-based index into its items array.
 */
package com.tencent.mtt.view.dialog.alert;

/**
 * Told of a click on an item of a ListDialog, by its position.
 */
public interface OnListItemClickListener {

    void onItemClick(int position);
}
