/*
 * Narrows BaseAdapter's getItem to return FSFileInfo, so subclasses supply typed items and callers
 * need no casts.
 */
package com.zalrovia.openmaster.base.ui;

import android.widget.BaseAdapter;

import com.tencent.common.data.FSFileInfo;

/**
 * An adapter over files; its items are FSFileInfo.
 */
public abstract class FileBaseAdapter extends BaseAdapter {

    @Override
    public abstract FSFileInfo getItem(int position);
}
