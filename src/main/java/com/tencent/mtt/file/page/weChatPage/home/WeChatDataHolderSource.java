/*
 * Keeps a paged, date-grouped list of files for one category and rebuilds it when the underlying
 * files change. The constructor registers with FileCategory and creates a WeChatDataSource that
 * reports back to this object. onLoad goes through updateData, which uses the modify-time cursor
 * to choose between a full rebuild (requestInitData) and the next page (requestMoreData); both
 * chain background queries to UI steps that add items and move the cursor. Change callbacks go
 * through resetAndRequest, which checks flags set by pauseRefresh/resumeRefresh and
 * onStart/onStop. The first load therefore runs right away, and the others are deferred until the
 * page is active and idle.
 */
package com.tencent.mtt.file.page.weChatPage.home;

import android.text.TextUtils;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.task.TaskContinuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileCategory;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.weChatPage.data.source.WeChatDataSource;
import com.tencent.mtt.file.page.weChatPage.utils.WeChatFileClassifier;
import com.tencent.mtt.file.page.weChatPage.views.WeChatCategoryView;
import com.tencent.mtt.file.page.empty.EmptyHintItem;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.model.BaseFileModel;
import com.tencent.mtt.file.pagecommon.filepick.base.FileGroupTitleItem;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.page.base.PageContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * List model for one category. It shows a count header followed by date-grouped files, pages
 * through them with a modify-time/offset cursor, and delays refreshes while suspended, hidden or
 * loading.
 */
public class WeChatDataHolderSource extends BaseFileModel implements FileCategory.Listener, WeChatDataSource.IFileDataSourceObserver, WeChatBannerItem.BannerListener {
    /**
     * Set by updateData before a request starts and cleared only inside the last UI step of each
     * load. While it is true, updateData, resetAndRequest and onCloseClick start nothing.
     */
    private boolean isLoading = false;
    /**
     * A value of 0 means nothing is loaded yet, which makes updateData run the initial load.
     * resetData puts it back to 0.
     */
    private long mLastModifyTime = 0L;
    /**
     * Paired with mLastModifyTime. Holds the fileId of the last file in the latest batch.
     */
    private int mLastOffset = 0;
    /**
     * Used only by the initial load. requestMoreData always asks for 40 files, whatever this
     * holds.
     */
    private int mRequestCount = 0;
    protected PageContext pageContext = null;
    WeChatDataSource dataSource = null;
    private int category  = 0;
    /**
     * Holds just this object's category. It is the filter passed to both FileEventCenter queries.
     */
    List<Integer> categoryList = new ArrayList<>();
    private boolean isClassified = false;

    /**
     * Holds the file keys already shown so that later pages skip repeats. It is cleared on every
     * initial load.
     */
    HashSet<String> hashSet = new HashSet<>();
    private boolean isFileDataChanged = false;
    /**
     * Set by pauseRefresh and cleared by resumeRefresh. Only resetAndRequest reads it, so direct
     * onLoad calls are not blocked.
     */
    private boolean isSuspend = false;
    /**
     * Records that a reset arrived while suspended, so resumeRefresh can replay it.
     */
    private boolean needRequestAfterResume = false;
    /**
     * True between onStop and onStart. Resets that arrive while hidden become needRefresh.
     */
    private boolean isHidden = false;
    /**
     * A reload that has been put off. onStart acts on it, and a reset that actually starts clears
     * it.
     */
    private boolean needRefresh = false;
    /**
     * Starts at 0, so the first shouldRefresh check always passes.
     */
    private long lastRefreshTime = 0l;

    /**
     * Returns the backing list itself. requestInitData clears it and appendFiles adds to it, so
     * holders of the result see those changes.
     */
    public ArrayList<FSFileInfo> getItems() {
        return this.fileList;
    }

    /**
     * The index counts only files, not the header, space, section or date-title items that are
     * also in the item list. An out-of-range index throws from ArrayList.
     */
    public FSFileInfo getFileInfo(int index) {
        return fileList.get(index);
    }

