/*
 * Collects file-page usage data and sends it as Beacon statistics through StatManager and
 * BeaconStatManager. The static action helpers build a RecentDocEntry from a page context and pick
 * an event name from the file's extension and type code. reportEvent, reportEnterFile and
 * reportHomeEvent flatten their inputs into string maps and fill in defaults for empty caller
 * fields. reportFileStats runs a long chain of count queries against FileEventCenter,
 * CryptFileStat, the story service and FileCategory on the IO executor. It sends one
 * USER_FILE_STAT event per metric and joins every value into a single log line. The only shared
 * state is the lazily created singleton, and each USER_FILE_STAT event also carries scan-progress
 * flags read from SettingStore.
 */
package com.tencent.mtt.file.page.stat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.data.FilePageParam;
import com.tencent.common.data.type.FileTypeChecker;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.stat.BeaconStatManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.FileCategory;
import com.tencent.mtt.browser.file.facade.IStoryBusiness;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.browser.file.store.FileInfoItem;
import com.tencent.mtt.browser.file.store.FileLog;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.file.secure.crypt.stat.CryptFileStat;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mixes static helpers, which need no instance, with instance methods reached through
 * getInstance(); none of the instance methods read or write fields, so the singleton only gives
 * callers one shared entry point.
 */
public class FileStatReporter {

    /**
     * Declared volatile so the double-checked locking in getInstance() publishes a fully built
     * object to other threads; without it a thread could see a non-null reference before
     * construction finishes.
     */
    private static volatile FileStatReporter instance;

    /**
     * Private so getInstance() is the only way to obtain an object.
     */
    private FileStatReporter() {
    }

    /**
     * Copies only the caller source and caller name from the page context into a new entry;
     * callers must set page, pageName and the event themselves, and a null pageContext throws at
     * the first field read.
     */
    @NonNull
    private static RecentDocEntry createEvent(PageContext pageContext) {
        RecentDocEntry event = new RecentDocEntry();
        event.callFrom = pageContext.callFrom;
        event.callerName = pageContext.callerName;
        return event;
    }

