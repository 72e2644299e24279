/*
 * Builds and drives one row of the download list: a file icon, a title of up to two lines with
 * flags, a line of size and status text, and an operation area with a progress button and an
 * install hint. A row is tied to a task id by setTask or bindTask, and getTask reads that task
 * again on each use. Each bind or refresh first runs updateStatusView, which sets the
 * mIsDownloaded, mIsFailed, mIsPausedState and mIsWaiting flags and the size fields, and then runs
 * updateProgress, which draws from them, so that order must hold. Icons load on an IO thread into
 * mThumbDrawable and are applied on the main thread. onClick filters out repeated taps, then opens
 * a finished file, pauses a running task, or resumes or restarts a stopped one, sometimes after a
 * confirmation dialog.
 */
package com.tencent.mtt.browser.download.ui;

import MTT.SoftAnalyseInfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taf.JceInputStream;
import com.tencent.common.data.filetype.FileCategoryChecker;
import com.tencent.common.http.Apn;
import com.tencent.common.http.QueenConfig;
import com.tencent.common.imagecache.QImage;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.QSize;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.utils.bitmap.BitmapUtils;
import com.tencent.downloadprovider.DownloadproviderHelper;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DLMttFileUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.browser.download.DownloadInstaller;
import com.tencent.mtt.browser.download.business.DownloadBusinessHelper;
import com.tencent.mtt.browser.download.engine.DownloadStat;
import com.tencent.mtt.browser.download.engine.DownloadTask;
import com.tencent.mtt.browser.download.engine.DownloadTaskManager;
import com.tencent.mtt.browser.download.facade.DownloadInstallListener;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.file.facade.IFileThumbnailLoader;
import com.tencent.mtt.browser.security.facade.ISecurityManager;
import com.tencent.mtt.browser.security.facade.SecurityLevel;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostFileServer;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.external.market.facade.MarketStatParams;
import com.tencent.mtt.log.access.Logger;
import com.tencent.mtt.operation.log.McLogger;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.uifw.anim.AnimHelper;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThumbnailSize;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.ItemLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.recyclerview.ItemContentHolder;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.ProgressButton;
import com.tencent.mtt.view.widget.ProgressButton.ButtonState;
import com.tencent.mtt.view.widget.StyledButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import qb.basebusiness.R;

/**
 * 每个条目的显示
 *
 */
public class DownloadFileItem extends ItemContentHolder {
    /**
     * Shared by every item: ids of tasks whose install hint has already been reported, so
     * recordTaskShown sends its statistic at most once per task id while the class is loaded.
     */
    public static List<Integer> installTaskIds = new ArrayList<Integer>();
    String mDisplayName;
    /**
     * Id of the bound task; getTask looks the task up by this id, and loadIconAsync compares
     * against it to drop icon loads for a task the row no longer shows.
     */
    int mTaskId;
    QBImageView mFileIconView = null;
    QBImageView mSubIconView = null;
    protected Drawable mFileIconDrawable = null;
    QBLinearLayout mInfoLayout = null;
    protected QBLinearLayout mOpLayout = null;
    /**
     * Last state pushed to mProgressButton; updateStatusView sets it only when the button's state
     * actually changes.
     */
    protected ButtonState mButtonState;
    /**
     * Visible only while a finished APK is not installed (see updateStatusView); updateProgressBar
     * hides it whenever the progress button is shown.
     */
    StyledButton mInstallHintView = null;
    ProgressButton mProgressButton = null;
    QBLinearLayout mTitleLayout = null;
    QBLinearLayout mProgressRow = null;
    QBTextView mSizeText = null;
    /**
     * Text put into mSizeText: mSizeLine, then mFlowNote, then mStatusText, rebuilt on every
     * updateStatusView.
     */
    String mFullText = "";
    protected String mSizeLine = "";
    /**
     * When not empty, mSizeText's onDraw also draws a spinning loading drawable.
     */
    protected String mFlowNote = "";
    /**
     * Status part of the line, starting with mSeparator or a single space; it is the part that
     * gets highlighted.
     */
    String mStatusText = "";
    QBTextView mTitleText = null;
    /**
     * Apart from the GONE set in the constructor, this class only ever makes it VISIBLE, from the
     * security lookup in updateTitle.
     */
    QBImageView mInstalledFlag = null;
    /**
     * Added to mProgressRow, not the title row; shown for appointment tasks that are not
     * installed.
     */
    QBImageView mAppointFlag = null;

    ItemLayout mRootLayout = null;
    /**
     * These strings are resolved once per item at construction; mFailedText and mErrorText come
     * from the same resource.
     */
    protected String mPausedText = ResourceUtils.getString(R.string.download_paused);
    protected String mFailedText = ResourceUtils.getString(R.string.dl_failed);
    protected String mWaitingText = ResourceUtils.getString(R.string.download_waiting);
    protected String mWriteWaitingText = ResourceUtils.getString(R.string.dl_write_waiting);
    protected String mErrorText = ResourceUtils.getString(R.string.dl_failed);
    protected String mVideoCacheFailedText = ResourceUtils.getString(R.string.video_cache_failed_text);

    protected int mLeftGap = ResourceUtils.getDimensionPixelSize(R.dimen.dl_item_left_gap);
    protected int mPaddingH = 0;
    protected int mPaddingV = 0;
    protected int mPaddingTop = 0;
    protected int mPaddingBottom = 0;
    protected boolean mShowName = true;
    protected Drawable mThumbDrawable = null;
    /**
     * Icon size is read here and again in the constructor, so both paths give the same width and
     * height.
     */
    protected int mIconWidth = DLMttFileUtils
            .getDownloadFileTypeIconSize(ContextHolder.getAppContext()).mWidth;
    protected int mIconHeight = DLMttFileUtils
            .getDownloadFileTypeIconSize(ContextHolder.getAppContext()).mHeight;

    /**
     * Set from outside; while it is null or shut down, loadIcon skips the thumbnail job for
     * finished video caches.
     */
    public ExecutorService mIoExecutor = null;

    protected String mSpeedText = "";
    protected int mLastProgress = 0;
    /**
     * Total size in bytes, with 0 or less meaning unknown; refresh reloads it from the task only
     * in that case.
     */
    long mTotalSize = 0;
    protected boolean mIsDownloaded = false;
    protected boolean mIsPausedState = false;
    protected boolean mIsFailed = false;
    protected boolean mIsWaiting = false;
    /**
     * Owning list page, which supplies edit mode, handlers, the adapter and the list view; refresh
     * checks it for null, but the other uses dereference it directly, so it must be set for them.
     */
    DownloadListPage mCallback = null;

    Context mContext = null;
    String mSeparator = " | ";
    /**
     * Downloaded bytes from the last updateStatusView, capped at mTotalSize when the total is
     * known; calcSpeed measures the change against this value.
     */
    protected long mDownloadedSize = 0;
    DownloadTaskManager mTaskManager = null;
    /**
     * Time of the last tap, used by onClick to ignore taps that come within 500 ms of each other.
     */
    long mLastClickTime = 0;
    /**
     * The leading spaces set it apart from the size text it is appended to.
     */
    String mUninstallText = "  " + ResourceUtils.getString(R.string.download_uninstall);
    protected int mRightGap = ResourceUtils.getDimensionPixelSize(qb.a.f.cB);