    /**
     * Registers with FileCategory here, and onDestroy removes that registration. The data source
     * gets this object as its observer and is restricted to source types 2 and 3.
     */
    public WeChatDataHolderSource(PageContext pageContext, int category, boolean isClassified) {
        categoryList.add(category);
        this.category = category;
        // 40 is the default page size.
        this.mRequestCount = 40;
        this.isClassified = isClassified;
        this.fileList = new ArrayList();
        dataSource = new WeChatDataSource(this);
        ArrayList<Byte> categoryFilters = new ArrayList();
        categoryFilters.add((byte)2);
        categoryFilters.add((byte)3);
        dataSource.setSourceTypes(categoryFilters);
        this.pageContext = pageContext;
        FileCategory.getInstance().addListener(this);
    }


    /**
     * Returns true only for a key already seen. A null file or an empty key is never treated as a
     * duplicate and is never recorded.
     */
    private boolean checkWXDataDuplicate(FSFileInfo wx) {
        boolean wxFileHasInLocal = false;
        if(wx != null && !TextUtils.isEmpty(wx.fileKey)) {
            if(hashSet.contains(wx.fileKey)) {
                wxFileHasInLocal = true;
            } else {
                hashSet.add(wx.fileKey);
            }
        }
        return wxFileHasInLocal;
    }

    /**
     * Files go into fileList and the item list in batch order. Duplicates are dropped, but
     * updateCursor still moves past them. lastDateStr starts as null on every call, so the first
     * file of each batch always runs the hasSection check. That stops a page that continues the
     * previous page's date from repeating its title. For example, dates A, A, B with no existing
     * sections give: title A, file, file, title B, file.
     */
    protected void appendFiles(ArrayList<FSFileInfo> newFiles) {
        String lastDateStr = null;
        Iterator iterator = newFiles.iterator();
        while(iterator.hasNext()) {
            FSFileInfo newFSFileInfo = (FSFileInfo)iterator.next();
            boolean duplicate = this.checkWXDataDuplicate(newFSFileInfo);
            if(!duplicate) {
                String curDateStr = WeChatFileClassifier.formatDate(newFSFileInfo.modifiedDate);
                // A date title is added the first time a date appears, unless a section for that
                // date already exists. Same-date files within the batch then go straight under it.
                if(!TextUtils.equals(lastDateStr, curDateStr)) {
                    if (!this.hasSection(curDateStr)) {
                        FileGroupTitleItem dateItem = new FileGroupTitleItem(curDateStr, curDateStr);
                        this.addStickyHeader(dateItem);
                        dateItem.setDataSource(this);
                        this.addItem(dateItem);
                    }
                    this.fileList.add(newFSFileInfo);
                    FileItem item = new FileItem(newFSFileInfo, curDateStr);
                    this.addItem(item, newFSFileInfo);
                    lastDateStr = curDateStr;
                } else {
                    this.fileList.add(newFSFileInfo);

                    FileItem item = new FileItem(newFSFileInfo, curDateStr);
                    this.addItem(item, newFSFileInfo);
                }
            }
        }

    }

