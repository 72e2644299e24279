/*
 * Builds the vertical clean page: a title bar on top, then an item list that subclasses fill with
 * a header and one row per clean entry, and it sends row taps to navigation or to notification
 * prompts. The constructor adds the title bar first, and subclasses must create itemList before
 * calling addJunkItems. addExtraItems places its rows after the WeChat and QQ rows that
 * addJunkItems remembered, and loadSizes fills those two rows through updateSizes. updateLevel
 * maps a total size to a colour level for the title bar and the header. Both notification dialogs
 * open system settings with a one-shot activity-result listener plus a delayed step guide, and
 * record the outcome in settings flags.
 */
package com.tencent.mtt.fileclean.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.imagecache.QImageManagerBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.fileclean.JunkConstants;
import com.tencent.mtt.fileclean.callback.CleanItemClickListener;
import com.tencent.mtt.fileclean.dialog.PermissionGuideDialog;
import com.tencent.mtt.fileclean.page.header.JunkHeaderView;
import com.tencent.mtt.fileclean.page.header.JunkResultHeaderView;
import com.tencent.mtt.fileclean.page.header.JunkTitleBar;
import com.tencent.mtt.fileclean.page.item.CleanEntry;
import com.tencent.mtt.fileclean.page.item.CleanEntryManager;
import com.tencent.mtt.fileclean.page.item.CleanItemView;
import com.tencent.mtt.fileclean.page.item.ExtraCleanEntry;
import com.tencent.mtt.fileclean.size.AppJunkSizeLoader;
import com.tencent.mtt.fileclean.utils.NotifyPermissionHelper;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.scroll.ScrollContainer;
import com.tencent.mtt.view.toast.MttToaster;

import qb.file.R;
import qb.res.Colors;
import qb.res.Strings;

/**
 * Shared base for the clean pages: title bar, header, list of clean entries, notification
 * permission dialogs and size loading.
 */
public class JunkBasePage extends QBLinearLayout implements CleanItemClickListener {
    /**
     * Supplies the Android context and the navigator that opens the WeChat, QQ and clean pages and
     * goes back.
     */
    PageContext pageWindow;
    public JunkTitleBar titleBar;
    public JunkHeaderView headerView;
    public ScrollContainer itemList;
    /**
     * wechatItem and qqItem are set only by addJunkItems, from entries of type 1 and 2; if two
     * entries share a type, the last one wins. They stay null when no such entry exists, and
     * updateSizes and addExtraItems both allow for that.
     */
    CleanItemView wechatItem;
    CleanItemView qqItem;
    /**
     * The plain Android context taken from the page context, used for every view and helper
     * created here.
     */
    protected Context context;
    /**
     * The title bar is 48dp plus the status bar height, so it sits below the status bar.
     */
    public int headerHeight = ResourceUtils.dip2px(48) + SettingManager.getInstance().getStatusBarHeight();
    /**
     * Each tap that sends the user to system settings stores a new listener here and replaces the
     * previous one; the listener removes itself from the window manager when its result arrives.
     */
    FunctionWindowManager.ActivityResultListener resultListener;
    /**
     * Posts to the main looper, so the guide is shown on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The field initialisers for headerHeight and mainHandler run before this body, so
     * initTitleBar already sees the final height. The title bar is added first, so anything a
     * subclass adds to this vertical layout appears below it.
     */
    public JunkBasePage(PageContext context) {
        super(context.context);
        pageWindow = context;
        this.context = context.context;

        setBackgroundColor(ResourceUtils.getColor(Colors.page_bg));
        this.setOrientation(VERTICAL);

        initTitleBar();
    }

    /**
     * The back arrow calls onBackClick on the instance, so a subclass override of onBackClick
     * decides what back does.
     */
    private void initTitleBar() {
        titleBar = new JunkTitleBar(context, new JunkTitleBar.OnBackListener() {
            @Override
            public void onBack() {
                JunkBasePage.this.onBackClick();
            }
        });
        titleBar.setTitle(ResourceUtils.getString(R.string.junk_clean));
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        this.addView(titleBar, headerParams);
    }

