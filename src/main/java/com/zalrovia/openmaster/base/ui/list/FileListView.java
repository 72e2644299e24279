/*
 * A ListView over a page's files that opens a file on click and can switch into a multiple-choice
 * edit mode. Edit mode is nothing more than the list's choice mode: entering it borrows the host's
 * title bar and saves that bar's title and button listener, and handleBackPressed clears the
 * checks and hands both back. Any data change in the adapter ends edit mode. setCacheDataKey and
 * onDetachedFromWindow carry the first visible row across visits through shared preferences.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleBar;
import com.zalrovia.openmaster.base.ui.functionwindow.TitleParam;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdCardFileListView;
import com.zalrovia.openmaster.base.ui.search.SearchPageHost;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.resources.MttResources;

import java.io.File;
import java.util.ArrayList;

/**
 * A list of files of a page; a click opens a file. In search mode it lists results only: no long
 * press into edit mode.
 * With edit enabled, a long press starts edit mode, where clicks check rows and the window's title
 * bar shows the count with Cancel and Delete; back or Cancel leaves it, Delete asks, deletes the
 * checked files and has the list reloaded.
 * With a cache key, the first visible row is kept under the key and shown again on the next visit.
 */
public class FileListView extends ListView implements View.OnClickListener {

    /**
     * Preferences key for this list's saved row; while it is null, positions are neither restored
     * nor saved.
     */
    private String cacheDataKey;
    private Runnable reload;
    private TitleBar titleBar;
    /**
     * The title and listener the bar had before edit mode, restored when edit mode ends; both stay
     * null until the first long press.
     */
    private TitleParam normalTitle;
    private View.OnClickListener normalListener;

    public FileListView(Context context, ListAdapter adapter, FilePageParam param) {
        super(context);
        setId(R.id.file_list_view);
        setAdapter(adapter);
        // Checks are kept by position: new data in the rows leaves edit mode.
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // This call is safe before any long press: outside edit mode handleBackPressed
                    // returns early and never touches the title bar, which is still null.
                    handleBackPressed(null);
                }
            });
        }
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode the ListView has already toggled this row's check before
                // calling here, so only the rows and the count need redrawing.
                if (isEditMode()) {
                    showChecked();
                    return;
                }
                // A row that is neither an FSFileInfo nor a File gives null, and the click does
                // nothing.
                File file = fileAt(position);
                if (file != null) {
                    CategoryFileListView.open(getContext(), file, null);
                }
            }
        });
    }

    private File fileAt(int position) {
        Object item = getItemAtPosition(position);
        if (item instanceof FSFileInfo) {
            item = new File(((FSFileInfo) item).filePath);
        }
        return item instanceof File ? (File) item : null;
    }

    /**
     * Shows the one row saying that the page's list has no files, which a click passes by unless
     * clickable.
     */
    public void showEmptyView(FilePageParam param, boolean clickable) {
        // Swaps in a one-row text adapter; fileAt returns null for its String row, so a click on
        // it opens nothing.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                new String[] { MttResources.getString(R.string.file_activity_filter_list_empty) }));
        setEnabled(clickable);
    }

    public void setSearchMode(boolean searchMode) {
        // With long clicks off, the list never schedules a long press, so the edit-mode listener
        // cannot fire.
        setLongClickable(!searchMode);
    }

    public void setEditEnabled(boolean enabled) {
        // Passing false sets a null listener, so a long press does nothing here.
        setOnItemLongClickListener(enabled ? new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditMode()) {
                    // When already editing, the long press is declined and the row keeps its check
                    // state.
                    return false;
                }
                setChoiceMode(CHOICE_MODE_MULTIPLE);
                setItemChecked(position, true);
                // The context must be a SearchPageHost whose tool bar is a TitleBar, or these
                // casts throw.
                titleBar = (TitleBar) ((SearchPageHost) getContext()).getToolBar();
                normalTitle = titleBar.getCurrentTitleParam();
                normalListener = titleBar.getButtonListener();
                // From here on, the bar's buttons call onClick until handleBackPressed puts the
                // saved listener back.
                titleBar.setButtonListener(FileListView.this);
                showChecked();
                return true;
            }
        } : null);
    }

    /**
     * What reloads the list once Delete has deleted its checked files.
     */
    public void setReload(Runnable reload) {
        this.reload = reload;
    }

    private void showChecked() {
        invalidateViews();
        // The title follows the current count: with three rows checked, the title is built from 3.
        titleBar.setTitleParam(SdCardFileListView.selectionTitle(getCheckedItemCount()));
    }

    /**
     * Marks the row of the position as checked or not, as the list has it.
     */
    public static View showChecked(View row, ViewGroup list, int position) {
        // 0 is a fully transparent colour, so an unchecked row loses any earlier highlight.
        row.setBackgroundColor(((ListView) list).isItemChecked(position) ? MttResources.getColor(R.color.item_bg_pressed) : 0);
        return row;
    }

    /**
     * The title bar's buttons in edit mode: the left one cancels, the right one deletes the checked
     * files.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            handleBackPressed(null);
        } else if (getCheckedItemCount() > 0) {
            ArrayList<File> files = new ArrayList<File>();
            SparseBooleanArray checked = getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                // The sparse array can keep positions that were checked and then unchecked, with
                // the value false, so only true entries are taken.
                if (checked.valueAt(i)) {
                    files.add(fileAt(checked.keyAt(i)));
                }
            }
            SdCardFileListView.confirmDelete(getContext(), files, new Runnable() {
                @Override
                public void run() {
                    // Leaves edit mode before reloading so the saved title is back before the list
                    // refills; reload must have been set through setReload by then.
                    handleBackPressed(null);
                    reload.run();
                }
            });
        }
    }

    public boolean isEditMode() {
        return getChoiceMode() == CHOICE_MODE_MULTIPLE;
    }

    /**
     * Leaves edit mode; false when the list was not in it.
     */
    public boolean handleBackPressed(EditablePageBase page) {
        if (!isEditMode()) {
            return false;
        }
        // The checks are cleared while multiple-choice mode still holds; then the mode drops and
        // invalidateViews repaints every row without highlight.
        clearChoices();
        setChoiceMode(CHOICE_MODE_NONE);
        invalidateViews();
        titleBar.setTitleParam(normalTitle);
        titleBar.setButtonListener(normalListener);
        return true;
    }

    public void setCacheDataKey(String key) {
        cacheDataKey = key;
        // A missing key reads as 0, which is also the top row, and in that case nothing is
        // restored.
        final int saved = getContext().getSharedPreferences("list_positions", Context.MODE_PRIVATE).getInt(key, 0);
        // Reads the adapter set so far; if there is none, no restore is scheduled, so the adapter
        // must be set before this call.
        final ListAdapter adapter = getAdapter();
        if (saved > 0 && adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Waits for a load big enough to hold the saved row: with 12 saved, a change
                    // that leaves 10 rows keeps waiting, and one that leaves 30 selects row 12 and
                    // stops listening.
                    if (adapter.getCount() > saved) {
                        adapter.unregisterDataSetObserver(this);
                        setSelection(saved);
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (cacheDataKey != null) {
            // apply writes in the background, so detaching does not wait on the disk.
            getContext().getSharedPreferences("list_positions", Context.MODE_PRIVATE).edit()
                    .putInt(cacheDataKey, getFirstVisiblePosition()).apply();
        }
        super.onDetachedFromWindow();
    }
}