    /**
     * Lazy singleton using double-checked locking: the unsynchronized check keeps the common path
     * lock-free once the instance exists.
     */
    public static FileStatReporter getInstance() {
        if (null == instance) {
            synchronized (FileStatReporter.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one inside the lock creates the object.
                if (null == instance) {
                    instance = new FileStatReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" for a null file, the fixed string "apk" when the type code is 1, and otherwise
     * whatever FileUtils.getFileExt returns for the path, which is not lowercased here.
     */
    @Nullable
    private static String getFileType(FSFileInfo fileInfo) {
        if (null == fileInfo)
            return "";
        // Type code 1 wins over the extension, so a file with code 1 reports "apk" even if its
        // path ends in something else.
        if (1 == fileInfo.fileType)
            return "apk";
        return FileUtils.getFileExt(fileInfo.filePath);
    }

    /**
     * 按文件列表取类型。
     * 单个文件取文件类型，
     * 文件夹按“dir”处理，
     * 多个文件按“multi”处理。
     */
    @Nullable
    public static String getListFileType(List<FSFileInfo> fileList) {
        // Stays null for a null or empty list, so callers get null rather than an empty string in
        // that case.
        String fileTp = null;
        if (fileList != null && !fileList.isEmpty()) {
            // Any list with two or more entries reports "multi" without looking at the entries,
            // even if they are all folders or share one extension.
            if (fileList.size() > 1) {
                fileTp = "multi";
            } else {
                FSFileInfo fileInfo = fileList.get(0);
                // A single entry is checked for isDir first, so a folder never reaches
                // getFileType; a single null entry would throw here before getFileType's null
                // check can run.
                fileTp = fileInfo.isDir ? "dir" : getFileType(fileInfo);
            }
        }
        return fileTp;
    }

    /**
     * Writes three scan-progress keys into the given map and returns that same map, so it can be
     * used inline as the argument to statWithBeacon; the flags are "1" or "0", and FIRST_SCAN_TIME
     * is the decimal form of the stored scan cost.
     */
    private Map<String, String> addScanStatus(Map<String, String> data) {
        data.put("IS_SCAN_FINISH", SettingStore.getInstance().isFirstScanFinished() ? "1" : "0");
        data.put("IS_CLASSIFY_FINISH", SettingStore.getInstance().isFirstClassifyFinished() ? "1" : "0");
        data.put("FIRST_SCAN_TIME", String.valueOf(SettingStore.getInstance().getFirstScanCostTime()));
        return data;
    }

    /**
     * Chooses the event name for an opened file from its lowercased extension and its numeric type
     * code, then records it through doc.setEvent; nothing is recorded when the file or its path is
     * null or empty, and doc must be non-null once that guard passes.
     */
    public static void addFileActionEvent(FSFileInfo fileInfo, RecentDocEntry doc) {
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.filePath)) {
            return;
        }
        // The extension is lowercased before the FileTypeChecker calls, so "PDF" and "pdf" are
        // classified the same; a path with no extension leaves fileType as "".
        String ext = FileUtils.getFileExt(fileInfo.filePath);
        String fileType = "";
        if (!TextUtils.isEmpty(ext)) {
            fileType = ext.toLowerCase();
        }
        // This image check is a separate if, not part of the chain below, so one file can record
        // both preview_img and a second event; for example, a file with type code 2 and a ".mp4"
        // path records preview_img and then play_video.
        if (FileTypeChecker.isImageFile(fileInfo.filePath, fileType) || fileInfo.fileType == 2) {
            // 打开图片
            doc.setEvent("preview_img", fileType);
        }
        // The first match in this else-if chain decides the second event, so order matters:
        // document, then archive, then video, then apk, then audio. For example, a file with type
        // code 6 but a ".pdf" path records open_doc, not click_zip. The apk branch always passes
        // "apk" as the extension, and a file that matches none of the branches records no event
        // from the chain.
        if (FileTypeChecker.isDocument(fileType) || FileTypeChecker.isOtherDocument(fileType) || fileInfo.fileType == 5) {
            // 打开文档
            doc.setEvent("open_doc", fileType);
        } else if (FileTypeChecker.isArchive(fileType) || fileInfo.fileType == 6) {
            // 打开zip文件
            doc.setEvent("click_zip", fileType);
        } else if (FileTypeChecker.isVideoFile(fileInfo.filePath, fileType) || fileInfo.fileType == 3) {
            // 播放视频
            doc.setEvent("play_video", fileType);
        } else if (FileTypeChecker.isApkFile(fileInfo.filePath) || TextUtils.equals("apk", fileType) || fileInfo.fileType == 1) {
            // 安装apk
            doc.setEvent("install_apk", "apk");
        } else if (FileTypeChecker.isAudio(fileType) || fileInfo.fileType == 4) {
            // 听音乐
            doc.setEvent("play_music", fileType);
        }
    }

    /**
     * Builds an entry from the context, stores from as the page path and callerName as the page
     * name, and lets addFileActionEvent decide the event; nothing else is sent here, so whatever
     * reaches the stats backend happens inside setEvent.
     */
    public static void reportFileAction(FSFileInfo fileInfo, PageContext ctx, String from, String callerName) {
        // The entry must exist before addFileActionEvent runs, and it keeps the context's
        // callerName separately from the pageName set from the callerName argument.
        RecentDocEntry doc = createEvent(ctx);
        doc.page = from;
        doc.pageName = callerName;
        addFileActionEvent(fileInfo, doc);
    }

    /**
     * Same pattern as reportFileAction, but the event name is fixed to "unzip" and the extension
     * comes straight from the caller without lowercasing or checks.
     */
    public static void reportUnzip(PageContext ctx, String from, String callerName, String ext) {
        RecentDocEntry doc = createEvent(ctx);
        doc.pageName = callerName;
        doc.page = from;
        doc.setEvent("unzip", ext);
    }

    /**
     * Both branches make the same call except for the second argument, which is 1 on success and 0
     * on failure; the remaining arguments are fixed at false and 1.
     */
    public static void reportUserBehavior(String action, boolean isSuc) {
        if (isSuc) {
            BeaconStatManager.getInstance().userBehaviorStatistics(action, 1, false, 1);
        } else {
            BeaconStatManager.getInstance().userBehaviorStatistics(action, 0, false, 1);
        }
    }

    /**
     * Fills a bundle, creating one when null, with "from" fixed to "file" and a biz_field1 value
     * of the form callFrom:callerName:from. Any existing keys with those names are overwritten,
     * and ctx must be non-null.
     */
    public Bundle buildBundle(PageContext ctx, String from, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Empty or null context fields fall back to "UNKNOWN" and "QB", so the joined value always
        // has three colon-separated parts, although the third part is the text "null" when from is
        // null.
        String callFrom = TextUtils.isEmpty(ctx.callFrom) ? "UNKNOWN" : ctx.callFrom;
        String callApp = TextUtils.isEmpty(ctx.callerName) ? "QB" : ctx.callerName;
        bundle.putString("from", "file");
        // Example: callFrom "" , callerName "X" and from "list" give "UNKNOWN:X:list".
        StringBuilder builder = new StringBuilder();
        builder.append(callFrom);
        builder.append(":");
        builder.append(callApp);
        builder.append(":");
        builder.append(from);
        bundle.putString("biz_field1", builder.toString());
        return bundle;
    }

    /**
     * Turns one entry into a flat map and sends it as a file_key_event; a null entry is ignored,
     * and only callFrom gets a default, so eventName, callerName, pageName and ext are passed
     * through even when null.
     */
    public void reportEvent(RecentDocEntry e) {
        if (e == null) return;
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("eventName", e.eventName);
        dataMap.put("callFrom", TextUtils.isEmpty(e.callFrom) ? "UNKNOWN" : e.callFrom);
        dataMap.put("callerName", e.callerName);
        dataMap.put("pageName", e.pageName);
        dataMap.put("ext", e.ext);
        // The page path is split on "_" into at most five levels, written as page1 to page5; when
        // page is empty or null, none of the page keys are added at all.
        if (!TextUtils.isEmpty(e.page)) {
            // String.split drops trailing empty parts, so "a_b_" yields two parts, while "_a"
            // yields an empty first part followed by "a".
            String[] pages = e.page.split("_");
            if (null != pages) {
                // Levels beyond the array length become "", so "home_list_doc" gives page1 "home",
                // page2 "list", page3 "doc" and "" for page4 and page5; a sixth level or more is
                // not sent.
                dataMap.put("page5", pages.length >= 5 ? pages[4] : "");
                dataMap.put("page4", pages.length >= 4 ? pages[3] : "");
                dataMap.put("page3", pages.length >= 3 ? pages[2] : "");
                dataMap.put("page2", pages.length >= 2 ? pages[1] : "");
                dataMap.put("page1", pages.length >= 1 ? pages[0] : "");
            }
        }
        StatManager.getInstance().statWithBeacon("file_key_event", dataMap);
    }

    /**
     * 上报进入文件应用
     */
    public void reportEnterFile(String callFrom, String callFromName) {
        // Sends one enter_file_event with only the two caller fields, using the same "UNKNOWN" and
        // "QB" defaults as buildBundle.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("callFrom", TextUtils.isEmpty(callFrom) ? "UNKNOWN" : callFrom);
        dataMap.put("callerName", TextUtils.isEmpty(callFromName) ? "QB" : callFromName);
        StatManager.getInstance().statWithBeacon("enter_file_event", dataMap);
    }

    /**
     * Like reportEnterFile but adds the event name and sends file_homepage_event; the event name
     * is passed through unchecked, so it may be null.
     */
    public void reportHomeEvent(String eventName, String callFrom, String callerName) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("eventName", eventName);
        dataMap.put("callFrom", TextUtils.isEmpty(callFrom) ? "UNKNOWN" : callFrom);
        dataMap.put("callerName", TextUtils.isEmpty(callerName) ? "QB" : callerName);
        StatManager.getInstance().statWithBeacon("file_homepage_event", dataMap);
    }

    /**
     * Returns at once and does all counting on the IO executor, so the queries below never block
     * the calling thread. Each metric is sent as its own USER_FILE_STAT event with FILE_STATE_KEY,
     * FILE_STATE_VALUE and the three scan keys, and is also appended to filestate for the final
     * log line.
     */
    public void reportFileStats() {
        BrowserExecutorSupplier.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The whole sequence shares one try block: an exception from any query stops all
                // later metrics and both log lines, while events already sent stay sent.
                try {
                    // Accumulates "KEY:value" pairs separated by "|", starting without a
                    // separator, for example "WX_FILE_ALL:20|WX_PIC_ALL:10".
                    StringBuilder filestate = new StringBuilder();
                    Map<String, String> filestat = null;
                    // Source id 1 selects the group reported under the WX_ keys; the returned map
                    // is read as type code to file count.
                    List<Integer> sources = new ArrayList<>();
                    sources.add(1);
                    Map<Integer, Integer> wxMap = FileEventCenter.getInstance().getTypeCountsBySource(sources);
                    int wxAll = 0;
                    // Sums the counts of every type in the map, including types that have no key
                    // of their own below, so WX_FILE_ALL is the total across all types for this
                    // source.
                    Iterator it = wxMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pairs = (Map.Entry) it.next();
                        wxAll += (Integer) pairs.getValue();
                    }
                    // A fresh map for every event keeps one metric's key and value from carrying
                    // over into the next call, because addScanStatus writes into whatever map it
                    // is given.
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_FILE_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAll));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("WX_FILE_ALL:" + wxAll);

