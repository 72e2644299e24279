/*
 * A single factory method that turns the page list, the standalone flag, the select mode and the
 * current page index into a Bundle of open extras.
 */
package com.tencent.mtt.browser.file.facade;

import android.os.Bundle;

import com.tencent.common.data.FilePageParam;

import java.util.ArrayList;

/**
 * Builds the extras that open the file window on a stack of pages.
 */
public interface IFileManagerOpenParamFactory {
    Bundle createOpenParams(ArrayList<FilePageParam> pages, boolean standalone, int selectMode, int currentPage);
}
