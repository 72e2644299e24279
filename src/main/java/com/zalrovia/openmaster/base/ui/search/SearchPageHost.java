/*
 * Gives a search page what it needs from its host window: the file page parameters and the toolbar
 * view.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.view.View;

import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

/**
 * The window that owns a search page: what the page searches and the bar shown in edit mode.
 */
public interface SearchPageHost {

    FilePageParam getFilePageParam();

    View getToolBar();
}
