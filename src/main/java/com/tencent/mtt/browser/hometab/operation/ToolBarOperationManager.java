/*
 * Keeps per-tab bottom-bar operation records (red dots, number badges, icon swaps and several
 * bubble kinds), decides which one a tab should show, and writes trigger-type records to the
 * database. Records enter through updateOperations, or through a startup replay of saved rows,
 * into addOperation. That method stamps each record, applies the exclusion rules and stores at
 * most one record per operation type per tab in bubbleOperations. Each stored change is pushed to
 * the registered listeners on the main thread, and getShowOperation picks the single record a tab
 * should display by a fixed priority order. A record counts as consumed once its clickedTime is
 * above zero, and tab-switch events keep currentTabType current.
 */
package com.tencent.mtt.browser.hometab.operation;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.hometab.IToolbarOperationService;
import com.tencent.mtt.base.hometab.ToolBarOperationListener;
import com.tencent.mtt.base.notification.facade.IMessageBubbleService;
import com.tencent.mtt.base.notification.facade.INotify;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.ToolBarOperationDao;
import com.tencent.mtt.browser.db.pub.PubRecordBean;
import com.tencent.mtt.browser.homepage.facade.IHomePageService;
import com.tencent.mtt.browser.window.data.TabSwitchInfo;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 底bar运营气泡的调控逻辑
 * 1、强势气泡出现时，清掉其他气泡运营
 * 2、经过isBubbleOpShowing 判断防止多个气泡同时展示
 * 3、有底bar tips或快链大气泡显示时，其他气泡规避
 **/

@ServiceImpl(createMethod = CreateMethod.GET, service = IToolbarOperationService.class)
public class ToolBarOperationManager implements IToolbarOperationService {
    /**
     * Shared, mutable Date that formatTime resets with setTime on every call instead of allocating
     * a new one.
     */
    public static Date epochDate = new Date(0);

    /**
     * Two-level map: the outer key is the toolbar tab type and the inner key is the operation
     * type. A tab therefore holds at most one record of each operation type, and a newer record of
     * the same type replaces the older one in addOperation.
     */
    private SparseArray<SparseArray<PubRecordBean>> bubbleOperations = null;
    private List<ToolBarOperationListener> listeners = null;
    /**
     * Tab currently in front, updated by onPageActive; operations aimed at this tab are dropped in
     * addOperation. Until the first tab-switch event arrives it stays 100, so records for tab 100
     * are rejected.
     */
    private int currentTabType = 100;

    public boolean hasPendingBubble = false;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation runs the constructor only once.
     */
    private static class InstanceHolder {
        public static ToolBarOperationManager instance = new ToolBarOperationManager();
    }

