/*
 * Plain mutable holder passed between a file page and its edit toolbar; files starts as an empty
 * list, never null, and actions start enabled.
 */
package com.tencent.mtt.file.pagecommon.toolbar;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.file.page.stat.RecentDocEntry;

import java.util.ArrayList;

/**
 * What the edit toolbar of a file page acts on: the selected files, and whether its actions are on;
 * the statistics of the page and who is told when an action was carried out.
 */
public class ToolbarInfo {

    public boolean enabled = true;
    public ArrayList<FSFileInfo> files = new ArrayList<>();
    public RecentDocEntry statInfo;
    public ToolbarActionListener listener;
}