    /**
     * Initial load runs in four steps: counts in the background, then header on the UI, then files
     * in the background, then list on the UI. clearItems runs before showHeader so the header is
     * always first.
     */
    private void requestInitData() {
        TaskExecutor.callAsync(new Callable() {
            public Map<Integer, Integer> loadCountMap() throws Exception {
                Map countMap = FileEventCenter.getInstance().getFileCountGroupByFileTypeInSource(categoryList);
                Logger.d("WXQQFileMainPageDataHolderSource", "real requestData getFileCountGroupByFileTypeInSource countMap = " + countMap.toString());
                return countMap;
            }

            @Override
            public Object call() throws Exception {
                return loadCountMap();
            }
        }, 10).continueWith(new TaskContinuation() {
            public Void showCounts(TaskExecutor<Map<Integer, Integer>> task) throws Exception {
                Map<Integer, Integer> result = task.getResult();
                Logger.d("WXQQFileMainPageDataHolderSource", "real requestData processHeader");
                WeChatDataHolderSource.this.clearItems();
                // The seen keys must be cleared together with the items. Otherwise every file from
                // the earlier list would count as a duplicate and the rebuilt list would have no
                // files.
                WeChatDataHolderSource.this.hashSet.clear();
                WeChatDataHolderSource.this.showHeader(result);

                Logger.d("WXQQFileMainPageDataHolderSource", "real requestData showheader");
                return null;
            }

            @Override
            public Object then(TaskExecutor task) throws Exception {
                return showCounts(task);
            }
        }, 6).continueWith(new TaskContinuation() {
            public ArrayList<FSFileInfo> loadFiles(TaskExecutor<Void> task) throws Exception {

                // A refresh reloads at least as many files as were shown before. For example, 95
                // loaded files give a request of 95 and an empty list gives 40.
                mRequestCount = Math.max(fileList.size(), 40);
                // Must come after the size is read, because that size sets the request count for
                // this reload.
                fileList.clear();
                ArrayList<FSFileInfo> simpleFiles = new ArrayList();
                Logger.d("WXQQFileMainPageDataHolderSource", "real getJingXuanFiles mRequestCount" + mRequestCount);
                // This runs only when mLastModifyTime is 0, so the query starts from the beginning
                // of the cursor range.
                return FileEventCenter.getInstance().getJingXuanFiles(mLastModifyTime, mLastOffset, mRequestCount, categoryList);
            }

            @Override
            public Object then(TaskExecutor task) throws Exception {
                return loadFiles(task);
            }
        }).continueWith(new TaskContinuation() {
            public Void showFiles(TaskExecutor<ArrayList<FSFileInfo>> task) throws Exception {
                Logger.d("WXQQFileMainPageDataHolderSource", "getInitData  continueWith 0");
                // A null result leaves the list with only the header and an empty tip.
                if(task.getResult() == null) {
                    isLoading = false;
                    Logger.d("WXQQFileMainPageDataHolderSource", "getInitData  fileInfos null ");
                    addItem(new EmptyHintItem("没有文件"));
                    Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                    WeChatDataHolderSource.this.notifyLoaded(false, true);
                } else {
                    Logger.d("WXQQFileMainPageDataHolderSource", "getInitData  continueWith 1");
                    ArrayList<FSFileInfo> fileInfos = (ArrayList)task.getResult();
                    if(fileInfos != null && fileInfos.size() > 0) {

                        Logger.d("WXQQFileMainPageDataHolderSource", "getInitData  continueWith 2");
                        appendFiles(fileInfos);
                        // The cursor is taken from the raw batch, including dropped duplicates, so
                        // the next page starts after the last returned file.
                        updateCursor(fileInfos);

                        Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                        // With a request of 40, a batch of 25 passes true and a batch of 40 passes
                        // false.
                        notifyLoaded(true, hasMore(fileInfos, mRequestCount));

                        Logger.d("WXQQFileMainPageDataHolderSource", "getInitData  continueWith 3");
                        isLoading = false;
                    } else {
                        // A non-null empty result also shows the empty tip, but passes true as the
                        // first argument where a null result passes false.
                        addItem(new EmptyHintItem("没有文件"));
                        Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                        WeChatDataHolderSource.this.notifyLoaded(true, true);
                        isLoading = false;
                    }
                }

                return null;
            }

            @Override
            public Object then(TaskExecutor task) throws Exception {
                return showFiles(task);
            }
        }, 6);
    }

