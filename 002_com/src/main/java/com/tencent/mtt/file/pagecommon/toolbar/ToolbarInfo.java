package com.tencent.mtt.file.pagecommon.toolbar;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;

/**
 * What the edit toolbar of a file page acts on: the selected files, and whether its actions are on.
 */
public class ToolbarInfo {

    public boolean enabled = true;
    public ArrayList<FSFileInfo> files = new ArrayList<>();
}
