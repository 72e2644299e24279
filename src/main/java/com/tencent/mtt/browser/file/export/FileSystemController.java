/*
 * Adapts a FunctionWindow to the window manager's WindowController calls. Start, stop, destroy,
 * back and activity results are passed on to the window. Edit mode is a flag together with the
 * choice mode of every AbsListView in the window's content, and back turns edit mode off first.
 * The window is named "function/file" and has no menu, title or bar tint.
 */
package com.tencent.mtt.browser.file.export;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.browser.file.export.weiyun.UploadTaskManager;
import com.tencent.mtt.browser.file.facade.IFileManager;
import com.tencent.mtt.browser.file.filestore.FileStore;

/**
 * The controller of a file window: passes the window's life on to it, and in edit mode lets its
 * file list take several files at once; back leaves edit mode first.
 */
public class FileSystemController implements WindowController {

    private final FunctionWindow window;
    /**
     * True between enterEditMode and quitEditMode; onBackPressed reads it to decide who handles
     * back.
     */
    private boolean editMode;

    public FileSystemController(Context context, FunctionWindow window, UploadTaskManager uploadTaskManager,
            FileStore fileStore, View sourceView, Bundle bundle, IFileManager.ControllerCallback snapCallback) {
        this.window = window;
    }

    public int getControllerHeight() {
        View content = window.getContentView();
        // Gives 0 when there is no content yet, and also before layout, when getHeight is still 0.
        return content != null ? content.getHeight() : 0;
    }

    public void enterEditMode() {
        editMode = true;
        setChoiceMode(window.getContentView(), AbsListView.CHOICE_MODE_MULTIPLE);
    }

    public void quitEditMode() {
        editMode = false;
        setChoiceMode(window.getContentView(), AbsListView.CHOICE_MODE_NONE);
    }

    /**
     * Walks the view tree depth first and stops at the first AbsListView in each branch without
     * looking inside it. Clearing the choices first drops any selection left from the old mode.
     */
    private static void setChoiceMode(View view, int mode) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            list.clearChoices();
            list.setChoiceMode(mode);
            // The layout request makes the visible rows redraw their checked state.
            list.requestLayout();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setChoiceMode(group.getChildAt(i), mode);
            }
        }
    }

    @Override
    public boolean shouldTintSystemBarColor() {
        return false;
    }

    @Override
    public int getSystemBarColor() {
        return 0;
    }

    @Override
    public void startBusiness() {
    }

    @Override
    public void onStart(boolean isFromBack) {
        window.onStart();
    }

    @Override
    public void onStop(boolean isInnerBack) {
        window.onStop();
    }

    @Override
    public void onDestroy() {
        window.onDestroy();
    }

    @Override
    public String getWindowId() {
        return "function/file";
    }

    @Override
    public boolean enableMenu() {
        return false;
    }

    @Override
    public boolean onBackPressed(int clickType) {
        if (editMode) {
            quitEditMode();
            // Returning true consumes back, so the window stays open with its list back in normal
            // mode.
            return true;
        }
        return window.onBackPressed();
    }

    @Override
    public void onRequestResult(int requestCode, int resultCode, Intent intent) {
        // Results are passed on without filtering; the window decides which ones it handles.
        window.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onReceiveInfo(Bundle args) {
    }

    @Override
    public String getWndTitle() {
        return null;
    }
}
