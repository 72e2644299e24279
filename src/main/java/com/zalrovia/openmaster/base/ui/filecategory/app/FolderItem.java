/*
 * A plain holder of a folder's path, shown label and size, with no behaviour.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

/**
 * A folder of the app on a storage card, with the label and size shown for it.
 */
class FolderItem {
    String path;
    String label;
    long size;
}
