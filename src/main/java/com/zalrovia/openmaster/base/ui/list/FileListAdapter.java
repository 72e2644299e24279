/*
 * Adapter base whose rows come from the shown list: getCount, getItem and getView all read it, and
 * subclasses decide what goes in it. Each row is a plain TextView with the file's name over its
 * size, and FileListView tints it when its position is checked. The adapter also holds an optional
 * popup that it can report on and dismiss.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.FileBaseAdapter;
import com.tencent.common.data.FSFileInfo;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;

import java.util.ArrayList;

/**
 * The rows of a file list: each file's name and size.
 */
public abstract class FileListAdapter extends FileBaseAdapter {

    protected final ArrayList<FSFileInfo> shown = new ArrayList<FSFileInfo>();
    protected FileBaseAdapter baseAdapter;
    protected ViewPagerListener pagerListener;
    protected PopupWindow popup;

    public void setBaseAdapter(FileBaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    public void setPagerListener(ViewPagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Clearing the reference after dismissing makes isPopupShowing false at once and turns a
     * second call into a no-op.
     */
    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public FSFileInfo getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the shown list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FSFileInfo info = shown.get(position);
        // Reuses the recycled row only if it is a TextView; padding and colour are set on every
        // call, so reused rows and new rows look alike.
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = MttResources.getDimensionPixelSize(R.dimen.list_item_padding);
        v.setPadding(pad, pad, pad, pad);
        v.setTextColor(MttResources.getColor(R.color.list_text_color));
        v.setText(info.fileName + "\n" + StringUtils.getSizeString(info.fileSize));
        // The parent must be a ListView, because showChecked casts it to read the row's checked
        // state.
        return FileListView.showChecked(v, parent, position);
    }
}
