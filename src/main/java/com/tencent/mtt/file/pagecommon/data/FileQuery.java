/*
 * One call returns the full list of files that the list shows.
 */
package com.tencent.mtt.file.pagecommon.data;

import com.tencent.common.data.FSFileInfo;

import java.util.ArrayList;

/**
 * Finds the files that a file list shows.
 */
public interface FileQuery {
    ArrayList<FSFileInfo> query();
}