    /**
     * Next page from the current cursor, always 40 files, appended after the existing items.
     */
    private void requestMoreData() {
        TaskExecutor.callAsync(new Callable() {
            public ArrayList<FSFileInfo> loadMoreFiles() throws Exception {
                // Continues from the cursor left by the last load. Nothing is cleared, so the
                // existing items stay.
                return FileEventCenter.getInstance().getJingXuanFiles(mLastModifyTime, mLastOffset, 40, categoryList);
            }

            @Override
            public Object call() throws Exception {
                return loadMoreFiles();
            }
        }, 10).continueWith(new TaskContinuation() {
            public Void showMoreFiles(TaskExecutor<ArrayList<FSFileInfo>> task) throws Exception {
                if(task.getResult() == null) {
                    Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                    WeChatDataHolderSource.this.notifyLoaded(false, true);
                    isLoading = false;
                } else {
                    final ArrayList<FSFileInfo> moreFileInfos = (ArrayList)task.getResult();
                    // An empty page leaves the list as it is and adds no empty tip.
                    if(moreFileInfos.size() <= 0) {
                        Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                        WeChatDataHolderSource.this.notifyLoaded(false, true);
                        isLoading = false;
                    } else {

                        appendFiles(moreFileInfos);

                        Logger.d("WXQQFileMainPageDataHolderSource", "getMoreData  dataHolders moreFileInfos.size = " + moreFileInfos.size());

                        Logger.d("WXQQFileMainPageDataHolderSource", "getMoreData  dataHolders total.size = " + WeChatDataHolderSource.this.fileList.size());

                        // Moving the cursor only after a non-empty page keeps the next request
                        // from repeating this one.
                        updateCursor(moreFileInfos);

                        Logger.d("WXQQFileMainPageDataHolderSource", "notifyDataChanged");
                        notifyLoaded(true, hasMore(moreFileInfos,40));

                        isLoading = false;
                    }

                }

                return null;
            }

            @Override
            public Object then(TaskExecutor task) throws Exception {
                return showMoreFiles(task);
            }
        }, 6);
    }

    // True when the batch came back empty or shorter than requested
    private boolean hasMore(ArrayList<FSFileInfo> fileList, int requestLimit) {
        // With a limit of 40, an empty list gives true, 39 files give true and 40 files give
        // false.
        if(fileList.size() <= 0) {
            return true;
        } else {
            return fileList.size() < requestLimit;
        }
    }

    private void updateCursor(ArrayList<FSFileInfo> fileList) {
        Logger.d("WXQQFileMainPageDataHolderSource", "updateLastModifyTime");
        // A null or empty batch leaves the cursor alone, so an empty page never switches
        // updateData back to the initial load.
        if(fileList != null && fileList.size() > 0) {
            // The cursor moves to the last file of the batch, so the next request continues after
            // it.
            this.mLastModifyTime = ((FSFileInfo)fileList.get(fileList.size() - 1)).modifiedDate;
            this.mLastOffset = ((FSFileInfo)fileList.get(fileList.size() - 1)).fileId;
        }

    }

