/*
 * Decides whether the home page should show a toolbar bubble and which one, then hands the chosen
 * record to IToolbarOperationService. showBubbleIfNeeded is the entry point, and the boot loader
 * also calls it. On a home URL it tries the recent-document bubble first and falls back to the
 * junk-clean bubble, whose text comes from an asynchronous StorageSpaceChecker callback. The show
 * callbacks on each record write the counters and timestamps that showBubbleIfNeeded reads back as
 * gates, and the junk bubble shares one timestamp key with JunkPushService. Opening the file tab,
 * by URL or by tab-switch event, turns the home bubble off and removes the junk push notification.
 */
package com.tencent.mtt.fileclean.singleton;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.boot.QBBootLoader;
import com.tencent.common.data.FileIconRegistry;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.hometab.IToolbarOperationService;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.db.pub.HomeOperationInfo;
import com.tencent.mtt.browser.db.pub.PubDisplayRecord;
import com.tencent.mtt.browser.file.facade.IFileBubbleService;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.browser.window.data.TabSwitchInfo;
import com.tencent.mtt.file.page.homepage.tab.FileHomeTab;
import com.tencent.mtt.fileclean.utils.JunkSizeUtils;
import com.tencent.mtt.operation.res.OperationResource;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;

import qb.file.R;

@ServiceImpl(service = IFileBubbleService.class, createMethod = CreateMethod.GET)
public class FileBubbleService implements IFileBubbleService {
    /**
     * getInstance creates this lazily with double-checked locking; volatile lets other threads see
     * a fully constructed object.
     */
    private static volatile FileBubbleService instance;
    /**
     * Set once a junk space check has started, so later calls to showBubbleIfNeeded return before
     * starting another; nothing in this class clears it.
     */
    volatile boolean junkBubbleShowing = false;
    /**
     * Once cleared by visiting the file tab, nothing in this class sets it back, so no more home
     * bubbles are offered for the life of this instance.
     */
    public boolean homeBubbleEnabled = true;

    /**
     * docType is the icon id found by FileIconRegistry, and it is passed straight to
     * ResourceUtils.getBitmap as the bubble image.
     */
    private void showDocBubble(int docType, String subTitle, String targetUrl) {
        PubDisplayRecord record = new PubDisplayRecord();
        record.operationType = 7;
        record.toolbarType = 103;
        // The current time in milliseconds is used as the taskId, so each bubble record gets a
        // distinct key.
        record.taskId = String.valueOf(System.currentTimeMillis());
        record.title = subTitle;
        record.selected = true;
        record.loadState = 5000;
        record.bitmap = ResourceUtils.getBitmap(docType);
        record.jumpUrl = targetUrl;
        record.description = targetUrl;
        // onShow feeds the gates in showBubbleIfNeeded: the incremented count caps the doc bubble
        // at three shows, and the timestamp starts its three-day wait.
        record.resource = new OperationResource() {
            @Override
            public void onShow() {
                int showCount = SettingManager2.getInstance().getInt("doc_bubble_show_count", 0);
                SettingManager2.getInstance().setInt("doc_bubble_show_count", showCount + 1);
                SettingManager2.getInstance().setLong("last_doc_bubble_show_time", System.currentTimeMillis());

                StatManager.getInstance().userBehaviorStatistics("BMSA2001");
                StatManager.getInstance().userBehaviorStatistics("BMSA2003_2");
            }

            @Override
            public void onClose() {
                StatManager.getInstance().userBehaviorStatistics("BMSY265");
            }
        };
        // A false return from updateOperations only adds an extra statistic after the common one;
        // the bubble is not retried.
        boolean result = QBContext.getInstance().getService(IToolbarOperationService.class).updateOperations(record);
        StatManager.getInstance().userBehaviorStatistics("BMSY263");
        if (!result) {
            StatManager.getInstance().userBehaviorStatistics("BMSY264");
        }
    }