    /**
     * Registers for tab-switch events and then replays saved records; both happen only once,
     * because construction goes through InstanceHolder.
     */
    private ToolBarOperationManager() {
        bubbleOperations = new SparseArray<SparseArray<PubRecordBean>>();
        listeners = new ArrayList<ToolBarOperationListener>();
        EventEmiter.getDefault().register("com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch", this);

        // 启动时从数据库加载已保存的运营
        TaskExecutor.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Runs off the main thread and reads at most 50 saved rows, so any rows past the
                // first 50 are not restored.
                final List<PubRecordBean> records = BrowserDbHelper.getDao(ToolBarOperationDao.class).queryBuilder().limit(50).list();
                if (records != null) {
                    // The replay is posted back to the main thread so that bubbleOperations is
                    // only changed there, the same thread notifyListeners posts to.
                    TaskExecutor.callInMainThread(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            for (PubRecordBean record : records) {
                                // Passing true marks a replay: most log lines are skipped and
                                // nothing is written back to the database. The full exclusion
                                // checks still run, and sendTime is overwritten with the current
                                // time.
                                addOperation(record, true);
                            }
                            return null;
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Formats a timestamp for log lines as "yyyy-MM-dd HH:mm:ss,<millis>". Null or non-positive
     * input is returned as its plain text, giving "null" or, for example, "0".
     */
    public static String formatTime(Long time) {
        String str = "";
        if (time != null && time > 0) {
            // Values below 10^10 are taken as seconds and scaled to milliseconds. For example,
            // 1500000000 becomes 1500000000000, while a value already in milliseconds is left
            // unchanged.
            if (time < 10000000000L) {
                time *= 1000;
            }
            epochDate.setTime(time);
            str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(epochDate) + "," + time;
        } else {
            str += time;
        }
        return str;
    }

    /**
     * Calls every listener's onOperationChanged on the main thread, whichever thread it is called
     * from, so listeners can touch UI directly.
     */
    private void notifyListeners(final int tabType, final boolean show) {
        TaskExecutor.callInMainThread(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (ToolBarOperationListener listener : listeners) {
                    listener.onOperationChanged(tabType, show);
                }
                return null;
            }
        });
    }

    /**
     * Writes a changed record back to the database in the background. Records that isPersistable
     * rejects are kept only in memory.
     */
    private void updateOperation(final PubRecordBean operation) {
        if (!isPersistable(operation)) return;
        TaskExecutor.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                BrowserDbHelper.getDao(ToolBarOperationDao.class).update(operation);
                logOperation("更新后台配置气泡消息", operation);
                return null;
            }
        });
    }

    private void logOperation(String logInfo, PubRecordBean operation) {
        if (operation == null)
            McLogger.log("ToolOperation", logInfo);
        else
            McLogger.log("ToolOperation", logInfo +
                    " toolType:" + operation.toolbarType +
                    ",opType:" + operation.operationType +
                    ",taskId:" + operation.taskId +
                    ",title:" + operation.title +
                    ",effectTime:" + formatTime(operation.effectiveTime) +
                    ",invalidateTime:" + formatTime(operation.invalidateTime) +
                    ",sendTime:" + formatTime(operation.sendTime));
    }

    /**
     * 判断是否压制某类气泡
     */
    private boolean isSuppressed(int tabType, PubRecordBean curOperation) {
        // Only tabs 102 and 103 are checked against each other. A bubble on one is held back when
        // the other holds an unclicked bubble that was sent earlier. Any other tab type is never
        // suppressed.
        boolean suppressed = false;
        if (curOperation != null) {
            if (tabType == 102 && hasHigherPriorityBubble(103, curOperation)) {
                logOperation("getShowOperation 规避文件触发类气泡!", curOperation);
                suppressed = true;
            } else if (tabType == 103 && hasHigherPriorityBubble(102, curOperation)) {
                logOperation("getShowOperation 规避个人中心触发类气泡!", curOperation);
                suppressed = true;
            }
        }
        return suppressed;
    }

    private void insertOperation(final PubRecordBean operation) {
        if (!isPersistable(operation)) return;
        TaskExecutor.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final long ret = BrowserDbHelper.getDao(ToolBarOperationDao.class).insert(operation);
                logOperation("插入新的后台配置气泡消息,result:" + ret, operation);
                return null;
            }
        });
    }

    /**
     * Looks in the given tab for the first existing record among operation types 10, 3, 6, 7 and
     * 9, in that order, that is unclicked and has a sendTime earlier than curOperation's. Example:
     * tab 103 holds an unclicked type 10 sent at 1000, and curOperation was sent at 2000, so the
     * result is true.
     */
    private boolean hasHigherPriorityBubble(int tabType, PubRecordBean curOperation) {
        SparseArray<PubRecordBean> typeOperations = bubbleOperations.get(tabType);
        boolean hasHigherPriority = false;
        if (typeOperations != null && typeOperations.size() > 0) {
            PubRecordBean highestBubble = typeOperations.get(10);
            // The comparison is strict, so two records with the same sendTime do not block each
            // other.
            if (highestBubble != null && highestBubble.clickedTime == 0 && curOperation.sendTime > highestBubble.sendTime) {
                logOperation("检测到已经有强势的文字图片气泡显示： " + (highestBubble == null ? "null" : (highestBubble.title)), highestBubble);
                hasHigherPriority = true;
            } else {
                PubRecordBean highTextBubble = typeOperations.get(3);
                if (highTextBubble != null && highTextBubble.clickedTime == 0 && curOperation.sendTime > highTextBubble.sendTime) {
                    logOperation("检测到已经有文字气泡显示： " + (highTextBubble == null ? "null" : (highTextBubble.title)), highTextBubble);
                    hasHigherPriority = true;
                } else {
                    PubRecordBean imageBubble = typeOperations.get(6);
                    if (imageBubble != null && imageBubble.clickedTime == 0 && curOperation.sendTime > imageBubble.sendTime) {
                        logOperation("检测到已经有图片气泡显示： " + (imageBubble == null ? "null" : (imageBubble.title)), imageBubble);
                        hasHigherPriority = true;
                    } else {
                        PubRecordBean imageTextBubble = typeOperations.get(7);
                        if (imageTextBubble != null && imageTextBubble.clickedTime == 0 && curOperation.sendTime > imageTextBubble.sendTime) {
                            logOperation("检测到已经有文字图片气泡显示： " + (imageTextBubble == null ? "null" : (imageTextBubble.title)), imageTextBubble);
                            hasHigherPriority = true;
                        } else {
                            PubRecordBean multiTextBubble = typeOperations.get(9);
                            if (multiTextBubble != null && multiTextBubble.clickedTime == 0 && curOperation.sendTime > multiTextBubble.sendTime) {
                                logOperation("检测到已经有多文案气泡显示： " + (multiTextBubble == null ? "null" : (multiTextBubble.title)), multiTextBubble);
                                hasHigherPriority = true;
                            }
                        }
                    }
                }
            }
        }
        return hasHigherPriority;
    }

    /**
     * Only trigger-type records are stored in the database, and operation types 7, 8, 9 and 10
     * never are, even when trigger-type. Those records are lost after a restart.
     */
    private boolean isPersistable(PubRecordBean operation) {
        return operation.isTriggerType
                && operation.operationType != 7
                && operation.operationType != 8
                && operation.operationType != 9
                && operation.operationType != 10;
    }

    /**
     * Types 1 (red dot) and 2 (number badge) are exempt from the bubble exclusion rules in
     * addOperation and isBubbleOpShowing.
     */
    private boolean isRedDot(PubRecordBean operation) {
        return operation.operationType == 1
                || operation.operationType == 2;
    }

    private boolean isUnclicked(PubRecordBean operation) {
        return operation.clickedTime == 0;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so a
     * null title also yields 0. For example, "12" gives 12 and "abc" gives 0.
     */
    private static int parseCount(String title) {
        try {
            return Integer.parseInt(title);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static ToolBarOperationManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * isFirstOn is true only for the startup replay. Returns false for a null record, an empty
     * taskId, toolbarType 0, the current tab, or a bubble blocked by an exclusion rule. Once a
     * record gets past these checks it returns true, even when nothing was stored.
     */
    public boolean addOperation(PubRecordBean operation, boolean isFirstOn) {
        boolean changed = false;
        if (operation == null || TextUtils.isEmpty(operation.taskId)) return changed;
        if (!isFirstOn)
            logOperation("这里收到了-远程-来的运营信息---------", operation);
        // sendTime is always reset to the time of arrival. The value passed in or loaded from the
        // database is discarded, and isSuppressed compares records by this stamp.
        operation.sendTime = System.currentTimeMillis();
        // 未指定tab类型的消息不处理
        if (operation.toolbarType == 0) {
            logOperation("请填写要展示的tab类型，详情看 ITabItem", operation);
            return changed;
        }

        // 已在目标tab时不弹出消息
        if (currentTabType == operation.toolbarType) {
            if (!isFirstOn)
                logOperation("不好意思，当前已经在这个tab了，不用引导！", operation);
            return changed;
        }

        // 强势气泡出现时清掉其余气泡
        if (operation.operationType == 10) {
            logOperation("强势类型，诸鬼退避,清掉其他气泡运营！", operation);
            // A type 10 record first hides tab 102's operation and closes the message bubble, then
            // continues to be stored like any other record. It skips the exclusion checks below.
            notifyListeners(102, false);
            QBContext.getInstance().getService(IMessageBubbleService.class).closeMyBubble(-1L);
        }

        // 后台气泡排斥条件
        if (!isRedDot(operation) && operation.operationType != 10) {
            // Any unclicked record other than a red dot, number badge or type 10, in any tab,
            // blocks a new bubble, so only one such bubble is accepted at a time.
            if (isBubbleOpShowing()) {
                if (!isFirstOn)
                    logOperation("当前已经有其他气泡展示了，请等待下一次时机！", operation);
                return changed;
            }
            // 底bar tips
            else if (QBContext.getInstance().getService(INotify.class).isMessageBubbleShowing(255)) {
                if (!isFirstOn)
                    logOperation("当前已经有底bar tips显示，请等待下一次时机！", null);
                return changed;
            }
            // 快链大气泡
            else {
                // The home-page service may be absent, in which case this check is skipped rather
                // than blocking the record.
                IHomePageService homeService = QBContext.getInstance().getService(IHomePageService.class);
                if (homeService != null && homeService.isFastlinkBubbleShowing()) {
                    if (!isFirstOn)
                        logOperation("当前已经有有快链大气泡显示，请等待下一次时机！", null);
                    return changed;
                }
            }
        }

        int tabType = operation.toolbarType;
        // Merge rules within one tab and operation type: a new taskId replaces the old record, the
        // same taskId refreshes it only while unclicked and changed, and anything else is ignored.
        SparseArray<PubRecordBean> typeOperations = bubbleOperations.get(tabType);
        if (typeOperations != null) {
            PubRecordBean oldOperation = typeOperations.get(operation.operationType);
            if (oldOperation != null) {
                if (!TextUtils.equals(oldOperation.taskId, operation.taskId)
                ) {
                    // Raising the old record's clickedTime marks it consumed, and saving that
                    // change keeps it from showing again after a restart.
                    oldOperation.clickedTime++;
                    if (!isFirstOn)
                        updateOperation(oldOperation);
                    typeOperations.put(operation.operationType, operation);
                    if (!isFirstOn) {
                        logOperation("taskid不同，更新并且插入新的运营", operation);
                        insertOperation(operation);
                        changed = true;
                    } else
                        changed = true;
                } else if (oldOperation.clickedTime == 0 && !oldOperation.isSameAs(operation)) {
                    // 已经点击过了的就不更新
                    typeOperations.put(operation.operationType, operation);
                    if (!isFirstOn) {
                        logOperation("taskid相同，更新运营", operation);
                        updateOperation(operation);
                        changed = true;
                    } else
                        changed = true;
                } else {
                    // Same taskId, but either already clicked or identical per isSameAs, so the
                    // stored record is kept and listeners are not notified.
                    if (!isFirstOn)
                        logOperation("已经点击过这个taskid， clickTime：" + oldOperation.clickedTime, operation);
                }
            } else {
                typeOperations.put(operation.operationType, operation);
                if (!isFirstOn) {
                    logOperation("本tab增加新的运营", operation);
                    insertOperation(operation);
                }
                changed = true;
            }
        } else {
            // First record for this tab: its inner map is created here, and that map is then
            // reused by later calls for the same tab.
            SparseArray<PubRecordBean> newOperations = new SparseArray<PubRecordBean>();
            newOperations.put(operation.operationType, operation);
            bubbleOperations.put(tabType, newOperations);
            changed = true;
            if (!isFirstOn) {
                logOperation("首次启动插入新的运营", operation);
                insertOperation(operation);
            }
        }

        if (changed) {
            notifyListeners(tabType, true);
        }
        // Listeners are told to show only when the stored set changed, while the caller receives
        // true either way.
        return true;
    }

    @Override
    public void clearNumberOperation(int tabType) {
        // Marks the tab's number badge (type 2) and red dot (type 1) as clicked and tells
        // listeners to hide. Bubble types are left untouched, and a tab with no records does
        // nothing.
        SparseArray<PubRecordBean> typeOperations = bubbleOperations.get(tabType);
        if (typeOperations != null) {
            notifyListeners(tabType, false);
            logOperation("主动清除数字和红点气泡：" + tabType, null);
            // 数字和红点一起标记为已点击
            PubRecordBean readNumBubble = typeOperations.get(2);
            // Both changes are saved in one updateInTx batch in the background. This does not go
            // through isPersistable, so non-trigger red dots are written too.
            final List<PubRecordBean> updates = new ArrayList<PubRecordBean>();
            if (readNumBubble != null) {
                readNumBubble.clickedTime++;
                updates.add(readNumBubble);
            }
            PubRecordBean readDotBubble = typeOperations.get(1);
            if (readDotBubble != null) {
                readDotBubble.clickedTime++;
                updates.add(readDotBubble);
            }

            if (updates.size() != 0) {
                TaskExecutor.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        BrowserDbHelper.getDao(ToolBarOperationDao.class).updateInTx(updates);
                        updates.clear();
                        return null;
                    }
                });
            }
        }
    }

    @Override
    public PubRecordBean getShowOperation(int tabType) {
        // Returns the tab's first record to show, or null. The order is type 10 with a title, type
        // 2 with a positive count, type 1, type 8, then 7 with a title, 9, 6 with an icon and 3
        // with a title. Each entry must also be unclicked.
        PubRecordBean show = null;
        SparseArray<PubRecordBean> typeOperations = bubbleOperations.get(tabType);
        if (typeOperations != null && typeOperations.size() > 0) {
            // 强势气泡显示
            show = typeOperations.get(10);
            // A type 10 record without a title is skipped here, and the lookup falls through to
            // the lower priorities.
            if (show != null && show.clickedTime == 0 && !TextUtils.isEmpty(show.title)) {
                logOperation("getShowOperation 展示--强势的气泡，其余退避", show);
                return show;
            }
            // 数字红点
            show = typeOperations.get(2);
            // For the number badge the title holds the count. A title that is not an integer
            // counts as 0, and a count of 0 or below falls through to the plain
            // red dot.
            if (show != null && show.clickedTime == 0 && parseCount(show.title) > 0) {
                logOperation("getShowOperation 展示--数字红点", show);
                return show;
            }
            // 红点
            show = typeOperations.get(1);
            // Red dots and the type 8 icon swap below are returned before the bottom-bar tips and
            // fast-link checks, so those overlays never hide them.
            if (show != null && show.clickedTime == 0) {
                logOperation("getShowOperation 展示--普通红点!", show);
                return show;
            }
            // 图片的替换
            show = typeOperations.get(8);
            if (show != null && isUnclicked(show)) {
                logOperation("getShowOperation 展示--图片的替换图标!", show);
                return show;
            }
            // 底bar tips
            else if (QBContext.getInstance().getService(INotify.class).isMessageBubbleShowing(255)) {
                // From here on only bubble types remain; while bottom-bar tips or the fast-link
                // bubble are showing, none of them is returned.
                logOperation("getShowOperation 有底bar tips显示，要规避！", null);
                return null;
            }
            // 快链大气泡
            else {
                IHomePageService homeService = QBContext.getInstance().getService(IHomePageService.class);
                if (homeService != null && homeService.isFastlinkBubbleShowing()) {
                    logOperation("getShowOperation 有快链大气泡显示，要规避！", null);
                    return null;
                }
            }

            // 文字+图片气泡
            show = typeOperations.get(7);
            // Bubble types are also checked with isSuppressed, so on tabs 102 and 103 a newer
            // bubble yields to an older unclicked one on the other tab.
            if (show != null && isUnclicked(show) && !TextUtils.isEmpty(show.title) && !isSuppressed(tabType, show)) {
                logOperation("getShowOperation 展示--图片文字气泡!", show);
                return show;
            }

            // 多文本气泡
            show = typeOperations.get(9);
            if (show != null && isUnclicked(show) && !isSuppressed(tabType, show)) {
                logOperation("getShowOperation 展示--多文字气泡!", show);
                return show;
            }

            // 图片气泡
            show = typeOperations.get(6);
            if (show != null && !TextUtils.isEmpty(show.icon) && isUnclicked(show) && !isSuppressed(tabType, show)) {
                logOperation("getShowOperation 展示--图片气泡!", show);
                return show;
            }

            // 文字气泡
            show = typeOperations.get(3);
            if (show != null && isUnclicked(show) && !TextUtils.isEmpty(show.title) && !isSuppressed(tabType, show)) {
                logOperation("getShowOperation 展示--文字气泡!", show);
                return show;
            }
        }
        return null;
    }

    // 判断当前是否有红点以外的未点击气泡
    @Override
    public boolean isBubbleOpShowing() {
        // Scans every tab and stops at the first unclicked record that is neither a red dot nor a
        // number badge. Clicked records and empty tabs are ignored, and it also logs the record it
        // found.
        boolean isShow = false;
        int key = 0;
        for (int i = 0, count = bubbleOperations.size(); i < count; i++) {
            key = bubbleOperations.keyAt(i);
            SparseArray<PubRecordBean> typeOps = bubbleOperations.get(key);
            if (typeOps != null && typeOps.size() != 0) {
                for (int j = 0, sum = typeOps.size(); j < sum; j++) {
                    PubRecordBean pubRecordBean = typeOps.get(typeOps.keyAt(j));
                    if (isRedDot(pubRecordBean)) {
                        continue;
                    }
                    if (pubRecordBean != null && pubRecordBean.clickedTime == 0) {
                        isShow = true;
                        logOperation("发现有其他气泡展示，信息为", pubRecordBean);
                        break;
                    }
                }
            }
            if (isShow)
                break;
        }
        return isShow;
    }

    @EventReceiver(createMethod = CreateMethod.GET, eventName = "com.tencent.mtt.browser.window.data.WindowInfo.onTabSwitch")
    public void onPageActive(EventMessage msg) {
        // Messages whose arg is not a TabSwitchInfo, or whose page is null, leave currentTabType
        // unchanged.
        if (msg != null && msg.arg instanceof TabSwitchInfo) {
            TabSwitchInfo info = (TabSwitchInfo) msg.arg;
            if (info.page != null) {
                currentTabType = info.page.getTabType();
            }
        }
        return;
    }

    @Override
    public boolean updateOperations(PubRecordBean operation) {
        // Entry point for records arriving from the server. Passing false enables logging and
        // database writes in addOperation.
        return addOperation(operation, false);
    }
}