                    // A type code missing from the map counts as 0 instead of failing to unbox a
                    // null.
                    int wxAllPic = wxMap.containsKey(2) ? wxMap.get(2) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_PIC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAllPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_PIC_ALL:" + wxAllPic);

                    int wxAllVideo = wxMap.containsKey(3) ? wxMap.get(3) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_VIDEO_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAllVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_VIDEO_ALL:" + wxAllVideo);

                    int wxAllDoc = wxMap.containsKey(5) ? wxMap.get(5) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAllDoc));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_ALL:" + wxAllDoc);

                    int wxAllAmr = wxMap.containsKey(14) ? wxMap.get(14) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_AMR_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAllAmr));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_AMR_ALL:" + wxAllAmr);

                    // Everything not in the four named types is reported as other. Example: counts
                    // {2:10, 3:4, 5:3, 14:1, 8:2} give wxAll 20 and other 20-1-3-4-10 = 2.
                    int wxAllOther = wxAll - wxAllAmr - wxAllDoc - wxAllVideo - wxAllPic;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_OTHER_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxAllOther));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_OTHER_ALL:" + wxAllOther);

                    // Source id 2 selects the group reported under the QQ_ keys, queried and
                    // summed the same way as source 1.
                    List<Integer> sourcesQQ = new ArrayList<>();
                    sourcesQQ.add(2);
                    Map<Integer, Integer> qqMap = FileEventCenter.getInstance().getTypeCountsBySource(sourcesQQ);
                    int qqAll = 0;
                    Iterator iterator = qqMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry pairsQQ = (Map.Entry) iterator.next();
                        qqAll += (Integer) pairsQQ.getValue();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_FILE_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqAll));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_FILE_ALL:" + qqAll);

                    int qqAllPic = qqMap.containsKey(2) ? qqMap.get(2) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_PIC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqAllPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_PIC_ALL:" + qqAllPic);

                    int qqAllVideo = qqMap.containsKey(3) ? qqMap.get(3) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_VIDEO_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqAllVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_VIDEO_ALL:" + qqAllVideo);

                    int qqAllDoc = qqMap.containsKey(5) ? qqMap.get(5) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqAllDoc));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_ALL:" + qqAllDoc);

                    // Unlike the WX_ group, only three types are subtracted, so any count under
                    // type 14 ends up in QQ_OTHER_ALL. Example: counts {2:6, 3:2, 5:1, 14:3} give
                    // 12-1-2-6 = 3.
                    int qqAllOther = qqAll - qqAllDoc - qqAllVideo - qqAllPic;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_OTHER_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqAllOther));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_OTHER_ALL:" + qqAllOther);

                    // Asks for counts of type 2 within source 1, split by sub-source; the returned
                    // map is keyed by sub-source id, and missing keys read as 0 below.
                    List<Integer> sourcesChatS = new ArrayList<>();
                    sourcesChatS.add(1);
                    List<Byte> subtypes = new ArrayList<>();
                    subtypes.add((byte) 2);
                    Map<Integer, Integer> wxChatPicMap = FileEventCenter.getInstance().getSubSourceCounts(sourcesChatS, subtypes);
                    // Sub-source 0 is reported as WX_CHAT_PIC, and this value is reused later to
                    // derive WX_CHAT_PIC_OTHER.
                    int wxChatPic = wxChatPicMap.containsKey(0) ? wxChatPicMap.get(0) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_PIC:" + wxChatPic);

                    // Sub-source key 1 goes to WX_SAVE_PIC.
                    int wxSavePic = wxChatPicMap.containsKey(1) ? wxChatPicMap.get(1) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_SAVE_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxSavePic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_SAVE_PIC:" + wxSavePic);

                    // Sub-source key 2 goes to WX_CAMERA_PIC.
                    int wxCameraPic = wxChatPicMap.containsKey(2) ? wxChatPicMap.get(2) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CAMERA_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxCameraPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CAMERA_PIC:" + wxCameraPic);

                    // Sub-source key 3 goes to WX_FRIEND_PIC.
                    int wxFriendPic = wxChatPicMap.containsKey(3) ? wxChatPicMap.get(3) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_FRIEND_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxFriendPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_FRIEND_PIC:" + wxFriendPic);

                    // Sub-source key 4 goes to WX_EMOJI_PIC.
                    int wxEmojiPic = wxChatPicMap.containsKey(4) ? wxChatPicMap.get(4) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_EMOJI_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxEmojiPic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_EMOJI_PIC:" + wxEmojiPic);

                    // Sub-source key 5 goes to WX_FAVORITE_PIC; keys above 5 in the map are not
                    // reported.
                    int wxFavoritePic = wxChatPicMap.containsKey(5) ? wxChatPicMap.get(5) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_FAVORITE_PIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxFavoritePic));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_FAVORITE_PIC:" + wxFavoritePic);

                    // Same query shape as the picture split, but for type 3; only four sub-source
                    // keys are read from this result.
                    List<Integer> sourcesChatV = new ArrayList<>();
                    sourcesChatV.add(1);
                    List<Byte> videotypes = new ArrayList<>();
                    videotypes.add((byte) 3);
                    Map<Integer, Integer> wxChatVideoMap = FileEventCenter.getInstance().getSubSourceCounts(sourcesChatV, videotypes);
                    // The video map is keyed by the same kind of sub-source ids as the picture
                    // map. Here the rows read keys 0, 1, 2 and 3 in that order, and each key is
                    // tied to the label written next to it.
                    int wxChatVideo = wxChatVideoMap.containsKey(0) ? wxChatVideoMap.get(0) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_VIDEO");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_VIDEO:" + wxChatVideo);

                    int wxSaveVideo = wxChatVideoMap.containsKey(1) ? wxChatVideoMap.get(1) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_SAVE_VIDEO");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxSaveVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_SAVE_VIDEO:" + wxSaveVideo);

                    int wxCameraVideo = wxChatVideoMap.containsKey(2) ? wxChatVideoMap.get(2) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CAMERA_VIDEO");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxCameraVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CAMERA_VIDEO:" + wxCameraVideo);

                    int wxFriendVideo = wxChatVideoMap.containsKey(3) ? wxChatVideoMap.get(3) : 0;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_FRIEND_VIDEO");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxFriendVideo));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_FRIEND_VIDEO:" + wxFriendVideo);

                    // The first list holds the type code 5 used for the document queries and the
                    // second holds source id 1; they are passed as the first and third arguments
                    // of getExtensionCounts respectively.
                    List<Integer> sourceDoc = new ArrayList<>();
                    sourceDoc.add(5);
                    List<Integer> sourceDocWx = new ArrayList<>();
                    sourceDocWx.add(1);

                    // One extension list is reused for every query that follows, including the
                    // SDCARD_ queries later on, so each block must clear it before adding its own
                    // extensions or the previous filter would stay in place.
                    List<String> extensionsDoc = new ArrayList<>();
                    extensionsDoc.clear();
                    extensionsDoc.add("pdf");
                    // Returns one FileInfoItem per matching group; the loop below adds up their
                    // counts, so an empty result reports 0.
                    List<FileInfoItem> wxDocpdfList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocPdf = 0;
                    // Example: items with counts 4 and 1 give WX_DOC_PDF 5.
                    for (FileInfoItem item : wxDocpdfList) {
                        wxDocPdf += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_PDF");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocPdf));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_PDF:" + wxDocPdf);

                    // Two extensions in one query are summed into one metric; for example, 3 "xls"
                    // files and 2 "xlsx" files give WX_DOC_XLS 5.
                    extensionsDoc.clear();
                    extensionsDoc.add("xls");
                    extensionsDoc.add("xlsx");
                    List<FileInfoItem> wxDocxlsList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocXls = 0;
                    for (FileInfoItem item : wxDocxlsList) {
                        wxDocXls += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_XLS");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocXls));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_XLS:" + wxDocXls);

                    // doc and docx are merged the same way as the spreadsheet pair.
                    extensionsDoc.clear();
                    extensionsDoc.add("doc");
                    extensionsDoc.add("docx");
                    List<FileInfoItem> wxDocdocList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocDoc = 0;
                    for (FileInfoItem item : wxDocdocList) {
                        wxDocDoc += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_DOC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocDoc));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_DOC:" + wxDocDoc);

                    // ppt and pptx are merged into WX_DOC_PPT.
                    extensionsDoc.clear();
                    extensionsDoc.add("ppt");
                    extensionsDoc.add("pptx");
                    List<FileInfoItem> wxDocpptList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocPpt = 0;
                    for (FileInfoItem item : wxDocpptList) {
                        wxDocPpt += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_PPT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocPpt));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_PPT:" + wxDocPpt);

                    // A single extension again, so the list is cleared and holds only "txt".
                    extensionsDoc.clear();
                    extensionsDoc.add("txt");
                    List<FileInfoItem> wxDocTxtList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocTxt = 0;
                    for (FileInfoItem item : wxDocTxtList) {
                        wxDocTxt += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_TXT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocTxt));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_TXT:" + wxDocTxt);

                    // epub is the last WX_ document bucket; extensions outside these six queries
                    // are not counted here.
                    extensionsDoc.clear();
                    extensionsDoc.add("epub");
                    List<FileInfoItem> wxDocEpubList = FileEventCenter.getInstance().getExtensionCounts(sourceDoc, extensionsDoc, sourceDocWx);
                    int wxDocEpub = 0;
                    for (FileInfoItem item : wxDocEpubList) {
                        wxDocEpub += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_EPUB");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocEpub));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_EPUB:" + wxDocEpub);

                    // Separate lists with the same document type 5 but source id 2, so these
                    // queries mirror the WX_ document block for the QQ_ group.
                    List<Integer> sourceDocQQ = new ArrayList<>();
                    sourceDocQQ.add(5);
                    List<Integer> sourceQQ = new ArrayList<>();
                    sourceQQ.add(2);

                    // This list is fresh, so the QQ_ queries do not depend on what the previous
                    // block left in extensionsDoc.
                    List<String> extensionsQQDoc = new ArrayList<>();
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("pdf");
                    // Sums every returned item's count, as in the WX_ document block.
                    List<FileInfoItem> qqDocpdfList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocPdf = 0;
                    for (FileInfoItem item : qqDocpdfList) {
                        qqDocPdf += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_PDF");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocPdf));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_PDF:" + qqDocPdf);

                    // The spreadsheet pair is merged into one QQ_DOC_XLS value.
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("xls");
                    extensionsQQDoc.add("xlsx");
                    List<FileInfoItem> qqDocxlsList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocXls = 0;
                    for (FileInfoItem item : qqDocxlsList) {
                        qqDocXls += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_XLS");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocXls));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_XLS:" + qqDocXls);

                    // doc and docx are merged into QQ_DOC_DOC.
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("doc");
                    extensionsQQDoc.add("docx");
                    List<FileInfoItem> qqDocdocList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocDoc = 0;
                    for (FileInfoItem item : qqDocdocList) {
                        qqDocDoc += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_DOC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocDoc));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_DOC:" + qqDocDoc);

                    // ppt and pptx are merged into QQ_DOC_PPT.
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("ppt");
                    extensionsQQDoc.add("pptx");
                    List<FileInfoItem> qqDocpptList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocPpt = 0;
                    for (FileInfoItem item : qqDocpptList) {
                        qqDocPpt += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_PPT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocPpt));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_PPT:" + qqDocPpt);

                    // txt alone is counted for QQ_DOC_TXT.
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("txt");
                    List<FileInfoItem> qqDocTxtList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocTxt = 0;
                    for (FileInfoItem item : qqDocTxtList) {
                        qqDocTxt += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_TXT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocTxt));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_TXT:" + qqDocTxt);

                    // epub closes the QQ_ document buckets.
                    extensionsQQDoc.clear();
                    extensionsQQDoc.add("epub");
                    List<FileInfoItem> qqDocEpubList = FileEventCenter.getInstance().getExtensionCounts(sourceDocQQ, extensionsQQDoc, sourceQQ);
                    int qqDocEpub = 0;
                    for (FileInfoItem item : qqDocEpubList) {
                        qqDocEpub += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_EPUB");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocEpub));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_EPUB:" + qqDocEpub);

                    // The source id 1 used by all four countFiles calls below.
                    int sourceForQcrReq = 1;

                    // countFiles takes the type as a byte; 2 matches the picture type code used in
                    // the earlier sub-source query.
                    byte queryPicType = 2;
                    int subSourceForQreReq = 2;
                    int isNetPic = 0;
                    // Arguments are source, type, a fixed 0, sub-source and a net flag; this call
                    // uses sub-source 2 and flag 0 and returns a long.
                    long wxChatPicJX = FileEventCenter.getInstance().countFiles(sourceForQcrReq, queryPicType, 0, subSourceForQreReq, isNetPic);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_PIC_JINGXUAN");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatPicJX));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_PIC_JINGXUAN:" + wxChatPicJX);

                    // The second picture count changes both the sub-source (to 1) and the flag (to
                    // 1).
                    int subSourceForQnetPic = 1;
                    int isNetPic1 = 1;
                    long wxChatPicNet = FileEventCenter.getInstance().countFiles(sourceForQcrReq, queryPicType, 0, subSourceForQnetPic, isNetPic1);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_PIC_NET");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatPicNet));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_PIC_NET:" + wxChatPicNet);

                    // Computed in long because the subtrahends are long. Example: wxChatPic 50,
                    // JINGXUAN 12 and NET 8 give 30; the result is sent as-is even when it comes
                    // out negative.
                    long wxChatPicOTHER = wxChatPic - wxChatPicJX - wxChatPicNet;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_PIC_OTHER");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatPicOTHER));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_PIC_OTHER:" + wxChatPicOTHER);

                    // The video counts reuse both sub-source values from the picture counts, but
                    // pass 0 as the flag for both calls.
                    byte queryVideoType = 3;
                    long wxChatVideoJX = FileEventCenter.getInstance().countFiles(sourceForQcrReq, queryVideoType, 0, subSourceForQreReq, 0);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_VIDEO_JINGXUAN");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatVideoJX));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_VIDEO_JINGXUAN:" + wxChatVideoJX);

                    // Sub-source 1 with flag 0; only the sub-source differs from the JINGXUAN
                    // call.
                    long wxChatVideoNet = FileEventCenter.getInstance().countFiles(sourceForQcrReq, queryVideoType, 0, subSourceForQnetPic, 0);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_VIDEO_NET");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatVideoNet));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_VIDEO_NET:" + wxChatVideoNet);

                    // Same derivation as for pictures. Example: wxChatVideo 20, JINGXUAN 5 and NET
                    // 3 give 12.
                    long wxChatVideoOTHER = wxChatVideo - wxChatVideoJX - wxChatVideoNet;
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_CHAT_VIDEO_OTHER");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxChatVideoOTHER));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_CHAT_VIDEO_OTHER:" + wxChatVideoOTHER);


                    // getBackupCount takes the source id first and the type code second; this
                    // block covers sources 1 and 2 with types 2, 3 and 5.
                    long wxPicBackup = FileEventCenter.getInstance().getBackupCount(1, 2);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_PIC_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxPicBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_PIC_BACKUP:" + wxPicBackup);

                    long wxVideoBackup = FileEventCenter.getInstance().getBackupCount(1, 3);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_VIDEO_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxVideoBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_VIDEO_BACKUP:" + wxVideoBackup);

                    long wxDocBackup = FileEventCenter.getInstance().getBackupCount(1, 5);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WX_DOC_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(wxDocBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WX_DOC_BACKUP:" + wxDocBackup);

                    // Source 2 repeats the same three type codes for the QQ_ backup keys.
                    long qqPicBackup = FileEventCenter.getInstance().getBackupCount(2, 2);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_PIC_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqPicBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_PIC_BACKUP:" + qqPicBackup);

                    long qqVideoBackup = FileEventCenter.getInstance().getBackupCount(2, 3);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_VIDEO_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqVideoBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_VIDEO_BACKUP:" + qqVideoBackup);

                    long qqDocBackup = FileEventCenter.getInstance().getBackupCount(2, 5);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "QQ_DOC_BACKUP");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(qqDocBackup));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|QQ_DOC_BACKUP:" + qqDocBackup);

                    // Counts by type code alone, with no source filter, so these totals cover
                    // every source.
                    int picCount = FileEventCenter.getInstance().getTypeCount((byte) 2);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "PIC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(picCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|PIC_ALL:" + picCount);
                    // Type code 3 gives VIDEO_ALL.
                    int videoCount = FileEventCenter.getInstance().getTypeCount((byte) 3);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "VIDEO_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(videoCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|VIDEO_ALL:" + videoCount);

                    // Type code 5 gives DOC_ALL.
                    int docCount = FileEventCenter.getInstance().getTypeCount((byte) 5);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "DOC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(docCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|DOC_ALL:" + docCount);

                    // Type code 4 gives MUSIC_ALL.
                    int musicCount = FileEventCenter.getInstance().getTypeCount((byte) 4);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "MUSIC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(musicCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|MUSIC_ALL:" + musicCount);

                    // Type code 1 gives APK_ALL.
                    int apkCount = FileEventCenter.getInstance().getTypeCount((byte) 1);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "APK_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(apkCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|APK_ALL:" + apkCount);

                    // Type code 6 gives ZIP_ALL.
                    int zipCount = FileEventCenter.getInstance().getTypeCount((byte) 6);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "ZIP_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(zipCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|ZIP_ALL:" + zipCount);

                    // Type code 7 gives WEB_ALL.
                    int webCount = FileEventCenter.getInstance().getTypeCount((byte) 7);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "WEB_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(webCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|WEB_ALL:" + webCount);

                    // Type code 8 gives OTHER_ALL.
                    int otherCount = FileEventCenter.getInstance().getTypeCount((byte) 8);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "OTHER_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(otherCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|OTHER_ALL:" + otherCount);

                    // Counts within type 2 by sub-type; sub-type 3 is sent as PIC_CAMERA_ALL.
                    int cameraCount = FileEventCenter.getInstance().getSubTypeCount((byte)2, 3);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "PIC_CAMERA_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(cameraCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|PIC_CAMERA_ALL:" + cameraCount);

                    // Sub-type 4 is sent as PIC_SCREENSHOT_ALL.
                    int screenshotCount = FileEventCenter.getInstance().getSubTypeCount((byte)2, 4);
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "PIC_SCREENSHOT_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(screenshotCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|PIC_SCREENSHOT_ALL:" + screenshotCount);


                    // SparseIntArray keyed by file type; the lookups below pass 0 as the default,
                    // so a missing key adds nothing.
                    SparseIntArray localCounts = FileEventCenter.getInstance().getLocalTypeCounts();
                    // Twelve values are listed, but three are skipped in the loop, so nine of them
                    // contribute to the sum.
                    Integer[] locals = {65, 47, 46, 43, 34, 35, 37, 33, 38, 36, 41, 42};
                    int localFileCounts = 0;
                    int type;
                    for (Integer nativeType : locals) {
                        type = nativeType;
                        // Entries 46, 47 and 43 are passed over, so their counts never reach
                        // SDCARD_FILE_ALL.
                        if(type == 46 || type == 47 || type == 43)
                            continue;

                        // Each kept value is converted through FilePageParam.toFileType before the
                        // lookup, so the sum depends on that mapping: two kept values that map to
                        // the same key both add that key's count.
                        int bTypt = FilePageParam.toFileType((byte)type);
                        localFileCounts += localCounts.get(bTypt, 0);
                        // For 42 the count stored under key 0 is added as well, on top of 42's own
                        // mapped count.
                        if (type == 42)
                            localFileCounts += localCounts.get(0, 0);
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_FILE_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(localFileCounts));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_FILE_ALL:" + localFileCounts);


                    // Type code 5 again, but the third argument is null below, so these queries
                    // are not restricted to one source the way the WX_ and QQ_ ones are.
                    ArrayList<Integer> sourcesDOC = new ArrayList<>();
                    sourcesDOC.add(5);

                    // The shared list still holds "epub" from the last WX_ query, so clearing it
                    // first is required here.
                    extensionsDoc.clear();
                    extensionsDoc.add("pdf");
                    // Sums every returned item; an empty list reports 0.
                    List<FileInfoItem> pdfList = FileEventCenter.getInstance().getExtensionCounts(sourcesDOC, extensionsDoc, null);
                    int pdfCount = 0;
                    for (FileInfoItem item : pdfList) {
                        pdfCount += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_PDF_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(pdfCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_PDF_ALL:" + pdfCount);

                    // xls and xlsx are merged into SDCARD_XLS_ALL.
                    extensionsDoc.clear();
                    extensionsDoc.add("xls");
                    extensionsDoc.add("xlsx");
                    List<FileInfoItem> xlsList = FileEventCenter.getInstance().getExtensionCounts(sourcesDOC, extensionsDoc, null);
                    int xlsCount = 0;
                    for (FileInfoItem item : xlsList) {
                        xlsCount += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_XLS_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(xlsCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_XLS_ALL:" + xlsCount);

                    // doc and docx are merged into SDCARD_DOC_ALL.
                    extensionsDoc.clear();
                    extensionsDoc.add("doc");
                    extensionsDoc.add("docx");
                    List<FileInfoItem> docList = FileEventCenter.getInstance().getExtensionCounts(sourcesDOC, extensionsDoc, null);
                    int docCountSD = 0;
                    for (FileInfoItem item : docList) {
                        docCountSD += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_DOC_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(docCountSD));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_DOC_ALL:" + docCountSD);

                    // ppt and pptx are merged into SDCARD_PPT_ALL.
                    extensionsDoc.clear();
                    extensionsDoc.add("ppt");
                    extensionsDoc.add("pptx");
                    List<FileInfoItem> pptList = FileEventCenter.getInstance().getExtensionCounts(sourcesDOC, extensionsDoc, null);
                    int pptCount = 0;
                    for (FileInfoItem item : pptList) {
                        pptCount += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_PPT_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(pptCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_PPT_ALL:" + pptCount);

                    // txt is the last SDCARD_ bucket; there is no epub query for this group.
                    extensionsDoc.clear();
                    extensionsDoc.add("txt");
                    List<FileInfoItem> txtList = FileEventCenter.getInstance().getExtensionCounts(sourcesDOC, extensionsDoc, null);
                    int txtCount = 0;
                    for (FileInfoItem item : txtList) {
                        txtCount += item.getCount();
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "SDCARD_TXT_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(txtCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|SDCARD_TXT_ALL:" + txtCount);


                    // The map is keyed by type name strings, and total is reused for every crypt
                    // metric below.
                    ConcurrentHashMap<String, Integer> cryptFileCount = CryptFileStat.getInstance().getTypeCounts();
                    int total = 0;
                    // CRYPT_FILE_ALL sums every key, including keys that get no metric of their
                    // own below.
                    for (int typeCount : cryptFileCount.values()) {
                        total += typeCount;
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_FILE_ALL");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_FILE_ALL:" + total);

                    // Each crypt metric resets total before adding its keys, so values do not
                    // carry over from the previous metric.
                    total = 0;
                    // Keys are checked before get so a missing name counts as 0. Example: doc 2
                    // and docx 3 give CRYPT_DOC 5.
                    if (cryptFileCount.containsKey("doc")) {
                        total += cryptFileCount.get("doc");
                    }
                    if (cryptFileCount.containsKey("docx")) {
                        total += cryptFileCount.get("docx");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_DOC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_DOC:" + total);

                    total = 0;
                    // A single key, so CRYPT_PDF is just the "pdf" entry, or 0 when it is absent.
                    if (cryptFileCount.containsKey("pdf")) {
                        total += cryptFileCount.get("pdf");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_PDF");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_PDF:" + total);

                    total = 0;
                    // Only "txt" feeds CRYPT_TXT.
                    if (cryptFileCount.containsKey("txt")) {
                        total += cryptFileCount.get("txt");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_TXT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_TXT:" + total);

                    total = 0;
                    // xls and xlsx are added together, as in the document queries.
                    if (cryptFileCount.containsKey("xls")) {
                        total += cryptFileCount.get("xls");
                    }
                    if (cryptFileCount.containsKey("xlsx")) {
                        total += cryptFileCount.get("xlsx");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_XLS");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_XLS:" + total);

                    total = 0;
                    // ppt and pptx are added together for CRYPT_PPT.
                    if (cryptFileCount.containsKey("ppt")) {
                        total += cryptFileCount.get("ppt");
                    }
                    if (cryptFileCount.containsKey("pptx")) {
                        total += cryptFileCount.get("pptx");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_PPT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_PPT:" + total);

                    total = 0;
                    // Only "epub" feeds CRYPT_EPUB.
                    if (cryptFileCount.containsKey("epub")) {
                        total += cryptFileCount.get("epub");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_EPUB");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_EPUB:" + total);

                    total = 0;
                    // The key here is the word "picture", not an extension.
                    if (cryptFileCount.containsKey("picture")) {
                        total += cryptFileCount.get("picture");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_PICTURE");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_PICTURE:" + total);

                    total = 0;
                    // The key here is the word "music".
                    if (cryptFileCount.containsKey("music")) {
                        total += cryptFileCount.get("music");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_MUSIC");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_MUSIC:" + total);

                    total = 0;
                    // The map key "movie" is reported under CRYPT_VIDEO, so the report key and the
                    // map key differ.
                    if (cryptFileCount.containsKey("movie")) {
                        total += cryptFileCount.get("movie");
                    }
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "CRYPT_VIDEO");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(total));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|CRYPT_VIDEO:" + total);


                    // Looked up through QBContext on each run; the count is sent as
                    // STORY_AUTO_COUNT, and a failing lookup falls into the shared catch like any
                    // other query.
                    int storyCount = QBContext.getInstance().getService(IStoryBusiness.class).getAutoStoryCount();
                    filestat = new HashMap<>();
                    filestat.put("FILE_STATE_KEY", "STORY_AUTO_COUNT");
                    filestat.put("FILE_STATE_VALUE", String.valueOf(storyCount));
                    StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                    filestate.append("|STORY_AUTO_COUNT:" + storyCount);

                    // A null list skips this block, and an empty list sends nothing.
                    List<FileCategory.Category> items = FileCategory.getCategoryStats();
                    if (items != null) {
                        for (FileCategory.Category category : items) {
                            filestat = new HashMap<>();
                            // The category name becomes the report key, so these keys come from
                            // FileCategory data rather than fixed strings in this method.
                            filestat.put("FILE_STATE_KEY", category.name);
                            filestat.put("FILE_STATE_VALUE", String.valueOf(category.count));
                            StatManager.getInstance().statWithBeacon("USER_FILE_STAT", addScanStatus(filestat));
                            filestate.append("|" + category.name + ":" +category.count);
                        }
                    }

                    // Written only after every metric above has been sent, so the line appears
                    // only when the whole sequence completes.
                    FileLog.log("FileStatHelper", "File state:" + filestate.toString());

                    // A separate map holding only the three scan keys, logged so the scan state
                    // appears once instead of being repeated for each metric in the log.
                    filestat = new HashMap<>();
                    addScanStatus(filestat);
                    FileLog.log("FileStatHelper", "File state:" + filestat.toString());

                } catch (Exception e) {

                }
            }
        });
    }
}
