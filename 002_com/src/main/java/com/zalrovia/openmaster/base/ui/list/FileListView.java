package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

/**
 * A list of files of a page. In search mode it lists results only: no long press into edit mode.
 */
public class FileListView extends ListView {

    public FileListView(Context context, ListAdapter adapter, FilePageParam param) {
        super(context);
        setId(R.id.file_list_view);
        setAdapter(adapter);
    }

    public void setSearchMode(boolean searchMode) {
        setLongClickable(!searchMode);
    }
}
