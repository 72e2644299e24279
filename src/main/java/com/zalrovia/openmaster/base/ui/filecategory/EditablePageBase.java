/*
 * Adapts the FunctionPageBase callbacks to a second set of hooks for file-list pages. onPageInit
 * runs onInit, createContentView asks onCreateView, and onShow and onHide run onEnter and
 * onHidden. onInit records the function window as owner, setFilterAdapter keeps the list adapter
 * and makes a new tab host, and attachListView loads data through onAttachData. The back key goes
 * first to onBackPressed and only then to the base class.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.list.FileListView;
import com.zalrovia.openmaster.base.ui.list.filter.FilterTabHost;

/**
 * A page of file lists in a function window. The window owns the page: onInit takes it as owner,
 * then the page builds its view in onCreateView and hands its list adapter to setFilterAdapter,
 * which makes the tab host the adapter's pages stand in. A page that attaches its list view gets
 * onAttachData to load it, and the back key through onBackPressed.
 */
public abstract class EditablePageBase extends FunctionPageBase {

    protected Object owner;
    protected FilterTabHost tabHost;
    protected ListAdapter listAdapter;

    @Override
    public void onPageInit() {
        onInit();
    }

    public void onInit() {
        owner = functionWindow;
    }

    protected void setFilterAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        // Each call replaces the tab host with a new one; the adapter is only stored here.
        tabHost = new FilterTabHost(context);
    }

    /**
     * The page's list view is in place: its data is loaded now.
     */
    protected void attachListView(FileListView list) {
        onAttachData();
    }

    protected void onAttachData() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // A subclass that returns true from onBackPressed consumes the key; the default false
        // leaves it to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode);
    }

    @Override
    protected View createContentView() {
        return onCreateView();
    }

    protected abstract View onCreateView();

    @Override
    public void onShow() {
        onEnter();
    }

    @Override
    public void onHide() {
        onHidden();
    }

    public void onEnter() {
    }

    public void onHidden() {
    }
}
