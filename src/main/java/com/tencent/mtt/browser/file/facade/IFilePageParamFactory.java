/*
 * createDefaultPages gives the starting page list for a start path, and createPage builds a single
 * page from its type number and arguments.
 */
package com.tencent.mtt.browser.file.facade;

import android.os.Bundle;

import com.tencent.common.data.FilePageParam;

import java.util.ArrayList;

/**
 * Builds the page params of the file pages from a numbered page type and its Bundle arguments.
 */
public interface IFilePageParamFactory {

    ArrayList<FilePageParam> createDefaultPages(String startPath);

    FilePageParam createPage(int pageType, Bundle args);
}