    /**
     * A null map adds nothing, so the list then has no header, space or section item. Example:
     * counts {2:10, 3:5, 5:3, 9:7, 20:4} give a total of 22 (type 9 left out), images 10, videos
     * 5, docs 3, other 0 (no key 14), and remaining 22-0-3-5-10 = 4. A negative remainder is
     * clamped to 0.
     */
    private void showHeader(Map<Integer, Integer> result) {
        if(result != null) {

            int totalCount = 0;
            int classifiedCount = 0;
            Set<Entry<Integer,Integer>> countMap = result.entrySet();
            // Entries of type 9 are not counted in the total
            for(Entry<Integer,Integer> e : countMap){
                int type = e.getKey();
                if( type != 9){
                    int count = e.getValue();
                    classifiedCount = classifiedCount + count;
                }
            }
            totalCount = classifiedCount;
            // The listener is read when the header is built. setHeaderListener must therefore be
            // called before a load, and a later change takes effect only at the next rebuild.
            WeChatCategoryItem headerNode = new WeChatCategoryItem(category, isClassified);
            headerNode.setClickListener(headerListener);
            WeChatCategoryView.CategoryCounts headerInfo = new WeChatCategoryView.CategoryCounts();
            if(result.containsKey(2)) {
                headerInfo.imageCount = result.get(2);
            } else {
                headerInfo.imageCount = 0;
            }

            if(result.containsKey(3)) {
                headerInfo.videoCount = result.get(3);
            } else {
                headerInfo.videoCount = 0;
            }


            if(result.containsKey(5)) {
                headerInfo.docCount = result.get(5);
            } else {
                headerInfo.docCount = 0;
            }

            if(result.containsKey(14)) {
                headerInfo.otherCount = result.get(14);
            } else {
                headerInfo.otherCount = 0;
            }
            int left = totalCount - headerInfo.otherCount - headerInfo.docCount - headerInfo.videoCount - headerInfo.imageCount;
            headerInfo.remainingCount  = left > 0 ? left : 0;
            headerNode.setHeaderInfo(headerInfo);
            // These three items are added right after clearItems, so they sit above all date
            // groups.
            addItem(headerNode);
            WeChatSpaceItem spaceItem = new WeChatSpaceItem();
            addItem(spaceItem);
            WeChatSectionItem sectionItem = new WeChatSectionItem(category);
            addItem(sectionItem);

        }
    }

    /**
     * A zero modify time selects the initial load and anything else fetches the next page.
     * isLoading blocks overlapping requests.
     */
    private void updateData() {
        Logger.d("WXQQFileMainPageDataHolderSource", "updateData");
        if (!this.isLoading) {
            this.isLoading = true;
            Logger.d("WXQQFileMainPageDataHolderSource", "real updateData mLastModifyTime = " + this.mLastModifyTime);
            if (this.mLastModifyTime == 0) {
                Logger.d("WXQQFileMainPageDataHolderSource", "getInitData");
                Logger.d("WXQQFileMainPageDataHolderSource", "dataType : mLastModifyTime" + this.mLastModifyTime);
                this.requestInitData();
            } else {
                Logger.d("WXQQFileMainPageDataHolderSource", "getMoreData");
                Logger.d("WXQQFileMainPageDataHolderSource", "dataType : mLastModifyTime" + this.mLastModifyTime);
                this.requestMoreData();
            }
        }
    }

    /**
     * Only the cursor is reset. The old items stay visible until requestInitData clears them in
     * its UI step.
     */
    private void resetData() {
        Logger.d("WXQQFileMainPageDataHolderSource", "resetData");
        this.mLastModifyTime = 0L;
        this.mLastOffset = 0;
    }

    /**
     * Allows a refresh at most once per 5 seconds and records the time only when it does.
     */
    private boolean shouldRefresh() {
        // The comparison is strict. Three seconds after the last pass gives false, exactly 5000 ms
        // gives false, and 6 seconds gives true and stores the new time.
        boolean r = false;
        long curTime = System.currentTimeMillis();
        long deltaTime = curTime - lastRefreshTime;
        if(deltaTime > 5 * 1000) {
            r = true;
            lastRefreshTime = curTime;
        }
        return r;
    }

    /**
     * Each call loads the first page or the next page, depending on the cursor. Calls made during
     * a load are ignored.
     */
    @Override
    public void onLoad() {
        Logger.d("WXQQFileMainPageDataHolderSource", "requestData");
        this.updateData();
    }

    /**
     * Only marks the list as stale. The reload happens at the next onStart, or sooner if another
     * reset starts one.
     */
    @Override
    public void onDataChanged(boolean visible) {
        needRefresh = true;
    }

    /**
     * Throttled by shouldRefresh. A skipped change is kept in needRefresh and reloaded at the next
     * onStart, not while the page stays visible.
     */
    @Override
    public void onWXDataChangeCompleted(Map<Integer, ArrayList<FSFileInfo>> updateWxFiles) {
        if(shouldRefresh()) {
            Logger.d("WXQQFileMainPageDataHolderSource", "onWXDataChangeCompleted refreshData");
            resetAndRequest();
        } else {
            needRefresh = true;
        }
    }

