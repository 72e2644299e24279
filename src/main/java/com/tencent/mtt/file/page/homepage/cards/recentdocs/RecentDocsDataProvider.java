/*
 * Loads up to MAX_ITEMS recent documents from FileEventCenter in pages of 100 and keeps the
 * current list, which the view reads and the card refreshes. refreshItems replaces the list
 * contents in place and reports whether anything changed, so callers redraw only then.
 */
package com.tencent.mtt.file.page.homepage.cards.recentdocs;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.filetype.FileCategoryChecker;
import com.tencent.common.data.filetype.FileExtType;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.browser.file.store.FileEventCenter;

import java.util.ArrayList;
import java.util.List;

public class RecentDocsDataProvider {
    static int MAX_ITEMS = 2;

    private FSFileInfo lastItem;

    List<FSFileInfo> items;

    public List<FSFileInfo> loadRecentDocs() {
        List<FSFileInfo> result = new ArrayList<FSFileInfo>();

        // Paging cursor: zero on the first query, then the access time and file id of the last row
        // of the previous full page.
        long lastModified = 0;
        int lastRowID = 0;

        outer:
        while (result.size() < MAX_ITEMS) {
            List<FSFileInfo> files = FileEventCenter.getInstance().queryFiles((byte) 5, 100,
                                                                              lastModified, lastRowID);

            if (files == null || files.isEmpty()) {
                break;
            }

            for (FSFileInfo item : files) {
                if (result.size() >= MAX_ITEMS) {
                    break outer;
                }

                if (item == null) {
                    continue;
                }

                // 过滤掉.txt文档中不是中文名字的文件
                if (FileCategoryChecker.getFileType(item.fileName) == FileExtType.FILE_EXT_TXT) {
                    if (!StringUtils.haveChineseChar(item.fileName)) {
                        continue;
                    }
                }

                result.add(item);
            }

            // A page shorter than 100 rows is the last one. Example: with MAX_ITEMS 2 and a first
            // page of 100 .txt files without Chinese characters, nothing is kept, the cursor moves
            // to row 100 and another page is queried.
            if (files.size() < 100) {
                break;
            }

            if (result.size() < MAX_ITEMS) {
                lastItem = files.get(files.size() - 1);
                lastModified = lastItem.accessTime;
                lastRowID = lastItem.fileId;
            }
        }

        return result;
    }

    public void setItems(List<FSFileInfo> items) {
        this.items = items;
    }

    public int getContentHeight() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        // With two items this sums 36 + 2 × 72 + 4 + 6 dp, about 190 dp, matching the divider,
        // header, rows and bottom margin laid out by RecentDocsView.
        return RecentDocsView.ROW_HEIGHT +
                items.size() * RecentDocsView.CARD_HEIGHT +
                RecentDocsView.LINE_HEIGHT +
                RecentDocsView.BOTTOM_GAP;
    }

    public List<FSFileInfo> getItems() {
        return items;
    }

    public boolean refreshItems() {
        boolean result = false;
        List<FSFileInfo> newList = loadRecentDocs();
        // Lists are compared by size, then item by item on modifiedDate and fileName; on any
        // difference the contents are swapped in place so the same list object stays shared with
        // the view.
        if (items != null) {
            if (items.size() != newList.size()) {
                items.clear();
                items.addAll(newList);
                result = true;
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).modifiedDate != newList.get(i).modifiedDate || !items.get(i).fileName
                            .equals(newList.get(i).fileName)) {
                        items.clear();
                        items.addAll(newList);
                        result = true;
                        break;
                    }
                }
            }
        } else {
            // With no prior list, any load counts as a change, even an empty one.
            items = new ArrayList<>();
            items.addAll(newList);
            result = true;
        }

        return result;
    }
}
