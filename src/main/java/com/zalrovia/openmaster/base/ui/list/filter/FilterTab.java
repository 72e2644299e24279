/*
 * Mutable per-tab record filled in by the host; pendingFill marks a tab created before its data
 * exists.
 */
package com.zalrovia.openmaster.base.ui.list.filter;

import com.zalrovia.openmaster.base.ui.list.FileListView;

/**
 * One tab of a filter tab host: its list view and the filter that fills it. A tab made before any
 * data arrived waits for it (pendingFill).
 */
class FilterTab {

    FileListView listView;
    FileFilter filter;
    boolean pendingFill;
}