    /**
     * Routing by the two numbers: opType 2 with type 2 resets. opType 3 with type 2 resets, and
     * with type 1 resets only when throttling allows.
     */
    @Override
    public void onImageClassifyUpdate(int type, int opType, int result, int percent) {
        if(opType == 2){
            Logger.d("WXQQFileMainPageDataHolderSource","onImageClassifyUpdate state:" + type);
            if(type == 2){
                resetAndRequest();
            }
        } else {
            if(opType == 3){
                if (type == 2) {
                    resetAndRequest();
                }
                if (type == 1) {
                    if(shouldRefresh()) {
                        Logger.d("WXQQFileMainPageDataHolderSource", "onImageClassifyUpdate   refreshData");
                        resetAndRequest();
                    } else {
                        needRefresh = true;
                    }
                }
            }
            // This check runs for every opType except 2, including 3, where type 3 resets without
            // throttling.
            if (type == 3) {
                resetAndRequest();
            }
        }
    }

    /**
     * Priority order is suspended, then hidden, then loading. A request made during a load is
     * dropped without setting a flag.
     */
    private void resetAndRequest() {
        if(isSuspend) {
            needRequestAfterResume = true;
        } else if(isHidden) {
            needRefresh = true;
        } else if(!isLoading) {
            Logger.d("WXQQFileMainPageDataHolderSource", "real reset & requestdata");
            this.resetData();
            this.updateData();
            // The pending flags are cleared only when a reload has actually started, so deferred
            // requests are not lost.
            needRequestAfterResume = false;
            needRefresh = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before the check, so resetAndRequest is not sent straight back into needRefresh.
        isHidden = false;
        if(needRefresh) {
            resetAndRequest();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From now on, resets are deferred to needRefresh until onStart.
        isHidden = true;
    }

    @Override
    public void onDestroy() {
        // Releases the data source and the FileCategory registration made in the constructor.
        dataSource.destroy();
        FileCategory.getInstance().removeListener(this);
        super.onDestroy();
    }

    private WeChatCategoryView.CategoryClickListener headerListener;

    public void setHeaderListener(WeChatCategoryView.CategoryClickListener listener) {
        this.headerListener = listener;
    }

    /**
     * Blocks only resets that go through resetAndRequest. onLoad paging still works while
     * suspended.
     */
    public void pauseRefresh() {
        isSuspend = true;
    }

    public void resumeRefresh() {
        isSuspend = false;
        // If the page is also hidden, the replayed request becomes needRefresh and waits for
        // onStart.
        if(needRequestAfterResume) {
            resetAndRequest();
        }
    }



    @Override
    public void onCloseClick() {
        // Only categories 1 and 2 report a statistic. Other categories just hide the banner.
        if(category == 1) {
            StatManager.getInstance().userBehaviorStatistics("BMSA2015");
        } else if(category == 2) {
            StatManager.getInstance().userBehaviorStatistics("BMSA2018");
        }
        // The per-category flag hides the banner, and the list is then rebuilt from the start.
        SettingManager2.getInstance().setBoolean("wxcategorybanner_show" + category, false);
        // Unlike resetAndRequest, this ignores the suspend and hidden flags. If a load is running,
        // the setting is saved but no rebuild happens.
        if(!isLoading)  {
            resetData();
            updateData();
        }
    }

    @Override
    public void onBannerClick() {
        if(category == 1) {
            StatManager.getInstance().userBehaviorStatistics("BMSA2014");
        } else if(category == 2) {
            StatManager.getInstance().userBehaviorStatistics("BMSA2017");
        }
        // A banner tap opens the backup settings page through the page navigator. The list is not
        // changed.
        FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/backupsetting");
        pageContext.navigator.open(params);
    }
}
