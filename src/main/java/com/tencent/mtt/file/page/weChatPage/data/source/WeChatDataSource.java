package com.tencent.mtt.file.page.weChatPage.data.source;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.file.scan.core.FileScanManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells its observer, once a scan of the WeChat folders has finished, the WeChat files of each of
 * the file types it is set to.
 */
public class WeChatDataSource implements FileScanManager.ScanListener {

    public interface IFileDataSourceObserver {
        void onWXDataChangeCompleted(Map<Integer, ArrayList<FSFileInfo>> updateWxFiles);

        void onImageClassifyUpdate(int type, int opType, int result, int percent);
    }

    private final IFileDataSourceObserver observer;
    private ArrayList<Byte> sourceTypes = new ArrayList<>();

    public WeChatDataSource(IFileDataSourceObserver observer) {
        this.observer = observer;
        FileScanManager.getInstance().addListener(this);
    }

    public void setSourceTypes(ArrayList<Byte> sourceTypes) {
        this.sourceTypes = sourceTypes;
    }

    @Override
    public void onScanFinished() {
        Map<Integer, ArrayList<FSFileInfo>> files = new HashMap<>();
        for (Byte type : sourceTypes) {
            ArrayList<FSFileInfo> list = FileEventCenter.getInstance().getFiles(type, FileScanManager.SOURCE_WX);
            files.put((int) type, list);
        }
        observer.onWXDataChangeCompleted(files);
    }

    public void destroy() {
        FileScanManager.getInstance().removeListener(this);
    }
}
