/*
 * Accepts only names that do not start with a dot, so hidden entries are left out.
 */
package com.tencent.mtt.browser.file.clean;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 以点号开头的隐藏文件
 *
 */
public class HiddenFileFilter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String name) {
        return !name.startsWith(".");
    }
}