    /**
     * Spinner angle in degrees, advanced 8 per drawn frame and kept below 360.
     */
    protected float mRotateAngle = 0;
    /**
     * True while the icon is a generic type icon or missing, so refresh tries again to load an app
     * icon; cleared once an app bitmap is found.
     */
    boolean mNeedRefreshIcon = true;
    protected boolean mIsRefreshing = false;
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Task object passed to setTask; refresh copies the freshly read status into it without
     * writing to the database.
     */
    private DownloadTask mTask;
    /**
     * Passed through unchanged to the install reports in openTask.
     */
    private boolean mReportFlag = false;

    protected int mTextColorId;

    /**
     * The constructor only builds the view tree; no task is bound until setTask or bindTask is
     * called.
     */
    public DownloadFileItem(Context context, DownloadTaskManager taskManager,
                            DownloadListPage callback) {
        super();
        mContext = context;
        mTaskManager = taskManager;
        mCallback = callback;

        // Horizontal padding uses the offset form and vertical uses the size form of the same
        // dimension; the root layout uses only the horizontal value.
        mPaddingH = ResourceUtils.getDimensionPixelOffset(qb.a.f.v);
        mPaddingV = ResourceUtils.getDimensionPixelSize(qb.a.f.v);

        mRootLayout = new ItemLayout(context) {
            @Override
            public void requestLayout() {
                super.requestLayout();
            }
        };
        mRootLayout.setPadding(mPaddingH, 0, mPaddingH, 0);

        // The values from addItemView's slots 1, 2 and 4 put the icon, the info column and the
        // operation area into the row.
        QSize size = DLMttFileUtils.getDownloadFileTypeIconSize(ContextHolder.getAppContext());
        mIconWidth = size.mWidth;
        mIconHeight = size.mHeight;

        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                mIconWidth, mIconHeight);
        iconLp.gravity = Gravity.CENTER_VERTICAL;
        iconLp.setMargins(0, 0, ResourceUtils.getDimensionPixelOffset(qb.a.f.r), 0);
        mFileIconView = new QBImageView(context);
        mFileIconView.setUseMaskForNightMode(true);
        FrameLayout.LayoutParams sublp = new FrameLayout.LayoutParams(mIconWidth, mIconHeight);
        sublp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        sublp.setMargins(0, 0, 0, 0);
        mFileIconView.setLayoutParams(sublp);
        mRootLayout.addItemView(mFileIconView, iconLp, 1);


        // Vertical column holding the title row above the progress row.
        mInfoLayout = new QBLinearLayout(context);
        LinearLayout.LayoutParams mInfoLayoutLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInfoLayoutLP.setMargins(0, 0, 0, 0);
        mRootLayout.addItemView(mInfoLayout, mInfoLayoutLP, 2);
        mInfoLayout.setOrientation(QBLinearLayout.VERTICAL);

        mTitleLayout = new QBLinearLayout(context);
        mTitleLayout.setOrientation(QBLinearLayout.HORIZONTAL);
        mTitleText = new QBTextView(context);
        // Two lines with a middle ellipsis keep both the start and the end of a long file name
        // visible.
        mTitleText.setMaxLines(2);
        mTitleText.setEllipsize(TruncateAt.valueOf("MIDDLE"));
        mTitleText.setGravity(Gravity.LEFT);

        mTitleText.setTextColorNormalIds(qb.a.e.a);
        mTitleText.setTextSize(ResourceUtils.getFontSize(qb.a.f.cR));

        // Weight 1 lets the title take the width left over, so mInstalledFlag sits at the right
        // end of the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.bottomMargin = ResourceUtils.getDimensionPixelSize(qb.a.f.e);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        mTitleLayout.addView(mTitleText, lp);

        //新增标志位置
        mAppointFlag = new QBImageView(context);
        // Sized by its image and centred vertically; its right margin separates it from the size
        // text that follows in mProgressRow.
        LinearLayout.LayoutParams appointFlagLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        appointFlagLp.gravity = Gravity.CENTER_VERTICAL;
        appointFlagLp.rightMargin = ResourceUtils.getDimensionPixelOffset(qb.a.f.e);
        mAppointFlag.setLayoutParams(appointFlagLp);
        mAppointFlag.setUseMaskForNightMode(true);
        mAppointFlag.setImageNormalIds(R.drawable.dl_flag_icon_appoint);
        mAppointFlag.setVisibility(View.GONE);

        mInstalledFlag = new QBImageView(context);
        LinearLayout.LayoutParams flagLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        flagLp.gravity = Gravity.RIGHT;
        mInstalledFlag.setLayoutParams(flagLp);
        mInstalledFlag.setUseMaskForNightMode(true);
        mInstalledFlag.setImageNormalIds(R.drawable.download_is_app_flag);
        mInstalledFlag.setVisibility(View.GONE);

        mTitleLayout.addView(mInstalledFlag);

        mInfoLayout.addView(mTitleLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProgressRow = new QBLinearLayout(context);
        mProgressRow.setOrientation(QBLinearLayout.HORIZONTAL);
        // Size and status text, drawn with an extra spinner while mFlowNote is not empty.
        mSizeText = new QBTextView(context) {
            Drawable mLoadingDrawable = ResourceUtils.getDrawable(
                    R.drawable.theme_loading_fg_normal, 0.5f);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                if (!TextUtils.isEmpty(mFlowNote)) {
                    // Vertically centred at the left: with a height of 40 and a drawable 20 high,
                    // the bounds run from 10 to 30.
                    mLoadingDrawable.setBounds(
                            0,
                            (getHeight() - mLoadingDrawable
                                    .getIntrinsicHeight()) / 2,
                            mLoadingDrawable.getIntrinsicWidth(),
                            (getHeight() - mLoadingDrawable
                                    .getIntrinsicHeight()) / 2
                                    + mLoadingDrawable.getIntrinsicHeight());
                    canvas.save();
                    // Rotates around the drawable's own centre, half its width across and half the
                    // view's height down.
                    canvas.rotate(mRotateAngle, mLoadingDrawable
                            .getIntrinsicWidth() / 2, getHeight() / 2);
                    mLoadingDrawable.draw(canvas);
                    canvas.restore();

                    // At 8 degrees a frame a full turn takes 45 frames; the modulo keeps the angle
                    // in 0 to 359.
                    mRotateAngle += 8;
                    mRotateAngle = mRotateAngle % 360;

                    // Asks for the next frame, so the spin goes on only while mFlowNote stays
                    // non-empty; once it is empty no further frame is requested.
                    AnimHelper.invalidateOnAnimation(this);

                }
            }

            @Override
            public void switchSkin() {
                // Reloads the spinner drawable so it follows the new skin.
                super.switchSkin();
                mLoadingDrawable = ResourceUtils.getDrawable(
                        R.drawable.theme_loading_fg_normal, 0.5f);
            }
        };