    /**
     * Builds and shows the first notification prompt, with the fetched image when one is given. A
     * tap whose view id is 100 counts an event, opens the system notification settings with a
     * fresh result listener, then posts the step guide. The outcome is checked only when the
     * result for request 1001 comes back.
     */
    private void showNotifyDialog(Drawable drawable) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("允许推送通知")
                .setMessage("开启系统通知权限，即可及时清理垃圾，告别手机卡顿")
                .setConfirmButton("去开启", 1);
        if (drawable != null) {
            builder.setImage(drawable, true);
        }
        AlertDialog dialog = builder.build();
        // Touching outside dismisses the dialog without opening settings or storing any flag.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击“去开启”
                if (v.getId() == 100) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB049");
                    resultListener = new FunctionWindowManager.ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == 1001) {
                                // The listener removes itself on request 1001, so it runs once per
                                // trip to the settings screen.
                                FunctionWindowManager.getInstance().removeActivityResultListener(this);
                                // The live system setting is read and the result code is ignored,
                                // so the outcome depends only on what the user left switched on.
                                if (NotifyPermissionHelper.getInstance(context).isNotificationEnabled()) {
                                    StatManager.getInstance().userBehaviorStatistics("BMRB050");
                                    // The flag is stored only when the system setting is really on
                                    // after the user returns.
                                    SettingManager2.getInstance().setBoolean("key_junk_enable_notify", true);
                                    MttToaster.show("已开启", 0);
                                } else {
                                    MttToaster.show("开启失败，请打开" + ResourceUtils.getString(Strings.app_name) + "通知权限", 0);
                                }
                            }
                        }
                    };

                    NotifyPermissionHelper.getInstance(context).openNotificationSettings(resultListener);
                    // The guide is posted 600 ms later so it appears over the settings screen that
                    // has just been opened.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NotifyPermissionHelper.getInstance(context).showGuide("1. 找到通知管理", "2. 打开“允许推送通知”");
                        }
                    }, 600L);
                }
            }
        });
        dialog.show();
        StatManager.getInstance().userBehaviorStatistics("BMRB048");
    }

    /**
     * The permission dialog's callback shows a toast only on success; a failed result shows
     * nothing.
     */
    private void requestNotifyPermission() {
        // Only on API 26 (Android O) and above; older versions do nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            if (NotifyPermissionHelper.getInstance(context).isAuthorized()) {
                MttToaster.show("已授权", 0);
            } else {
                PermissionGuideDialog dialog = new PermissionGuideDialog(pageWindow.context, new PermissionGuideDialog.Callback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            MttToaster.show("开启成功", 0);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Runs for entry type 3. The else branch goes through loadNotifyImage, which calls
     * showNotifyDialog on both success and failure of the fetch.
     */
    private void enableNotify() {
        // If notifications are already on, the flag is stored at once and no dialog is shown.
        if (NotifyPermissionHelper.getInstance(context).isNotificationEnabled()) {
            SettingManager2.getInstance().setBoolean("key_junk_enable_notify", true);
            MttToaster.show("已开启", 0);
        } else {
            loadNotifyImage();
        }
    }

    /**
     * The fetch is asynchronous, so the dialog appears only when the fetcher calls back, not when
     * this method returns.
     */
    private void loadNotifyImage() {
        QImageFetcher.getInstance().fetchPicture("https://static.example/file/open_junk_notify_img.png", context, new QImageManagerBase.RequestPicListener() {
            @Override
            public void onRequestSuccess(Bitmap bitmap, String session, Object param) {
                // The dialog is shown whether or not the image loads; a failed load gives a dialog
                // with no image.
                showNotifyDialog(new BitmapDrawable(bitmap));
            }

            @Override
            public void onRequestFail(Throwable throwable, String session) {
                showNotifyDialog(null);
            }
        });
    }

    /**
     * Sizes are in bytes. Calling this before addJunkItems, or for a list without one of the rows,
     * skips that row.
     */
    public void updateSizes(long wechatSize, long qqSize) {
        if (wechatItem != null) {
            wechatItem.setSize(wechatSize);
        }

        if (qqItem != null) {
            qqItem.setSize(qqSize);
        }
    }

    public void setTitle(String text) {
        titleBar.setTitle(text);
    }

    /**
     * Any value outside 1 to 5 falls through the switch and does nothing.
     */
    @Override
    public void onItemClick(int index) {
        // Entry types: 1 WeChat, 2 QQ, 3 enable notifications, 4 event only, 5 notification
        // permission.
        switch (index) {
            case 1: {
                StatManager.getInstance().userBehaviorStatistics("BMRB041");

                // A second event is counted only once the result header is showing, meaning after
                // the scan.
                if (headerView != null && headerView instanceof JunkResultHeaderView) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB042");
                }

                FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/clean/wx");
                params.setNeedAnimation(true);
                pageWindow.navigator.open(params);
                break;
            }
            case 2: {
                StatManager.getInstance().userBehaviorStatistics("BMRB044");
                if (headerView != null && headerView instanceof JunkResultHeaderView) {
                    StatManager.getInstance().userBehaviorStatistics("BMRB045");
                }

                FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/clean/qq");
                params.setNeedAnimation(true);
                pageWindow.navigator.open(params);
                break;
            }
            case 3: {
                // Counted before enableNotify, so the tap is recorded even when notifications are
                // already on.
                StatManager.getInstance().userBehaviorStatistics("BMRB047");
                enableNotify();
                break;
            }
            case 4: {
                StatManager.getInstance().userBehaviorStatistics("BMRB054");
                break;
            }
            case 5: {
                StatManager.getInstance().userBehaviorStatistics("BMRB052");
                requestNotifyPermission();
                break;
            }
        }
    }

    /**
     * The base page always leaves on back; JunkCleanListPage overrides this to stay while a clean
     * runs.
     */
    public void onBackClick() {
        pageWindow.navigator.back();
    }

    /**
     * Passes the level only to the title bar; updateLevel also sets it on the header.
     */
    public void setHeaderLevel(int buttonBgRes) {
        titleBar.setLevel(buttonBgRes);
    }

    /**
     * Worked example: 2 GiB is 2147483648 bytes, above 1 GiB and below 3 GiB, so medium; 3 GiB or
     * more gives high. A negative total, left after removals, counts as low. The three branches
     * cover every value, so the starting 0 is always replaced. The comparisons are done in float.
     */
    public void updateLevel(long totalSize) {
        int buttonBgRes = 0;
        // Exactly 1 GiB counts as low here, while the detail view counts it as medium.
        if (totalSize <= 1024 * 1024 * 1024F) {
            buttonBgRes = JunkConstants.LEVEL_COLOR_LOW;
        } else if (totalSize >= 1024 * 1024 * 1024F && totalSize < 3 * 1024 * 1024 * 1024F) {
            buttonBgRes = JunkConstants.LEVEL_COLOR_MEDIUM;
        } else if (totalSize >= 3 * 1024 * 1024 * 1024F) {
            buttonBgRes = JunkConstants.LEVEL_COLOR_HIGH;
        }
        setHeaderLevel(buttonBgRes);
        if (headerView != null) {
            headerView.setLevel(buttonBgRes);
        }
    }

    /**
     * 是否拦截后退
     *
     * @return true 拦截后退 false 关闭清理页面
     */
    public boolean interceptBack() {
        return false;
    }

    /**
     * Requires itemList to exist, because rows are appended to it after whatever it already holds,
     * in the order of the manager's entries. Each row has this page as click listener and the
     * fixed item height.
     */
    protected void addJunkItems() {
        // Entries are reloaded before iterating, so the rows reflect the manager's current entry
        // set.
        CleanEntryManager.getInstance().loadEntries();
        // WeChat and QQ rows are kept so updateSizes can set their sizes later; other types only
        // count an event.
        for (CleanEntry junk : CleanEntryManager.getInstance().entries) {
            CleanItemView cleanItem = new CleanItemView(context);
            cleanItem.setListener(this);
            cleanItem.bind(junk);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, JunkConstants.ITEM_HEIGHT);
            itemList.addView(cleanItem, itemParams);

            if (junk.type == 1) {
                wechatItem = cleanItem;
                StatManager.getInstance().userBehaviorStatistics("BMRB040");
            } else if (junk.type == 2)
            {
                qqItem = cleanItem;
                StatManager.getInstance().userBehaviorStatistics("BMRB043");
            }
            else if(junk.type == 3)
            {
                StatManager.getInstance().userBehaviorStatistics("BMRB046");
            }
            else if(junk.type == 5)
            {
                StatManager.getInstance().userBehaviorStatistics("BMRB051");
            }
            else if(junk.type == 4)
            {
                StatManager.getInstance().userBehaviorStatistics("BMRB053");
            }
        }
    }

    /**
     * Expects addJunkItems to have run, since the position comes from the remembered rows.
     * Example: if the QQ row is child 3, pos is 4 and three extras go to 4, 5 and 6, pushing later
     * rows down. A remembered row that is not a child of itemList gives indexOfChild -1, so pos
     * becomes 0, the top.
     */
    protected void addExtraItems() {
        CleanEntryManager.getInstance().loadExtraEntries();
        // 额外清理项插在QQ项之后，没有QQ项时插在微信项之后
        int pos;
        if (qqItem != null) {
            pos = itemList.indexOfChild(qqItem) + 1;
        } else if (wechatItem != null) {
            pos = itemList.indexOfChild(wechatItem) + 1;
        } else {
            pos = 0;
        }

        for (int i = 0; i < CleanEntryManager.getInstance().extraEntries.size(); ++i) {
            CleanItemView cleanItem = new CleanItemView(context);
            ExtraCleanEntry extraClean = CleanEntryManager.getInstance().extraEntries.get(i);
            cleanItem.bind(extraClean);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, JunkConstants.ITEM_HEIGHT);
            // pos + i keeps the extra entries in their list order.
            itemList.addView(cleanItem, pos + i, itemParams);
            // One show event per extra entry, with the entry's id added to the event name.
            StatManager.getInstance().userBehaviorStatistics("BMRB038_" + extraClean.id);
        }

    }

    /**
     * Two sizes that really measured zero cannot be told apart from an unloaded state, so in that
     * case every call loads again.
     */
    public void loadSizes() {
        // Both sizes at zero means nothing has loaded yet; otherwise the stored values are used
        // with no reload.
        if (AppJunkSizeLoader.getInstance().wxSize == 0 && AppJunkSizeLoader.getInstance().qqSize == 0) {
            AppJunkSizeLoader.getInstance().load(new AppJunkSizeLoader.Callback() {
                @Override
                public void onLoaded(long wxSize, long qqSize) {
                    updateSizes(wxSize, qqSize);
                }
            });
        } else {
            updateSizes(AppJunkSizeLoader.getInstance().wxSize, AppJunkSizeLoader.getInstance().qqSize);
        }
    }

    /**
     * Requires the header to have layout params already, because the update listener writes their
     * height on each frame; JunkCleanListPage sets them before adding the header. A scan header is
     * left as it is.
     */
    protected void animateHeader() {
        if (headerView != null && headerView instanceof JunkResultHeaderView) {
            ((JunkResultHeaderView) headerView).playExpandAnimation();
            // The result header grows from HEADER_HEIGHT to HEADER_EXPANDED_HEIGHT over 300 ms by
            // changing its layout height on every frame.
            ValueAnimator animator = ValueAnimator.ofInt(JunkConstants.HEADER_HEIGHT, JunkConstants.HEADER_EXPANDED_HEIGHT);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // ofInt produces Integer values, so the cast unboxes directly.
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    JunkBasePage.this.headerView.getLayoutParams().height = animatedValue;
                    JunkBasePage.this.headerView.requestLayout();
                }
            });
            animator.setDuration(300L);
            animator.start();
        }
    }

    protected void showAfterCleanDialog() {
        // At most once: the flag is set only after the dialog has actually been shown.
        if (!SettingManager2.getInstance().getBoolean("has_after_clean_dialog_show", false)) {
            // Read once before the fetch and captured by the click handler, so the button acts on
            // the state from when this check ran.
            final boolean notifyEnabled = NotifyPermissionHelper.getInstance(context).isNotificationEnabled();
            // Shown when system notifications are off or the in-app flag is not set.
            if (!notifyEnabled || !SettingManager2.getInstance().getBoolean("key_junk_enable_notify", false)) {
                // 开启自动清理通知弹窗，服务器下发的图片
                String url = "https://static.example/file/open_junk_notify_img2.png";
                QImageFetcher.getInstance().fetchPicture(url, context, new QImageManagerBase.RequestPicListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap, String url, Object extData) {
                        Drawable drawable = new BitmapDrawable(bitmap);

                        DialogBuilder builder = new DialogBuilder();
                        builder
                                .setTitle("开启通知，享完整体验")
                                .setMessage("• 可定期清理手机垃圾\n• 即时加速，运行如飞")
                                .setConfirmButton("去开启", 1)
                                .setImage(drawable, true);
                        AlertDialog dialog = builder.build();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击“去开启”
                                if (v.getId() == 100) {
                                    StatManager.getInstance().userBehaviorStatistics("BMRB114");
                                    // The in-app flag is set on tap, even before the system
                                    // permission is granted.
                                    SettingManager2.getInstance().setBoolean("key_junk_enable_notify", true);
                                    // Already enabled means only the in-app flag was missing, so
                                    // no trip to system settings is needed.
                                    if (notifyEnabled) {
                                        StatManager.getInstance().userBehaviorStatistics("BMRB118");
                                        MttToaster.show("已开启", 0);
                                    } else {
                                        // The same one-shot listener as in showNotifyDialog,
                                        // except that on success it does not write the flag,
                                        // because the tap above already did.
                                        resultListener = new FunctionWindowManager.ActivityResultListener() {
                                            @Override
                                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                                if (requestCode == 1001) {
                                                    FunctionWindowManager.getInstance().removeActivityResultListener(this);
                                                    if (NotifyPermissionHelper.getInstance(context).isNotificationEnabled()) {
                                                        MttToaster.show("已开启", 0);
                                                        StatManager.getInstance().userBehaviorStatistics("BMRB115");
                                                    } else {
                                                        MttToaster.show("开启失败，请打开" + ResourceUtils.getString(Strings.app_name) + "通知权限", 0);
                                                    }
                                                }
                                            }
                                        };
                                        StatManager.getInstance().userBehaviorStatistics("BMRB119");
                                        NotifyPermissionHelper.getInstance(context).openNotificationSettings(resultListener);
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                NotifyPermissionHelper.getInstance(context).showGuide("1. 找到通知管理", "2. 打开“允许推送通知”");
                                            }
                                        }, 600L);
                                    }
                                }
                            }
                        });
                        dialog.show();
                        StatManager.getInstance().userBehaviorStatistics("BMRB113");
                        SettingManager2.getInstance().setBoolean("has_after_clean_dialog_show", true);
                    }

                    // A failed fetch shows no dialog and leaves the shown flag unset, so the next
                    // call tries again.
                    @Override
                    public void onRequestFail(Throwable throwable, String url) {

                    }
                });
            }
        }
    }
}