    /**
     * small and big become the record's value and subtitle, for example "75%" over a short label,
     * and bigRes is the image resource.
     */
    private void showJunkBubble(String small, String big, String title, int bigRes, String targetUrl) {
        HomeOperationInfo homeOperationInfo = new HomeOperationInfo();
        homeOperationInfo.operationType = 9;
        homeOperationInfo.toolbarType = 103;
        // The timestamp is used as the taskId here too, for the same uniqueness reason as the doc
        // bubble.
        homeOperationInfo.taskId = String.valueOf(System.currentTimeMillis());
        homeOperationInfo.title = title;
        homeOperationInfo.isTriggerType = true;
        homeOperationInfo.loadState = 5000;
        homeOperationInfo.value = small;
        homeOperationInfo.subtitle = big;
        homeOperationInfo.jumpUrl = targetUrl;
        homeOperationInfo.description = targetUrl;
        homeOperationInfo.imageRes = bigRes;
        homeOperationInfo.resource = new OperationResource() {
            @Override
            public void onShow() {
                // Both keys get the same now: the first starts the five-day junk bubble wait, and
                // the second is the key JunkPushService also checks, so a shown bubble delays the
                // push by a day.
                long now = System.currentTimeMillis();
                // Junk_Bubble_And_Junk_Push有共用的地方
                SettingManager2.getInstance().setLong("last_junk_bubble_show_time", now);
                SettingManager2.getInstance().setLong("key_last_junk_business_show_time", now);

                StatManager.getInstance().userBehaviorStatistics("BMSA2001");
                StatManager.getInstance().userBehaviorStatistics("BMSA2003_1");
            }

            @Override
            public void onClose() {
                StatManager.getInstance().userBehaviorStatistics("BMSY265");
            }
        };

        boolean result = QBContext.getInstance().getService(IToolbarOperationService.class).updateOperations(homeOperationInfo);

        StatManager.getInstance().userBehaviorStatistics("BMSY263");
        if (!result) {
            StatManager.getInstance().userBehaviorStatistics("BMSY264");
        }
    }

    /**
     * Removes the notification that JunkPushService.showNotification posts under the same tag
     * "junk_push" and id 1111.
     */
    private void cancelJunkPush() {
        NotificationManager manager = (NotificationManager) FunctionWindowManager
                .getInstance().getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel("junk_push", 1111);
    }