        mSizeText.setTextColorNormalIds(qb.a.e.c);
        mSizeText.setTextSize(ResourceUtils.getFontSize(qb.a.f.cP));

        // The appointment flag comes first, so when it is visible it appears before the size text,
        // which takes the rest of the width.
        mProgressRow.addView(mAppointFlag);
        mProgressRow.addView(mSizeText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mInfoLayout.addView(mProgressRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextColorId = R.color.theme_history_url_text_normal;

        // Operation area at the right of the row: the progress button followed by the install
        // hint.
        mOpLayout = new QBLinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(0, 0, 0, 0);
        mRootLayout.addItemView(mOpLayout, lp2, 4);
        mOpLayout.setOrientation(QBLinearLayout.HORIZONTAL);

        mProgressButton = new ProgressButton(mContext);
        // Square button whose side is dl_op_icon_width, set apart from the info column by a left
        // margin.
        LinearLayout.LayoutParams sublp2 = new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.dl_op_icon_width), ResourceUtils.getDimensionPixelSize(R.dimen.dl_op_icon_width));

        sublp2.setMargins(ResourceUtils.getDimensionPixelSize(qb.a.f.v), 0, 0, 0);
        mProgressButton.setLayoutParams(sublp2);
        mOpLayout.addView(mProgressButton);


        // The holder shows this root layout as the row's content.
        mContentView = mRootLayout;
        // Starts hidden and empty; updateStatusView decides its visibility for each bind.
        mInstallHintView = new StyledButton(context, 7);
        mInstallHintView.setBackgroundNormalIds(qb.a.g.bp, 0);
        mInstallHintView.setTextColorNormalIds(R.color.theme_common_color_b1);
        mInstallHintView.setVisibility(View.GONE);
        mInstallHintView.setText("");
        mInstallHintView.setTextSize(ResourceUtils.getFontSize(qb.a.f.cP));

