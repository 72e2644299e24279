package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.resources.MttResources;

import java.io.File;

/**
 * A list of files of a page; a click opens a file. In search mode it lists results only: no long
 * press into edit mode.
 * With edit enabled, a long press starts edit mode, where clicks check rows, and back leaves it.
 * With a cache key, the first visible row is kept under the key and shown again on the next visit.
 */
public class FileListView extends ListView {

    private String cacheDataKey;

    public FileListView(Context context, ListAdapter adapter, FilePageParam param) {
        super(context);
        setId(R.id.file_list_view);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditMode()) {
                    return;
                }
                Object item = parent.getItemAtPosition(position);
                if (item instanceof FSFileInfo) {
                    item = new File(((FSFileInfo) item).filePath);
                }
                if (item instanceof File) {
                    CategoryFileListView.open(getContext(), (File) item);
                }
            }
        });
    }

    /**
     * Shows the one row saying that the page's list has no files, which a click passes by unless
     * clickable.
     */
    public void showEmptyView(FilePageParam param, boolean clickable) {
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                new String[] { MttResources.getString(R.string.file_activity_filter_list_empty) }));
        setEnabled(clickable);
    }

    public void setSearchMode(boolean searchMode) {
        setLongClickable(!searchMode);
    }

    public void setEditEnabled(boolean enabled) {
        setOnItemLongClickListener(enabled ? new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isEditMode()) {
                    return false;
                }
                setChoiceMode(CHOICE_MODE_MULTIPLE);
                setItemChecked(position, true);
                return true;
            }
        } : null);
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
        clearChoices();
        setChoiceMode(CHOICE_MODE_NONE);
        invalidateViews();
        return true;
    }

    public void setCacheDataKey(String key) {
        cacheDataKey = key;
        final int saved = getContext().getSharedPreferences("list_positions", Context.MODE_PRIVATE).getInt(key, 0);
        final ListAdapter adapter = getAdapter();
        if (saved > 0 && adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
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
            getContext().getSharedPreferences("list_positions", Context.MODE_PRIVATE).edit()
                    .putInt(cacheDataKey, getFirstVisiblePosition()).apply();
        }
        super.onDetachedFromWindow();
    }
}
