/*
 * Maps a category id to its grid label; chosen by pick mode.
 */
package com.tencent.mtt.file.page.homepage.grid;

public interface ItemLabelProvider {
    String labelFor(int categoryId);
}