        LinearLayout.LayoutParams subLp2 = new LinearLayout.LayoutParams(
                ResourceUtils.getDimensionPixelSize(qb.a.f.Y),
                ResourceUtils.getDimensionPixelSize(qb.a.f.z));
        subLp2.setMargins(ResourceUtils.getDimensionPixelSize(qb.a.f.v), 0, 0, 0);
        mInstallHintView.setLayoutParams(subLp2);
        mOpLayout.addView(mInstallHintView);
    }

    /**
     * Sends a statistic the first time a task's install hint is shown; the shared list is searched
     * linearly, and the boxed id is compared by equals.
     */
    private void recordTaskShown(DownloadTask task) {
        if (task != null && !installTaskIds.contains(task.getDownloadTaskId())) {
            StatManager.getInstance().userBehaviorStatistics("");
            installTaskIds.add(task.getDownloadTaskId());
        }
    }

    /**
     * Stores the speed as display text with one decimal; the pause paths pass 0.
     */
    public void setSpeed(float downloadSpeed) {
        mSpeedText = StringUtils.getSpeedString(downloadSpeed, 1);
    }

    /**
     * Progress in tenths of a percent, kept between 0 and 1000; the button gets it divided by 10,
     * so 537 shows as 53.
     */
    protected int mProgressValue = 0;

    void setProgress(int progress) {
        mProgressValue = progress;
    }

    /**
     * Reads the task on the database thread, then handles the action on the main thread with the
     * task it read.
     */
    @Override
    public void onTraversal(final int action, final int taskId) {
        BrowserExecutorSupplier.postForDbTasks(new BrowserExecutorSupplier.BackgroundRunable() {

            @Override
            public void doRun() {
                final DownloadTask task = getTask();

                BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleAction(action, taskId, task);
                    }
                });
            }
        });

    }

    /**
     * Action -1 refreshes, action -2 treats taskId as a position in the adapter's list, and any
     * other action is taken to be a task id.
     */
    void handleAction(int action, int taskId, DownloadTask curTask) {

        switch (action) {
            case -1:
                refresh(curTask);
                break;
            case -2:

                List<DownloadTask> taskList = mCallback.getListAdapter().getTaskList();
                // Needs a non-empty list, a current task and a position inside the list; a
                // negative position is rejected just below.
                if (taskList != null && taskList.size() > 0 && curTask != null && taskId < taskList.size()) {
                    if (taskId >= 0) {
                        DownloadTask task = taskList.get(taskId);
                        // Binds again only when the task at that position is a different one, so
                        // the same task is not bound twice.
                        if (task != null && task.getDownloadTaskId() != curTask.getDownloadTaskId()) {
                            setTask(task);
                        }
                    }
                }
                break;
            default:
                // Notices sent for other tasks are ignored; only the bound task's id triggers a
                // refresh.
                if (curTask != null && action == curTask.getDownloadTaskId()) {

                    refresh(curTask);
                }
        }
    }

    protected void setTotalSize(long size) {
        mTotalSize = size;
    }

    /**
     * Sets the title at once and looks up the download URL's security level on the work handler;
     * only the flag change goes back to the UI handler.
     */
    public void updateTitle(DownloadTask task) {
        if (task != null) {
            String name = task.getShowFileName();

            // An empty display name falls back to the no_name string.
            if (TextUtils.isEmpty(name)) {
                mDisplayName = ResourceUtils.getString(R.string.no_name);
            } else {
                mDisplayName = name;
            }
            mTitleText.setText(mDisplayName);
            mTitleLayout.invalidate();
            final String url = task.getTaskUrl();

            if (!TextUtils.isEmpty(url)) {

                mCallback.getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SecurityLevel se = QBContext.getInstance().getService(ISecurityManager.class)
                                .getSecurityLevel(url, 3);

                        // Level 1 is the default, and only safeTypeID 3 changes it, to 0.
                        int nCurLevel = 1;
                        if (se != null && se.extraInfo != null && se.extraInfo.length > 0) {
                            SoftAnalyseInfo softAnalyseInfo = null;
                            if (se.extraInfo != null && se.extraInfo.length > 0) {
                                // The security result's extra bytes are read as a SoftAnalyseInfo
                                // record with UTF-8 server encoding.
                                JceInputStream input = new JceInputStream(se.extraInfo);
                                input.setServerEncoding("UTF-8");
                                softAnalyseInfo = new SoftAnalyseInfo();
                                softAnalyseInfo.readFrom(input);
                            }
                            if (softAnalyseInfo != null && softAnalyseInfo.safeTypeID >= 0) {
                                switch (softAnalyseInfo.safeTypeID) {
                                    case 0:
                                        nCurLevel = 1;
                                        break;
                                    case 1:
                                        nCurLevel = 1;
                                        break;
                                    case 2:
                                        nCurLevel = 1;
                                        break;
                                    case 3:
                                        nCurLevel = 0;
                                        break;
                                }
                            }
                        }
                        if ((nCurLevel == 0)) {
                            mCallback.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mInstalledFlag.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    }
                });

                // This runs only when the URL is not empty, so a task with no URL keeps the
                // appointment flag's earlier visibility.
                if (task.isAppointmentTask() && !task.hasInstalled()) {
                    mAppointFlag.setVisibility(View.VISIBLE);
                } else {
                    mAppointFlag.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Edit mode hides the button; M3U8 tasks use the task's own progress value, and all other
     * tasks use the byte counts that updateStatusView stored.
     */
    void updateProgress(DownloadTask task, boolean isInit) {

        if (task != null) {
            if (mCallback.isEditMode()) {
                mProgressButton.setVisibility(View.GONE);
                mProgressButton.invalidate();
            } else {
                if (task.isM3U8()) {
                    // The task's progress is scaled by 10 to the 0 to 1000 range: 42 becomes 420
                    // and shows as 42 on the button.
                    int progress = task.getProgress();
                    setProgress(progress * 10);
                    if (mProgressValue < 0) {
                        mProgressValue = 0;
                    }

                    if (mProgressValue > 1000) {
                        mProgressValue = 1000;
                    }
                    // Shows the button only while not complete, by value and by status; at 1000 it
                    // is hidden.
                    if ((mProgressValue < 1000) && !mIsDownloaded) {
                        mProgressButton.setVisibility(View.VISIBLE);
                        mInstallHintView.setVisibility(View.GONE);
                        mProgressButton.setProgress(mProgressValue / 10);
                        mProgressButton.invalidate();
                    } else {
                        mProgressButton.setVisibility(View.GONE);
                    }
                } else {
                    // Relies on mDownloadedSize and mTotalSize, which updateStatusView must have
                    // filled in first.
                    updateProgressBar(isInit, mDownloadedSize, mTotalSize);
                }
            }
        }
    }

    /**
     * A finished task shows no progress button; otherwise the button replaces the install hint and
     * shows the clamped value.
     */
    void updateProgressBar(boolean isInit, long downloadedSize, long totalSize) {
        if (mIsDownloaded) {
            mProgressButton.setVisibility(View.GONE);
        } else {
            mProgressButton.setVisibility(View.VISIBLE);
            mInstallHintView.setVisibility(View.GONE);
            mProgressValue = calcProgress(isInit, downloadedSize, totalSize);
            if (mProgressValue < 0) {
                mProgressValue = 0;
            }

            if (mProgressValue > 1000) {
                mProgressValue = 1000;
            }
            mProgressButton.setProgress(mProgressValue / 10);
            mProgressButton.invalidate();
        }
    }

    /**
     * Returns progress in tenths of a percent. With a known total: 300 KB of 1200 KB gives 250,
     * shown as 25 percent. With an unknown total, 1536 KB downloaded gives 512; 2850 KB or more
     * gives the cap of 950. A known total with nothing downloaded gives 0.
     */
    int calcProgress(boolean isInit, long downloadedSize, long totalSize) {

        int progress = 0;
        if (totalSize > 0 && downloadedSize > 0) {
            // Multiplying before dividing keeps the precision; the long arithmetic avoids int
            // overflow for large files.
            progress = (int) (downloadedSize * 1000L / totalSize);
        } else {
            if (totalSize <= 0) {
                // total size unknown: estimate from the downloaded bytes, capped at 95%
                int value = (int) (downloadedSize / (3 * 1024));
                if (value > 950) {
                    value = 950;
                }
                progress = value;

            }
        }
        return progress;
    }

    @Override
    public void onDetached() {
        // The button is hidden while detached; onAttached refreshes the row, which shows it again
        // if needed.
        super.onDetached();
        mProgressButton.setVisibility(View.GONE);
    }

    /**
     * Binds the row to a task id, ignoring -1. All per-task state is cleared first so nothing from
     * a previously shown task remains. The task is read on the calling thread.
     */
    public void bindTask(int taskId) {
        if (taskId != -1) {
            mTaskId = taskId;
            mIsPausedState = false;
            mIsFailed = false;
            mIsWaiting = false;
            mIsDownloaded = false;
            mTotalSize = 0;
            if (mSubIconView != null) {
                mSubIconView.setVisibility(View.GONE);
            }
            // A new task needs its own icon, so the icon may be loaded again on later refreshes.
            mNeedRefreshIcon = true;
            // Because this is 0, calcSpeed drops the byte change and falls back to the task's own
            // speed: 5000 bytes downloaded gives a change of 5000, equal to the whole size, so it
            // returns task.getSpeed().
            mDownloadedSize = 0;
            mDisplayName = null;
            DownloadTask task = getTask();
            loadIconAsync(task);
            updateTitle(task);
            if (task != null) {
                setTotalSize(task.getTotalSize());
                setSpeed(calcSpeed(task));
            }

            // Status must come before progress, since updateProgress reads mIsDownloaded and the
            // sizes that updateStatusView sets.
            updateStatusView(task);
            updateProgress(task, true);
            mInfoLayout.invalidate();
        }

    }

    /**
     * Runs on an IO thread under the item's lock (see loadIconAsync) and only sets mThumbDrawable;
     * the view is updated later by applyIcon.
     */
    void loadIcon(final DownloadTask task) {
        if (task == null) {
            return;
        }

        // An app bitmap wins; when it is the bitmap already shown, only the alpha is updated and
        // no new drawable is made.
        Bitmap bitmap = DownloadBusinessHelper.getAppIcon(task);
        if (bitmap != null) {
            mNeedRefreshIcon = false;
            if (mThumbDrawable instanceof BitmapDrawable) {
                BitmapDrawable bDrawable = (BitmapDrawable) mThumbDrawable;
                if (bDrawable.getBitmap() == bitmap) {
                    updateIconAlpha();
                    return;
                }
            }
            mThumbDrawable = BitmapUtils.getBmpDrawable(
                    ResourceUtils.getResources(), bitmap);
        } else {
            // Without an app bitmap, a BT task whose file name has no valid extension gets the BT
            // icon; every other task gets its file category icon.
            String fileName = task.getFileName();
            int iconSourceId = qb.a.g.aj;
            if (!QBContext.getInstance().getService(IHostFileServer.class).isValidExtensionFileName(fileName)
                    && task != null
                    && task.isBTTask()) {
                iconSourceId = qb.a.g.am;
            } else {
                iconSourceId = FileCategoryChecker.getFileIconId(fileName);
            }
            // An icon id of 0 is logged with the file name for diagnosis.
            if (iconSourceId == 0) {
                McLogger.log("DOWNICON", "icon", iconSourceId + "|" + fileName, "", "", -1);
            }
            // A type icon leaves mNeedRefreshIcon set, so a later refresh tries again for an app
            // icon.
            mThumbDrawable = ResourceUtils.getSizedDrawable(iconSourceId, mIconWidth,
                    mIconHeight);
            mNeedRefreshIcon = true;
        }

        if (mThumbDrawable == null) {
            mNeedRefreshIcon = true;
        } else {
            updateIconAlpha();
            // Applies only to tasks with status 3 that carry flag 262144.
            if (task.getStatus() == 3 && task.hasFlag(262144)) {
                // completed video cache: load its thumbnail, caching it on first load
                if (mIoExecutor != null && !mIoExecutor.isShutdown()) {
                    if (mIoExecutor != null && !mIoExecutor.isShutdown()) {
                        mIoExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                Bitmap bitmap = null;
                                QImageFetcher fetcher = QImageFetcher.getInstance();
                                // The cache key is the file's full path with icon appended, so
                                // each file has its own cached thumbnail.
                                String key = task.getFileFolderPath() + "/" + task.getFileName() + "icon";
                                boolean cached = fetcher.hasCached(key);
                                if (cached) {
                                    // A cache hit is decoded at the icon size and replaces the
                                    // type icon.
                                    QImage qbImage = fetcher.get(key, mIconWidth, mIconHeight);
                                    if (qbImage != null) {
                                        bitmap = qbImage.getBitmap();
                                    }
                                    if (bitmap != null) {
                                        mThumbDrawable = BitmapUtils.getBmpDrawable(
                                                ResourceUtils.getResources(), bitmap);
                                    }
                                } else {
                                    IFileThumbnailLoader loader = QBContext.getInstance().getService(IFileThumbnailLoader.class);
                                    if (loader != null) {
                                        ThumbnailSize sizeParam = new ThumbnailSize(mIconWidth, mIconHeight);
                                        // On a miss the thumbnail loader builds one from the file;
                                        // the new drawable is kept and the bitmap is cached as
                                        // PNG.
                                        bitmap = loader.getFileThumbnail(task.getFileFolderPath() + "/" + task.getFileName(),
                                                sizeParam);
                                    }
                                    if (bitmap != null) {
                                        if (mThumbDrawable instanceof BitmapDrawable
                                                && ((BitmapDrawable) mThumbDrawable).getBitmap() == bitmap) {
                                            updateIconAlpha();
                                        } else {
                                            mThumbDrawable = BitmapUtils.getBmpDrawable(
                                                    ResourceUtils.getResources(), bitmap);
                                            ByteArrayOutputStream bs = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value of 100 has no
                                            // effect on it.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                                            fetcher.put(key, bs.toByteArray());
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Set from outside; openTask passes it to DownloadStat.reportInstall.
     */
    public void setReportFlag(boolean flag) {
        mReportFlag = flag;
    }

    @Override
    public void onAttached() {
        super.onAttached();

        // Reads the task again and redraws it every time the row is attached.
        DownloadTask t = getTask();
        refresh(t);
    }

    public void loadIconAsync(final DownloadTask task) {

        // loadIcon runs on an IO thread, and applyIcon is then posted to the main thread, even
        // when task is null and loadIcon does nothing.
        BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {

            @Override
            public void doRun() {
                // one load at a time, and none for a task that the item no longer shows, so a
                // late load of the previous task cannot replace the icon of the task now bound
                synchronized (DownloadFileItem.this) {
                    if (task != null && task.getDownloadTaskId() != mTaskId) {
                        return;
                    }
                    loadIcon(task);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyIcon();
                        }
                    });
                }
            }
        });

    }

    /**
     * No caching: each call looks the task up again by mTaskId, and the result may be null.
     */
    protected DownloadTask getTask() {
        DownloadTask task = DownloadproviderHelper.getDownloadTask(mTaskId);
        return task;
    }

    /**
     * Recomputes the status flags and the size and status text from the task's current state, then
     * sets and highlights mSizeText. Every flag is cleared first so that exactly the current
     * status sets one.
     */
    void updateStatusView(DownloadTask task) {
        if (task != null) {
            byte status = task.getStatus();
            mIsPausedState = false;
            mIsFailed = false;
            mIsWaiting = false;
            mIsDownloaded = false;

            switch (status) {
                // Status 0 counts as waiting.
                case 0:
                    mIsWaiting = true;
                    mStatusText = mSeparator + mWaitingText;
                    // The button image and state are set only when the state changes, so repeated
                    // refreshes do not reload the image.
                    if (mProgressButton.getState() != ButtonState.STATE_ONGING) {
                        mProgressButton
                                .setImageNormalIds(qb.a.g.cf);
                        mButtonState = ButtonState.STATE_ONGING;
                        mProgressButton.setState(mButtonState);
                    }

                    break;
                case 1:
                case 2:
                case 4:
                    // For these statuses the speed is measured against mDownloadedSize before it
                    // is updated below.
                    setSpeed(calcSpeed(task));

                    // When every byte has arrived but fewer have been written, the write-waiting
                    // text is shown; once all are written, the waiting text is shown.
                    if (task.getDownloadedSize() == task.getTotalSize()) {
                        if (task.getWrittenSize() < task.getTotalSize()) {
                            mStatusText = mSeparator + mWriteWaitingText;
                        } else {
                            mStatusText = mSeparator + mWaitingText;
                        }
                    } else {
                        // A running task without speed text also shows the waiting text.
                        if (TextUtils.isEmpty(mSpeedText)) {
                            mStatusText = mSeparator + mWaitingText;
                        } else {
                            mStatusText = mSeparator + mSpeedText;
                        }
                    }
                    if (mProgressButton.getState() != ButtonState.STATE_ONGING) {
                        mProgressButton
                                .setImageNormalIds(qb.a.g.cf);
                        mButtonState = ButtonState.STATE_ONGING;
                        mProgressButton.setState(mButtonState);
                    }

                    break;
                // Status 3 marks the task downloaded; the size and install branches below handle
                // its text.
                case 3:
                    mIsDownloaded = true;
                    break;
                case 5:
                    mIsFailed = true;
                    // Error code 12, then flag 262144, choose among the failed texts; every other
                    // failure uses mFailedText.
                    if (task.getErrorCode() == 12) {
                        mStatusText = " " + mErrorText;

                    } else if (task.hasFlag(262144)) {
                        mStatusText = " " + mVideoCacheFailedText;
                    } else {
                        mStatusText = " " + mFailedText;

                    }
                    if (mProgressButton.getState() != ButtonState.STATE_PAUSED) {
                        mProgressButton
                                .setImageNormalIds(R.drawable.dl_operation_download);
                        mButtonState = ButtonState.STATE_PAUSED;
                        mProgressButton.setState(mButtonState);
                    }
                    break;
                case 6:
                case 11:

                    mIsPausedState = true;
                    // An appointment or start-on-wifi task with less than 1024 bytes downloaded
                    // shows the reserved text instead of paused.
                    if (((task.isAppointmentTask() || task.isStartOnWifiTask()) && task.getDownloadedSize() < 1024)) {
                        mStatusText = mSeparator + ResourceUtils.getString(R.string.dl_reserverd);
                    } else {
                        mStatusText = mSeparator + mPausedText;
                    }

                    if (mProgressButton.getState() != ButtonState.STATE_PAUSED) {
                        mProgressButton
                                .setImageNormalIds(R.drawable.dl_operation_download);
                        mButtonState = ButtonState.STATE_PAUSED;
                        mProgressButton.setState(mButtonState);
                    }

                    break;
                // Any other status leaves every flag false and keeps the previous mStatusText.
                default:
                    break;
            }

            // Downloaded bytes are capped at a known total, so the size line never shows more
            // downloaded than the total.
            mDownloadedSize = task.getDownloadedSize();
            if (mTotalSize > 0) {
                if (mDownloadedSize >= mTotalSize) {
                    mDownloadedSize = mTotalSize;
                }
            }
            // A finished task shows only its total, or nothing when the total is 0; otherwise it
            // shows the downloaded size, a slash, then the total or the unknown-size text.
            if (mIsDownloaded) {
                if (mTotalSize == 0) {
                    mSizeLine = "";
                } else {
                    mSizeLine = StringUtils.getDownloadSizeString(mTotalSize);
                }
            } else {
                String totalText = ResourceUtils
                        .getString(R.string.download_file_size_unknown);
                if (mTotalSize > 0) {
                    totalText = StringUtils.getDownloadSizeString(mTotalSize);
                }
                mSizeLine = StringUtils.getSizeString(mDownloadedSize) + "/" + totalText;
            }

            mInstallHintView.setVisibility(View.GONE);
            // A finished APK that is not installed gets the uninstall text and the visible install
            // hint, and the hint is recorded once; an installed one gets its version name and the
            // install string.
            if (DeviceUtils.getSdkVersion() > 5) {
                if (mIsDownloaded
                        && task != null
                        && task.isApkFile()) {
                    if (!task.hasInstalled()) {
                        mSizeLine = mSizeLine + mUninstallText;

                        mInstallHintView.setVisibility(View.VISIBLE);
                        recordTaskShown(task);
                    } else {
                        mInstallHintView.setVisibility(View.GONE);
                        mSizeLine = mSizeLine
                                + ""
                                + task.getVersionName()
                                + " " + ResourceUtils.getString(R.string.download_install);
                    }
                }
            }

            // A task still in progress whose save-flow size is above 0 and whose downloaded bytes
            // have reached the total shows only the flow note with its spinner; the size and
            // status text are cleared.
            if (!mIsDownloaded
                    && !mIsFailed
                    && !mIsPausedState
                    && task != null
                    && task.getSaveFlowSize() > 0
                    && mDownloadedSize >= task.getTotalSize()) {
                mFlowNote = "    " + ResourceUtils.getString(R.string.save_flow_note_2);
                mSizeLine = "";
                mStatusText = "";
            } else {
                mFlowNote = "";
            }

            // Finished tasks show no status text.
            if (mIsDownloaded) {
                mStatusText = "";
            }
            mFullText = mSizeLine + mFlowNote + mStatusText;
            mSizeText.setText(mFullText);

            // Only the status part is highlighted, in the failed colour for failed tasks and the
            // normal colour otherwise.
            if (mIsFailed) {
                mSizeText.hightLight(mStatusText,
                        R.color.theme_download_failed_text);
            } else {
                mSizeText.hightLight(mStatusText, qb.a.e.c);
            }
        }
    }

    /**
     * Returns the larger of the byte change since the last stored mDownloadedSize and
     * task.getSpeed(). From 4000 to 6000 bytes with a task speed of 1500 it returns 2000. When the
     * stored value is 0 the change equals the whole size and is dropped, so the task speed is
     * used.
     */
    float calcSpeed(DownloadTask task) {
        float speed = 0;
        long speedSize = task.getDownloadedSize();
        speed = task.getDownloadedSize()
                - mDownloadedSize;
        if (speed == speedSize) {
            speed = 0;

        }
        return Math.max(speed, task.getSpeed());

    }

    /**
     * Posted to the main thread: the icon is half transparent (alpha 128) in night mode and opaque
     * (255) otherwise.
     */
    void updateIconAlpha() {

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mThumbDrawable != null) {
                    if (QbsFileManager.getInstance()
                            .isNightMode()) {
                        mThumbDrawable.setAlpha(128);
                    } else {
                        mThumbDrawable.setAlpha(255);
                    }
                }
            }
        });
    }

    /**
     * Must run on the main thread; a null pointer thrown while setting the image is caught and
     * ignored.
     */
    void applyIcon() {
        try {
            mFileIconView.setImageSize(mIconWidth, mIconHeight);
            mFileIconView.setImageDrawable(mThumbDrawable);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Redraws the row for a freshly read task, doing nothing for null. The icon is loaded again
     * only while it is still a generic one. The total is taken from the task only while it is
     * unknown. Status is computed before progress. The list view is then told that the state
     * changed.
     */
    public void refresh(DownloadTask task) {
        if (task != null) {

            mIsRefreshing = true;
            String name = task.getShowFileName();

            if (TextUtils.isEmpty(name)) {
                mDisplayName = ResourceUtils.getString(R.string.no_name);
            } else {
                mDisplayName = name;
            }
            mTitleText.setText(mDisplayName);
            mTitleLayout.invalidate();
            if (mNeedRefreshIcon) {
                loadIconAsync(task);
            }

            if (mTotalSize <= 0) {
                setTotalSize(task.getTotalSize());
            }
            updateStatusView(task);
            updateProgress(task, false);
            mInfoLayout.invalidate();
            mIsRefreshing = false;

            // Copies the status into the object given to setTask without writing to the database.
            if (mTask != null) {
                mTask.setStatusWithoutDB(task.getStatus());
            }

            if (null != mCallback) {
                mCallback.listView.notifyStateChanged();
            }
        }
    }

    /**
     * Reads the task on an IO thread and chooses one of three paths: a BT task that is not a
     * single file opens the file browser at its folder, an existing file is installed or opened,
     * and a missing file brings up a no-SD-card toast or a re-download dialog.
     */
    void openTask() {

        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {

            @Override
            public void run() {
                final DownloadTask task = getTask();
                if (task != null) {
                    if (task.isBTTask() && !task.isFile()) {
                        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {

                            @Override
                            public void run() {
                                // When the task's path is not a directory, the browser is opened
                                // at the task's folder instead.
                                File file = new File(task.getFileFolderPath() + "/" + task.getFileName());
                                if (file != null && !file.isDirectory()) {
                                    file = new File(task.getFileFolderPath());
                                }
                                FunctionWindowParams params = new FunctionWindowParams(UrlUtils.addParamsToUrl("qb://filesdk/filestorage?callFrom=DL_DIR&entry=true", "hasDir=true"));
                                final Bundle data = new Bundle();
                                data.putString("sdcardPath", file.getAbsolutePath());
                                data.putString("sdcardName", file.getName());
                                params.extras = data;
                                params.setNeedAnimation(true);
                                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
                            }
                        });
                    } else if (task.isDownloadFileExist() && task.isFile()) {
                        if (!FileCategoryChecker.isVideoFile(task.getFileName())
                                && !FileCategoryChecker.isAudioFile(task.getFileName())) {
                            StatManager.getInstance()
                                    .userBehaviorStatistics(
                                            "");
                        }
                        // The install or open step runs 50 ms later on the main handler.
                        mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(task.getPackageName())
                                        || !task.getPackageName()
                                        .equals("")) {
                                    // DownloadInstaller installs the file; a statistic is reported
                                    // only when the package installed matches the one named by the
                                    // returned intent.
                                    DownloadInstaller
                                            .install(task, mContext, "", true, new DownloadInstallListener() {

                                                @Override
                                                public void installFail(DownloadTask task) {

                                                }

                                                @Override
                                                public void installSuccess(DownloadTask task, Intent intent) {
                                                    if (TextUtils.equals(task.getPackageName(),
                                                            PackageUtils.getPkgNameFromIntent(intent))) {
                                                        DownloadStat.reportInstall(
                                                                "DF_ITEM_INSTALL",
                                                                2,
                                                                task.getPackageName(), mReportFlag);
                                                    }
                                                }

                                                @Override
                                                public void startInstall(DownloadTask task) {
                                                }

                                            });
                                } else {
                                    // This path starts the Android package installer directly on a
                                    // FileProvider URI for the file, with read and write grants
                                    // and a new-task flag.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setDataAndType(
                                            FileProvider.parse(task.getFullFilePath()),
                                            "application/vnd.android.package-archive");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    ContextHolder.getAppContext().startActivity(intent);
                                    // on Android 5.0/5.1, kill the other matching processes and then this one
                                    try {
                                        int sdkVersion = Build.VERSION.SDK_INT;
                                        if (Build.VERSION_CODES.LOLLIPOP == sdkVersion || Build.VERSION_CODES.LOLLIPOP_MR1 == sdkVersion) {
                                            ActivityManager am = (ActivityManager) ContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                                            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
                                            if (appProcessInfos != null) {
                                                int myPid = android.os.Process.myPid();
                                                for (ActivityManager.RunningAppProcessInfo procInfo : appProcessInfos) {
                                                    if (procInfo == null || TextUtils.isEmpty(procInfo.processName) || !procInfo.processName.startsWith("") || procInfo.pid == myPid) {
                                                        continue;
                                                    }
                                                    android.os.Process.killProcess(procInfo.pid);
                                                }
                                                android.os.Process.killProcess(myPid);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // For APK files, whichever path was taken, an install event is
                                // sent with a copy of the task, an install report is made, and a
                                // market statistic is sent with task type 2 for appointment tasks
                                // and 1 for others.
                                if (task.isApkFile()) {
                                    DownloadTask newTask = new DownloadTask(task);
                                    DownloadTaskManager.getInstance().notifyInstallEvent(
                                            DownloadTaskManager.InstallCallType.CALLINSTALL,
                                            newTask, -1, true, -1, -1, -1L, -1L);
                                    DownloadStat
                                            .reportInstall("DF_ITEM_INSTALL",
                                                    1,
                                                    task.getPackageName(), mReportFlag);
                                    MarketStatParams p = new MarketStatParams();
                                    p.action = "";
                                    if (task.isAppointmentTask()) {
                                        p.taskType = "2";
                                    } else {
                                        p.taskType = "1";
                                    }
                                    p.packageName = task.getPackageName();
                                    p.url = task.getTaskUrl();
                                    IMarketService marketService = QBContext.getInstance()
                                            .getService(IMarketService.class);
                                    if (marketService != null) {
                                        p.source = marketService.getSource(task);
                                        marketService.stat(p);
                                    }
                                }
                            }
                        }, 50);

                    } else {
                        // The file is gone: without an SD card a toast is shown; otherwise the
                        // user is offered a re-download.
                        if (!SdCardInfo.Utils.hasSdcard(ContextHolder.getAppContext())) {
                            MttToaster.show(R.string.sdcard_not_exist, Toast.LENGTH_LONG);
                        } else {
                            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {

                                @Override
                                public void run() {
                                    final DialogBuilder builder = new DialogBuilder();
                                    builder.setPositiveButton(
                                            ResourceUtils.getString(R.string.download_re_download),
                                            1);
                                    builder.setNegativeButton(
                                            ResourceUtils.getString(qb.a.h.l),
                                            3);

                                    final AlertDialog dialog = builder.create();
                                    if (dialog != null) {
                                        dialog.setMessage(ResourceUtils.getString(R.string.download_re_download_note));
                                        dialog.setButtonClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Id 100 restarts the task when a network is
                                                // available. On a charged network without
                                                // QueenConfig it also warns, but it still restarts
                                                // and reloads the list. Id 101 only closes the
                                                // dialog.
                                                switch (v.getId()) {
                                                    case 100:
                                                        if (task != null) {
                                                            if (!Apn.isNetworkAvailable()) {
                                                                MttToaster
                                                                        .show(ResourceUtils
                                                                                        .getString(R.string.download_apn_no_network_note),
                                                                                Toast.LENGTH_SHORT);
                                                            } else {
                                                                if (Apn.isCharge() && !QueenConfig.isQueenEnable()) {
                                                                    MttToaster
                                                                            .show(ResourceUtils
                                                                                            .getString(R.string.download_restart_in_nowifi),
                                                                                    Toast.LENGTH_SHORT);
                                                                }

                                                                mTaskManager
                                                                        .restartTask(task.getDownloadTaskId());
                                                                mCallback.getListAdapter().reload(true);
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                        break;
                                                    case 101:
                                                        dialog.dismiss();
                                                        break;

                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });


    }

    /**
     * Keeps the task object for refresh and binds the row by its id; task must not be null.
     */
    public void setTask(DownloadTask task) {
        mTask = task;
        bindTask(task.getDownloadTaskId());
    }

    /**
     * Acts on a tap for the bound task. A tap within 500 ms of the last one is ignored, and it
     * still moves the timestamp on: taps at 0, 400 and 800 ms act only on the first, since 800
     * minus 400 is within the window.
     */
    public void onClick() {
        final DownloadTask task = getTask();
        if (task == null || mTaskManager == null) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now - mLastClickTime <= 500) {
            mLastClickTime = now;
            return;
        }
        mLastClickTime = now;

        // A tap while the install hint is visible also sends a statistic.
        if (mInstallHintView != null) {
            if (mInstallHintView.getVisibility() == View.VISIBLE) {
                StatManager.getInstance()
                        .userBehaviorStatistics(
                                "");

            }
        }

        // A finished task is opened or installed through openTask.
        if (mIsDownloaded) {
            Logger.d("DownloadBTFileItem", "[ID64196669] performClick mIsDownloaded=true");

            openTask();

        } else {
            switch (task.getStatus()) {
                case 0:
                case 1:
                case 2:
                    // Status 2 without resume support asks for confirmation first, since a paused
                    // download of this kind cannot continue from where it stopped.
                    if (task.getStatus() == 2
                            && !task.getIsSupportResume()) {
                        final DialogBuilder builder = new DialogBuilder();
                        builder.setPositiveButton(ResourceUtils
                                .getString(qb.a.h.d), 1);
                        builder.setNegativeButton(ResourceUtils
                                .getString(qb.a.h.l), 3);
                        final AlertDialog dialog = builder.create();
                        dialog.setMessage(ResourceUtils
                                .getString(R.string.error_not_supprot_resume));
                        if (Apn.isCharge() && !QueenConfig.isQueenEnable()) {
                            dialog.setTipText(ResourceUtils
                                            .getString(R.string.download_apn_changed_note),
                                    R.color.theme_dialog_exit_checkbox_text,
                                    ResourceUtils
                                            .getDimensionPixelSize(qb.a.f.cF));
                        }
                        dialog.setButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case 100:
                                        if (task != null) {
                                            // The status is read again when the button is pressed,
                                            // and the task is paused only if it is still 0, 1 or
                                            // 2.
                                            byte status = task.getStatus();

                                            switch (status) {

                                                case 0:
                                                case 1:
                                                case 2: {
                                                    String url;
                                                    if (task.isBTTask()) {
                                                        url = task.getFileFolderPath() + "/" + task.getFileName();
                                                    } else {
                                                        url = task.getTaskUrl();
                                                    }

                                                    // Tasks for which isXunleiTask is false are paused
                                                    // without a check; the others only when
                                                    // mTaskManager.checkXunleiTask accepts the URL,
                                                    // which is the file path for BT tasks.
                                                    if (!task.isXunleiTask() || task.isXunleiTask() && mTaskManager.checkXunleiTask(url)) {
                                                        if (task.isQQMarketTask()) {
                                                            EventEmiter.getDefault().emit(new EventMessage(
                                                                    "browser.business.market.report_download_info_cancel",
                                                                    new Object[]{task, 2}));
                                                        }
                                                        task.setPausedByUser(true, true);
                                                        mTaskManager.pauseTask(task.getDownloadTaskId());
                                                        setSpeed(0);
                                                        refresh(task);
                                                    }
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                        }
                                        dialog.dismiss();
                                        break;
                                    case 101:
                                        dialog.dismiss();
                                        break;

                                }
                            }
                        });
                        dialog.show();

                    } else {
                        // A tap pauses unless the save-flow size is above 0 and progress has
                        // reached 1000.
                        if (task == null
                                || task.getSaveFlowSize() <= 0
                                || mProgressValue < 1000) {

                            String url = "";
                            if (task.isBTTask()) {
                                url = task.getFileFolderPath() + "/" + task.getFileName();
                            } else {
                                url = task.getTaskUrl();
                            }

                            if (!task.isXunleiTask() || task.isXunleiTask() && mTaskManager.checkXunleiTask(url)) {
                                if (task.isQQMarketTask()) {
                                    // For tasks where isQQMarketTask is true, a cancel event is
                                    // sent on a timeout thread, and the pause itself runs on the
                                    // database thread.
                                    BrowserExecutorSupplier.postForTimeoutTasks(new BrowserExecutorSupplier.BackgroundRunable() {

                                        @Override
                                        public void doRun() {
                                            EventEmiter.getDefault().emit(new EventMessage(
                                                    "browser.business.market.report_download_info_cancel",
                                                    new Object[]{task, 3}));
                                        }
                                    });
                                }

                                BrowserExecutorSupplier.postForDbTasks(new BrowserExecutorSupplier.BackgroundRunable() {

                                    @Override
                                    public void doRun() {
                                        task.setPausedByUser(true, true);
                                        mTaskManager.pauseTask(task.getDownloadTaskId());
                                    }
                                });

                                // Status 6 is set locally, without the database, so the refresh
                                // below already shows the task as paused.
                                task.setStatusWithoutDB((byte) 6);
                                /** onClick is operating UI thread, we can not mindless perform a heavy work */
                                refresh(task);
                                setSpeed(0);
                            }
                        }
                    }
                    break;
                // The row showed the task as unfinished, but it is now status 3: binding again
                // sets mIsDownloaded, so the next tap opens the file.
                case 3:
                    mIsDownloaded = true;
                    bindTask(task.getDownloadTaskId());
                    break;
                case 4:
                case 5:
                case 6:
                    // Without an SD card, only tasks stored in the data directory can continue.
                    if (!SdCardInfo.Utils.hasSdcard(ContextHolder.getAppContext()) && !task.isInDataDir()) {
                        MttToaster.show(R.string.sdcard_not_exist, Toast.LENGTH_LONG);
                        return;
                    }
                    // A failed delta update offers a full download instead: the delta flag and
                    // market state are reset, a security check runs, the task is saved and
                    // restarted, and the row is refreshed.
                    if (task.getStatus() == 5 && task.hasDeltaUpdateFailed()) {
                        long hasDownloadSize = mTaskManager.getDownloadedSize(task);
                        String sizeText = StringUtils.getSizeString(hasDownloadSize);
                        String content = ContextHolder.getAppContext().getString(R.string.download_delta_update_failed_note, sizeText);

                        final DialogBuilder builder = new DialogBuilder();
                        builder.setTitle(ResourceUtils.getString(R.string.download_title));
                        builder.setPositiveButton(ResourceUtils.getString(qb.a.h.g),
                                1);
                        builder.setNegativeButton(ResourceUtils.getString(qb.a.h.l),
                                3);

                        final AlertDialog dialog = builder.create();
                        dialog.setTipText(content, qb.a.e.ac,
                                ResourceUtils.getDimensionPixelOffset(qb.a.f.cH));
                        dialog.setButtonClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case 100:
                                        if (task != null) {
                                            byte status = task.getStatus();
                                            switch (status) {
                                                case 5:
                                                    task.setDeltaUpdateFailed(false);
                                                    IMarketService marketService = QBContext.getInstance()
                                                            .getService(IMarketService.class);
                                                    if (marketService != null) {
                                                        marketService.resetDeltaUpdateFiledTask(task);
                                                    }

                                                    QBContext.getInstance().getService(ISecurityManager.class)
                                                            .securityFileCheck(0, task.getTaskUrl(), null, task.getFileName(),
                                                                    1, null, false);
                                                    DownloadproviderHelper.updateTask(task);
                                                    mTaskManager.restartTask(task.getDownloadTaskId());
                                                    refresh(task);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        dialog.dismiss();
                                        break;
                                    case 101:
                                        dialog.dismiss();
                                        break;
                                }
                            }

                        });
                        dialog.show();

                    } else if (Apn.isNetworkConnected()) {
                        mTaskManager.resumeTask(task.getDownloadTaskId());
                        refresh(task);
                    } else {
                        MttToaster.show(R.string.download_apn_no_network_note, Toast.LENGTH_LONG);
                    }
                    break;
                // Status 11 is only passed to the task's method on the next line; the row is not
                // refreshed here.
                case 11:
                    task.fixDownloadStatus();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps the flags to a type, checked in order: 4 downloaded, 3 failed, 2 paused, and 1 for
     * everything else, including waiting and running.
     */
    public int getStatusType() {
        int type = 1;
        if (mIsDownloaded)
            type = 4;
        else if (mIsFailed)
            type = 3;
        else if (mIsPausedState)
            type = 2;
        return type;
    }


}
