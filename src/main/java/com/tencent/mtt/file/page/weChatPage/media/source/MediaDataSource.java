package com.tencent.mtt.file.page.weChatPage.media.source;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.file.pagecommon.data.FileListDataSource;
import com.tencent.mtt.file.pagecommon.data.FileQuery;
import com.tencent.mtt.file.pagecommon.data.ItemFactory;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.file.page.weChatPage.list.ImageGridItem;
import com.tencent.mtt.file.pagecommon.model.FileListUtils;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.file.scan.core.FileScanManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.LoadResult;
import com.tencent.mtt.pageframe.list.PageItem;

import java.util.ArrayList;

/**
 * The files of one type (2 images, 3 videos) that the scan of the chat app's folders (source
 * FileScanManager.SOURCE_WX or SOURCE_QQ) found, newest first, each in a square cell of a
 * three-column grid; the page starts that scan and shows its result again when it is done.
 */
public class MediaDataSource extends FileListDataSource implements FileScanManager.ScanListener {

    protected final PageContext host;
    protected final boolean isVideo;
    protected final byte fileType;

    public MediaDataSource(PageContext host, final boolean isVideo, final byte fileType, final int source) {
        super(new FileQuery() {
            @Override
            public ArrayList<FSFileInfo> query() {
                return FileEventCenter.getInstance().getFiles(fileType, source);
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
        FileScanManager.getInstance().addListener(this);
        FileScanManager.getInstance().start();
    }

    @Override
    public void onScanFinished() {
        FileScanManager.getInstance().removeListener(this);
        onLoad();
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