    /**
     * The unsynchronized first check skips locking once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static FileBubbleService getInstance() {
        if (instance == null) {
            synchronized (FileBubbleService.class) {
                if (instance == null) {
                    instance = new FileBubbleService();
                }
            }
        }
        return instance;
    }

    public void showBubbleIfNeeded() {
        // The current window URL alone picks the branch: home URLs may get a bubble, file-tab URLs
        // disable bubbles, and an empty or other URL does nothing.
        String url = BrowserWindowManager.getInstance().getCurrentUrl();

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("qb://tab/home") || url.startsWith("qb://home")) {
                if (!homeBubbleEnabled) {
                    return;
                }
                long now = System.currentTimeMillis();
                // Records whether the document bubble was sent, so the junk bubble is tried only
                // when it was not.
                boolean hasSend = false;
                // The saved path serves only as a gate and as the icon source; an empty value
                // skips straight to the junk branch.
                String path = SettingManager2.getInstance().getString("last_open_path_in_wx", "");
                StatManager.getInstance().userBehaviorStatistics("BMMPB002");
                if (!TextUtils.isEmpty(path)) {
                    StatManager.getInstance().userBehaviorStatistics("BMMPB003");
                    boolean hasClicked = SettingManager2.getInstance().getBoolean("has_doc_bubble_clicked", false);
                    if (!hasClicked) {
                        StatManager.getInstance().userBehaviorStatistics("BMMPB004");
                        int showCount = SettingManager2.getInstance().getInt("doc_bubble_show_count", 0);
                        if (showCount < 3) {
                            StatManager.getInstance().userBehaviorStatistics("BMMPB005");
                            long lastShowTime = SettingManager2.getInstance().getLong("last_doc_bubble_show_time", 0);
                            // Three days is 3 × 86,400 × 1,000 = 259,200,000 ms, computed in long
                            // because of 3L; with the default last time of 0 the first check
                            // passes.
                            if (now - lastShowTime > 3L * 86400 * 1000) {
                                StatManager.getInstance().userBehaviorStatistics("BMMPB006");

                                // An icon id of 0 counts as unknown, so the registry is reloaded
                                // and queried once more, and the bubble is shown only for a
                                // positive id.
                                int docType = FileIconRegistry.FileCategoryChecker.getIconId(path);
                                if (docType == 0) {
                                    FileIconRegistry.reload();
                                    docType = FileIconRegistry.FileCategoryChecker.getIconId(path);
                                }
                                if (docType > 0) {
                                    hasSend = true;
                                    showDocBubble(docType, "最近文档有更新", "qb://tab/file?callFrom=FT_RDB&entry=true" +
                                            "&target=recentDoc&animation=cardAnimation");
                                }
                            }
                        }
                    }

                }
                if (!hasSend) {
                    StatManager.getInstance().userBehaviorStatistics("BMMPB007");
                    long lastShowBubbleTime = SettingManager2.getInstance().getLong("last_junk_bubble_show_time", 0);
                    // Five days is 432,000,000 ms since the last junk bubble; the next gate also
                    // needs a full day (86,400,000 ms, which fits in int) since any junk bubble or
                    // junk push.
                    if (now - lastShowBubbleTime > 5L * 86400 * 1000) {
                        StatManager.getInstance().userBehaviorStatistics("BMMPB008");
                        long lastShowJunkBuisnessTime = SettingManager2.getInstance().getLong("key_last_junk_business_show_time", 0);
                        if (now - lastShowJunkBuisnessTime >= 86400 * 1000) {
                            // The flag is checked and set only after both time gates pass, right
                            // before the background check starts.
                            if (junkBubbleShowing) {
                                return;
                            }
                            junkBubbleShowing = true;
                            // The result arrives later through one of the three callbacks, each
                            // building different bubble text; this caller passes 0 as the last
                            // argument, while JunkPushService passes 1.
                            StorageSpaceChecker.getInstance().checkStorageInBackground(new StorageSpaceChecker.SpaceCallback() {
                                @Override
                                public void onSpaceInfo(long used, long total) {
                                    // The percentage is rounded by %.0f; for example used 45 and
                                    // total 60 give 0.75 × 100 = "75%".
                                    showJunkBubble(String.format("%.0f", ((float) used / (float) total) * 100f) + "%", "剩余",
                                            "空间不足，大量垃圾待清理", R.drawable.icon_home_junk,
                                            "qb://tab/file?callFrom=FT_JKB&entry=true" +
                                                    "&target=junkClean&animation=cardAnimation");
                                }

                                @Override
                                public void onFreeRatio(float ratio) {
                                    // ratio is a fraction, so 0.823 becomes "82%".
                                    showJunkBubble(String.format("%.0f", ratio * 100) + "%", "占用",
                                            "内存占用过高，一键加速", R.drawable.icon_home_junk,
                                            "qb://tab/file?callFrom=FT_JKB&entry=true" +
                                                    "&target=junkClean&animation=cardAnimation");
                                }

                                @Override
                                public void onCleanableSize(long size) {
                                    int res = R.drawable.icon_home_junk_free_size;
                                    // Cleanable sizes of at least about 3.22 × 10^9 use the
                                    // regular junk icon, and smaller ones the free-size icon; the
                                    // long is widened to float for the comparison.
                                    if (size >= 3.2212255E09F) {
                                        res = R.drawable.icon_home_junk;
                                    }
                                    showJunkBubble(JunkSizeUtils.getSizeValue(size), JunkSizeUtils.getSizeUnit(size),
                                            "发现大量垃圾待清理", res,
                                            "qb://tab/file?callFrom=FT_JKB&entry=true" +
                                                    "&target=junkClean&animation=cardAnimation");
                                }
                            }, 0);
                        }
                    }

                }
            } else if (url.startsWith("qb://tab/file")) {
                // Visiting the file tab by URL has the same effect as the tab-switch event below:
                // no further home bubbles and no pending junk push notification.
                homeBubbleEnabled = false;

                cancelJunkPush();
            }
        }
    }

    @Override
    public QBBootLoader getQBBootLoader() {
        // The returned loader only runs showBubbleIfNeeded; when and on which thread it runs is
        // decided by whoever executes it.
        return new QBBootLoader() {
            @Override
            public void run() {
                showBubbleIfNeeded();
            }
        };
    }

    @EventReceiver(eventName = "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", createMethod = CreateMethod.GET)
    public void onTabSwitch(EventMessage event) {
        // Events whose argument is not a TabSwitchInfo are ignored, and only a switch to a
        // FileHomeTab page has an effect.
        if (event != null && event.arg instanceof TabSwitchInfo) {
            TabSwitchInfo switchInfo = (TabSwitchInfo) event.arg;
            if (switchInfo.page != null && switchInfo.page instanceof FileHomeTab) {
                homeBubbleEnabled = false;

                cancelJunkPush();
            }
        }
    }
}
