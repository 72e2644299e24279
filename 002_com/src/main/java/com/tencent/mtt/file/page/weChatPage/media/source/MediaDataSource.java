package com.tencent.mtt.file.page.weChatPage.media.source;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.clean.WeChatPaths;
import com.tencent.mtt.browser.file.store.FileInfoUtils;
import com.tencent.mtt.browser.file.store.FileStoreDBHelper;
import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.file.pagecommon.data.FileQuery;
import com.tencent.mtt.file.pagecommon.data.ItemFactory;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.weChatPage.list.ImageGridItem;
import com.tencent.mtt.file.pagecommon.model.FileListUtils;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * The files of one type (2 images, 3 videos) that the file store holds under the WeChat folder,
 * newest first, each in a square cell of a three-column grid.
 */
public class MediaDataSource extends FileListDataSource {

    protected final PageContext host;
    protected final boolean isVideo;
    protected final byte fileType;

    public MediaDataSource(PageContext host, final boolean isVideo, final byte fileType) {
        super(new FileQuery() {
            @Override
            public ArrayList<FSFileInfo> query() {
                return FileInfoUtils.fromEntityList(FileStoreDBHelper.getInstance()
                        .getFilesByPathLike(WeChatPaths.wechatDir + "%", fileType, Integer.MAX_VALUE, -1));
            }
        }, new ItemFactory() {
            @Override
            public PageItem createItem(FSFileInfo fileInfo) {
                return new ImageGridItem(fileInfo, null, 3);
            }
        });
        this.host = host;
        this.isVideo = isVideo;
        this.fileType = fileType;
        setSelectable(true);
    }

    @Override
    public LoadResult createLoadResult(ArrayList<FSFileInfo> files, int pageSize) {
        LoadResult result = new LoadResult();
        result.emptyText = isVideo ? "没有视频" : "没有图片";
        return result;
    }

    public void reload() {
        onLoad();
    }

    public void refresh() {
        onLoad();
    }

    /**
     * Opens the file of a file row; referType names the list in the opener's statistics.
     */
    public void openItem(PageItem item, String referType) {
        FSFileInfo fileInfo = FileListUtils.getFileInfo(item);
        if (fileInfo != null) {
            FileOpenHandler.openFile(fileInfo, host, FileStatReporter.getInstance().buildBundle(host, referType, null));
        }
    }
}
