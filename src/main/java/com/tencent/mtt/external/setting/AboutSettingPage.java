package com.tencent.mtt.external.setting;

import MTT.UpgradeRsp;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common.plugin.QBPluginItemInfo;
import com.tencent.common.plugin.QBPluginServiceImpl;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.CoreBuildInfo;
import com.tencent.mtt.browser.FeatureSwitch;
import com.tencent.mtt.browser.download.engine.DownloadInfo;
import com.tencent.mtt.browser.feeds.facade.IFeedsService;
import com.tencent.mtt.browser.share.facade.ShareBundle;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.browser.update.facade.IUpdateInfoCallback;
import com.tencent.mtt.browser.video.facade.IVideoService;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.businesscenter.facade.IConfigService;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IHostService;
import com.tencent.mtt.debug.MethodTracer;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.external.tencentsim.facade.ITencentSimService;
import com.tencent.mtt.javaswitch.DexVersionSource;
import com.tencent.mtt.logcontroller.facade.ILogService;
import com.tencent.mtt.logcontroller.facade.reportdebug.IReportDebugService;
import com.tencent.mtt.multiproc.QBSharedPreferences;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.dialog.alert.ListDialog;
import com.tencent.mtt.view.dialog.alert.ListDialogBuilder;
import com.tencent.mtt.view.dialog.alert.LoadingDialog;
import com.tencent.mtt.view.dialog.alert.OnListItemClickListener;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.CancelButtonView;
import com.tencent.tbs.common.download.BaseDownloadManager;

import java.util.ArrayList;

import qb.base.ColorIds;
import qb.base.DimenIds;
import qb.base.DrawableIds;
import qb.base.StringIds;
import qb.basebusiness.R;

/**
 * Settings page that acts as both the click listener for its own rows and the receiver of
 * upgrade-check results. Row ids from 1000 to 1099 are set in initViews and routed in onClick.
 */
final class AboutSettingPage extends SettingItemPage implements
          View.OnClickListener, IUpdateInfoCallback {
    private QBImageView logoView;
    SettingItemView versionItem;
    SettingItemView coreVersionItem;
    SettingItemView buildNumberItem;
    SettingItemView systemCoreItem;
    SettingItemView autoUpdateItem;
    SettingItemView introduceItem;
    SettingItemView coverItem;
    SettingItemView helpItem;
    SettingItemView shareItem;
    QBTextView copyrightView;
    LoadingDialog updateDialog ;
    /**
     * Counts quick taps on the logo; it works with lastClickTime, which is zero until the first
     * counted tap.
     */
    int clickCount = 0;
    long lastClickTime = 0;
    private Context context;
    /**
     * Registered only while a plugin download is in progress, and cleared again once the matching
     * package is installed.
     */
    BroadcastReceiver packetCaptureReceiver = null;

    private long tapStartTime = 0;
    private int tapCount = 0;

    /**
     * Message codes used by the handler: results of the update check, the upgrade response, and
     * the background core-version string.
     */
    final int msgUpdateSuccess = 1;
    final int msgUpdateFailed = 2;
    final int msgUpgradeInfo = 3;
    final int msgCoreVersion = 4;

    /**
     * Bound to the main looper, so callbacks from update-service threads and the background
     * executor can touch views and dialogs safely by posting here.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgUpdateFailed:
                    showUpdateResult(ResourceUtils.getDrawable(R.drawable.theme_about_error_icon),
                            ResourceUtils.getString(R.string.browser_update_ckecck_failed));
                    break;
                case msgUpdateSuccess:
                    showUpdateResult(ResourceUtils.getDrawable(R.drawable.theme_update_success_normal),
                            ResourceUtils.getString(R.string.browser_update_really_already_latest));
                    break;
                case msgUpgradeInfo:
                    UpgradeRsp rsp = (UpgradeRsp) msg.obj;
                    showUpgradeInfo(rsp);
                    break;

                // The null check covers pages where the core row was never created because
                // isX5Enabled was false.
                case msgCoreVersion:
                    if (coreVersionItem != null) {
                        String coreInfo = (String) msg.obj;
                        coreVersionItem.setSecondaryText(coreInfo);
                        coreVersionItem.setContentDescription("X5内核" + coreInfo);
                    }
                    break;
            }
        }
    };

    /**
     * The window argument is not kept. Every view is built straight away in initViews.
     */
    public AboutSettingPage(Context context, PageStackWindow window) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Called both from the constructor and from refresh. The null guards mean each view is created
     * and added once, while the version new-flag and the auto-update text are reapplied on every
     * call from SettingManager2.
     */
    private void initViews() {

        if (logoView == null) {
            logoView = new QBImageView(getContext());
            // five quick taps on the logo open the debug menu
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Worked trace with gaps under 2 s: taps 1 to 4 only record lastClickTime. On
                    // tap 5, clickCount reaches 5, so both fields are reset and the debug menu
                    // opens. A gap over 2 s restarts the count at 1. The very first tap can never
                    // reset, because lastClickTime starts at 0.
                    clickCount++;
                    long curTime = System.currentTimeMillis();
                    if ((lastClickTime > 0) && (curTime - lastClickTime > 2000)) {
                        clickCount = 1;
                        lastClickTime = curTime;
                    }
                    else if (clickCount < 5) {
                        lastClickTime = curTime;
                    }
                    else {
                        clickCount = 0;
                        lastClickTime = 0;
                        showDebugMenu();
                    }
                }
            });

            // A long press first makes sure the log switch is on, then offers a dialog to upload
            // logs or open the parameter-log page. Any Throwable is swallowed, so a missing
            // service only makes the press do nothing.
            logoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // Turns the switch on with an end time five days ahead: 24*60*60*1000*5 =
                        // 432,000,000 ms, which still fits in an int before it is added to the
                        // long timestamp.
                        if (!QBContext.getInstance().getService(ILogService.class).querySwitch("key_logsdk_init_end_time")) {
                            QBContext.getInstance().getService(ILogService.class).
                                    switchOn("key_logsdk_init_end_time", System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 5);
                        }
                        DialogBuilder builder = new DialogBuilder();
                        builder.setPositiveButton("参数日志", 3);
                        builder.setNegativeButton("上传日志", 3);

                        final AlertDialog dialog = builder.create();
                        final long timestamp = System.currentTimeMillis();
                        // The message holds the same timestamp that the upload passes on, plus the
                        // GUID, so a user can quote both. setMessageSelectable lets them be
                        // copied.
                        String msg = "请选择日志操作类型[时间戳=" + timestamp + "][guid=" + GUIDManager.getInstance().getStrGuid() + "]";

                        dialog.setMessage(msg, ResourceUtils.getColor(ColorIds.dialogMessage), ResourceUtils.getDimensionPixelSize(DimenIds.dialogMessageSize));
                        dialog.setMessageSelectable(true);
                        dialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Button id 101 uploads logs even without network, 100 opens the
                                // info-collect page, and 2 only closes the dialog.
                                switch (v.getId()) {
                                    case 101:
                                        QBContext.getInstance().getService(ILogService.class).
                                                uploadLogIgnoreNetwork(timestamp, "FromClick");
                                        dialog.dismiss();
                                        break;
                                    case 100:
                                        BrowserWindowManager.getInstance();
                                        new FunctionWindowParams("https://logsdk.example/info_collect").setWindowType(1).setFromWhere((byte) 13).load();
                                        dialog.dismiss();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } catch (Throwable e) {
                    }
                    return true;
                }
            });
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceUtils
                            .getDimensionPixelSize(R.dimen.setting_browser_update_dialog_about_browser_logo_height));
            logoView.setLayoutParams(linearParams);
            logoView.setUseMaskForNightMode(true);
            logoView.setImageNormalIds(DrawableIds.aboutLogo);
            addView(logoView);
        }

        // The version row (id 1000) starts a manual update check when tapped.
        if (versionItem == null) {
            versionItem = new SettingItemView(getContext(), 100, itemStyle);
            versionItem.setId(1000);
            versionItem.setOnClickListener(this);
            versionItem.setMainText(
                    ResourceUtils
                            .getString(R.string.browser_update_version_name));
            // Uses the placeholder's four-part pattern to splice in the full version name from
            // AppInfoHolder, then appends the dex version suffix. The resulting string also feeds
            // the accessibility description.
            String versionName = "5.0.6.0002"
                    .replaceFirst("(?:\\d\\.){3}\\d{4}",AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_VERSION_FULLNAME));
            versionName += DexVersionSource.getVersionSuffix();
            versionItem.setSubText(versionName,DeviceUtils.getSdkVersion()<15);
            versionItem.setContentDescription("\u7248\u672c" + versionName);
            addView(versionItem);
        }

        // Read on every initViews call, so the new-version dot follows the stored flag after a
        // refresh. onClick clears the dot locally when the row is tapped.
        boolean isHaveUpdate = SettingManager2.getInstance().getBoolean(
                "key_is_new_version", false);
        versionItem.setNewFlag(isHaveUpdate, null);

        // The core row exists only when isX5Enabled is true. Otherwise systemCoreItem below is
        // shown instead, so at most one of the two is created.
        if (FeatureSwitch.getInstance().isX5Enabled() && coreVersionItem == null) {
            coreVersionItem = new SettingItemView(getContext(), 101, itemStyle);
            coreVersionItem.setEnabled(false);
            coreVersionItem.setMainText(
                    ResourceUtils.getString(R.string.browser_update_core_version_name));
            // Builds the core description off the UI thread, because it queries boot and video
            // services. The string is delivered to coreVersionItem through msgCoreVersion.
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    String coreInfo = "";
                    if (QBContext.getInstance().getService(IBootService.class).isGPUEnable()) {
                        coreInfo = coreInfo + "GPU";
                    }
                    IVideoService mediaPlayer = QBContext.getInstance().getService(IVideoService.class);
                    if (mediaPlayer != null) {
                        coreInfo = coreInfo + mediaPlayer.getCurWDPDecodeType();
                    }
                    // The order gives core version first, then "GPU" if enabled, then the decode
                    // type. For example, version V with GPU on and decode type D yields "VGPUD".
                    coreInfo = FeatureSwitch.getInstance().getCoreVersion() + coreInfo;
                    Message msg = handler.obtainMessage(msgCoreVersion);
                    msg.obj = coreInfo;
                    msg.sendToTarget();
                }
            });

            // A long press writes video_force_sw_decodec=true into the qb_video_settings
            // preferences using a synchronous commit. The toast asks for a restart, so the flag
            // takes effect on a later launch.
            coreVersionItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    QBSharedPreferences.getSharedPreferences(ContextHolder.getAppContext(),
                            "qb_video_settings",
                            0)
                            .edit()
                            .putBoolean("video_force_sw_decodec", true)
                            .commit();
                    MttToaster.show("sw set OK! reset qqbrowser", Toast.LENGTH_SHORT);
                    return true;
                }
            });
            addView(coreVersionItem);
        }

        // Built only when the debug window is enabled. Its click id 1005 has no case in onClick.
        if (IHostService.isDebugWindowEnable && buildNumberItem == null) {
            buildNumberItem = new SettingItemView(getContext(), 101, itemStyle);
            buildNumberItem.setId(1005);
            buildNumberItem.setMainText(
                    ResourceUtils.getString(R.string.browser_update_core_build_number));
            buildNumberItem.setSecondaryText(CoreBuildInfo.getInstance().getBuildNumber());
            buildNumberItem.setOnClickListener(this);
        }

        // When isX5Enabled is false, the current core version is labelled by its prefix: "03"
        // prepends the core-version label, "01" is replaced by the system-core string, and any
        // other value is shown unchanged. An empty value leaves the secondary text unset.
        if (!FeatureSwitch.getInstance().isX5Enabled() && systemCoreItem == null) {
            systemCoreItem = new SettingItemView(getContext(), 101, itemStyle);
            systemCoreItem.setId(1006);
            systemCoreItem.setMainText(
                    ResourceUtils
                            .getString(R.string.browser_update_coreversion_title));
            String currentSystemCore = FeatureSwitch.getInstance().getCoreVersion();
            if (!TextUtils.isEmpty(currentSystemCore)) {
                if (currentSystemCore.startsWith("03"))
                    currentSystemCore = ResourceUtils
                            .getString(R.string.browser_update_core_version_name)
                            + currentSystemCore;
                else if (currentSystemCore.startsWith("01"))
                    currentSystemCore = ResourceUtils
                            .getString(R.string.browser_update_system_core);
                systemCoreItem.setSecondaryText(currentSystemCore);
            }
            addView(systemCoreItem);
        }


        if (autoUpdateItem == null) {
            autoUpdateItem = new SettingItemView(getContext(), 101, itemStyle);
            autoUpdateItem.setId(1099);
            autoUpdateItem.setOnClickListener(this);
            autoUpdateItem.setMainText(
                    ResourceUtils
                            .getString(R.string.setting_wifi_auto_update));
            addView(autoUpdateItem);
        }

        // Defaults to true, so the row reads "Wi-Fi only" until the setting is turned off. The
        // accessibility text joins the state with the row title.
        boolean isWifiUpdate = SettingManager2.getInstance().getBoolean(
                "key_autoupdate_author", true);
        if (isWifiUpdate) {
            autoUpdateItem.setSecondaryText(ResourceUtils
                    .getString(R.string.setting_auto_update_wifi_only));
            autoUpdateItem.setContentDescription(ResourceUtils
                    .getString(R.string.setting_auto_update_wifi_only)
                    + ResourceUtils
                            .getString(R.string.setting_wifi_auto_update));
        } else {
            autoUpdateItem.setSecondaryText(ResourceUtils
                    .getString(R.string.setting_auto_update_never));
            autoUpdateItem.setContentDescription(ResourceUtils
                    .getString(R.string.setting_auto_update_never)
                    + ResourceUtils
                            .getString(R.string.setting_wifi_auto_update));
        }

        if (introduceItem == null) {
            introduceItem = new SettingItemView(getContext(), 101, itemStyle);
            introduceItem.setId(1002);
            introduceItem
                    .setMainText(ResourceUtils
                            .getString(R.string.browser_update_product_introduce));
            introduceItem.setOnClickListener(this);
            addView(introduceItem);
        }

        // Unlike the other rows, this one uses style value 102, and its label is set directly
        // rather than read from resources.
        if (coverItem == null) {
            coverItem = new SettingItemView(getContext(), 102, itemStyle);
            coverItem.setId(1003);
            coverItem.setMainText("封面印象");
            coverItem.setOnClickListener(this);
            addView(coverItem);
        }

        if (helpItem == null) {
            helpItem = new SettingItemView(getContext(), 101, itemStyle);
            helpItem.setId(1007);
            helpItem.setMainText(ResourceUtils
                    .getString(R.string.setting_help));
            helpItem.setOnClickListener(this);
        }

        if (shareItem == null) {
            shareItem = new SettingItemView(getContext(), 101, itemStyle);
            shareItem.setId(1004);
            shareItem
                    .setMainText(ResourceUtils
                            .getString(R.string.browser_update_share_browser));
            shareItem.setOnClickListener(this);
        }


        if (copyrightView == null) {
            copyrightView = new QBTextView(getContext());
            copyrightView.setTextSize(ResourceUtils.getDimensionPixelSize(DimenIds.copyrightTextSize));

            copyrightView.setGravity(Gravity.CENTER);
            copyrightView.setText(ResourceUtils
                    .getString(R.string.setting_app_copyright));
            copyrightView.setId(1009);
            copyrightView.setOnClickListener(this);
            copyrightView.setTextColorNormalIds(ColorIds.copyrightText);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ResourceUtils
                    .getDimensionPixelOffset(R.dimen.setting_copyright_margin_vertical);
            params.bottomMargin = ResourceUtils
                    .getDimensionPixelOffset(R.dimen.setting_copyright_margin_vertical);
            copyrightView.setLayoutParams(params);
            addView(copyrightView);
        }
    }


    /**
     * Debug overlay that floats a 180x150 dp panel at the bottom-left, with a close icon, a timing
     * label and a spinning text. The spin forces continuous redraws, so the label shows how long a
     * full turn takes.
     */
    private void showFrameRateTest() {
        final QBFrameLayout frame = new QBFrameLayout(ContextHolder.getAppContext());
        frame.setBackgroundColor(0xFF0F0F0F);
        FrameLayout.LayoutParams layoutParmas = new FrameLayout.LayoutParams(ResourceUtils.dip2px(180), ResourceUtils.dip2px(150));
        layoutParmas.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // The panel is attached through FloatViewManager, not to this page. It therefore stays on
        // screen after leaving the page until its close icon is tapped.
        FloatViewManager.getInstance().addFloatView(frame, layoutParmas);

        QBImageView close = new QBImageView(ContextHolder.getAppContext());
        close.setPadding(ResourceUtils.dip2px(8), ResourceUtils.dip2px(8), ResourceUtils.dip2px(8), ResourceUtils.dip2px(8));
        close.setImageNormalIds(DrawableIds.closeIcon);
        layoutParmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dip2px(38));
        layoutParmas.gravity = Gravity.RIGHT | Gravity.TOP;
        frame.addView(close, layoutParmas);

        final QBTextView timeView = new QBTextView(ContextHolder.getAppContext());
        timeView.setPadding(ResourceUtils.dip2px(8), ResourceUtils.dip2px(8), ResourceUtils.dip2px(8), ResourceUtils.dip2px(8));
        timeView.setText("60帧耗时");
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(ResourceUtils.getDimensionPixelOffset(DimenIds.frameRateTextSize));
        layoutParmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParmas.gravity = Gravity.LEFT | Gravity.TOP;
        frame.addView(timeView, layoutParmas);

        // rotates 6 degrees per frame, so a full turn takes 60 frames
        final QBTextView rateView = new QBTextView(ContextHolder.getAppContext()) {
            // Both counters belong to this one view instance. frameCount doubles as the rotation
            // angle, and startTime marks when the current turn began.
            int frameCount = 0;
            long startTime = 0;

            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                frameCount += 6;
                // With 6 added per draw, the counter exceeds 360 on the 61st draw (366). The
                // elapsed milliseconds since startTime are shown, then the counter and startTime
                // restart.
                if (frameCount > 360) {
                    timeView.setText("60帧耗时:" + (System.currentTimeMillis() - startTime) + "ms");
                    startTime = System.currentTimeMillis();
                    frameCount = 0;
                }

                setRotation(frameCount);

                // Invalidating from inside draw schedules the next frame at once, which keeps the
                // loop running as fast as the view system redraws.
                invalidate();
            }
        };
        rateView.setText("帧率检测");
        rateView.setTextColor(Color.WHITE);
        rateView.setTextSize(ResourceUtils.getDimensionPixelOffset(DimenIds.frameRateTextSize));
        layoutParmas = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParmas.gravity = Gravity.CENTER;
        layoutParmas.topMargin = ResourceUtils.dip2px(8);
        rateView.setLayoutParams(layoutParmas);
        frame.addView(rateView, layoutParmas);

        // Closing removes the whole panel from FloatViewManager. That detaches the spinning view
        // and ends its redraw loop.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateView.clearAnimation();
                FloatViewManager.getInstance().removeFloatView(frame);
            }
        });
    }

    /**
     * Replaces updateDialog with a new cancelable loading dialog. showUpdateResult and
     * dismissCheckingDialog act on whichever dialog this field holds.
     */
    public void showCheckingDialog() {
        updateDialog = new LoadingDialog(context);
        updateDialog.setLoadingText(ResourceUtils
                .getString(R.string.setting_checkupdate_now_more));
        updateDialog.setCancelable(true);
        CancelButtonView checkDialogView = new CancelButtonView(context);

        checkDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateDialog != null) {
                    updateDialog.hide();
                    updateDialog.dismiss();
                }
            }
        });
        // The identity check stops an older dialog's late dismissal from clearing a newer dialog
        // stored in the field.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (updateDialog == dialog) {
                    updateDialog = null;
                }
            }
        });
        updateDialog.show();
    }

    /**
     * Update-service callback. Like the other two callbacks, it only posts to the main-looper
     * handler.
     */
    @Override
    public void onNoUpdate() {
        handler.sendEmptyMessage(msgUpdateSuccess);
    }

    /**
     * Passes the response as the message object, which the handler casts back to UpgradeRsp.
     */
    @Override
    public void onUpdateInfo(UpgradeRsp rsp) {
        handler.sendMessage(handler.obtainMessage(msgUpgradeInfo, rsp));
    }

    /**
     * Runs on the main thread through the handler. It swaps the loading text for the result, then
     * closes the dialog one second later. The icon argument is not shown. If the user has already
     * dismissed the dialog, nothing happens.
     */
    public void showUpdateResult(Drawable icon, String text) {
        if (updateDialog != null) {
            updateDialog.setLoadingText(text);
            // new Handler() binds to the calling thread's looper, which is main here because only
            // the main-looper handler calls this method. The delayed task checks the field again,
            // since the dialog may be gone by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (updateDialog != null) {
                        updateDialog.hide();
                        updateDialog.dismiss();
                    }
                }
            }, 1000);
        }
    }

    /**
     * isFinished picks the text: the tips text after a fresh plugin install, and the plain start
     * text when the tool was already present.
     */
    public void showPacketCaptureDialog(boolean isFinished) {
        String text = ResourceUtils
                .getString(R.string.mttpacket_startcapture_text);
        if (isFinished) {
            text = ResourceUtils
                    .getString(R.string.mttpacket_startcapture_tips_text);
        }

        DialogBuilder builder = new DialogBuilder();
        builder.setPositiveButton(ResourceUtils.getString(StringIds.dialogConfirm), 1);
        builder.setNegativeButton(ResourceUtils.getString(StringIds.dialogCancel), 3);

        final AlertDialog dialog = builder.create();
        dialog.setMessage(text, ResourceUtils.getColor(ColorIds.dialogMessage), ResourceUtils.getDimensionPixelSize(DimenIds.dialogMessageSize));
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // Launches the capture tool by action, with NEW_TASK because the application
                    // context is not an activity. The QUA and GUID are passed as extras.
                    case 100:
                        Intent intent = new Intent();
                        intent.setAction("com.tencent.mttpacketcapture.mttCaptureService");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("qua",
                                QBContext.getInstance().getService(IConfigService.class).getQUA(false, null,
                                        null));

                        String qguid = GUIDManager.getInstance().getStrGuid();
                        intent.putExtra("qguid", qguid);
                        ContextHolder.getAppContext().startActivity(intent);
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

    /**
     * Posts msgUpdateFailed, so the dialog shows the check-failed text before it auto-closes.
     */
    @Override
    public void onCheckFailed() {
        handler.sendEmptyMessage(msgUpdateFailed);
    }

    /**
     * Closes the checking dialog before opening sub-page 16 with the response in a Bundle under
     * "upgradeRsp". The response must be Serializable for putSerializable.
     */
    void showUpgradeInfo(UpgradeRsp rsp) {
        dismissCheckingDialog();
        Bundle data = new Bundle();
        data.putSerializable("upgradeRsp", rsp);
        this.openSubPage(16, data);
    }

    /**
     * Re-running initViews after the base refresh adds no duplicate views, because of its null
     * guards. It only reapplies the stored flags.
     */
    @Override
    public void refresh() {
        super.refresh();
        initViews();
    }

    /**
     * Does nothing when no dialog is showing. The dismiss listener clears the field afterwards.
     */
    public void dismissCheckingDialog() {
        if (updateDialog != null) {
            updateDialog.hide();
            updateDialog.dismiss();
        }
    }

    /**
     * Builds the menu labels at call time, so the tracing entry reads Start or Stop to match the
     * current MethodTracer state. Item positions map to the switch cases below.
     */
    public void showDebugMenu() {

        ArrayList<String> items = new ArrayList<String>();
        items.add("网络抓包");
        items.add("日志上传");
        items.add(MethodTracer.isTracing ? "Stop Method Tracing" : "Start Method Tracing");
        items.add("Feeds调试窗口");
        items.add("王卡信息");
        items.add("帧率检测");

        // The two extra entries, at positions 6 and 7, appear only when operation_log_flag is
        // stored as true. Without them the list ends at position 5.
        if (SettingManager2.getInstance().getBoolean("operation_log_flag", false)) {
            items.add("全路径埋点");
            items.add("埋点上报调试窗口");
        }

        // ListDialogBuilder takes a String array, so the list is copied in order. Positions stay
        // the same as in items.
        String[] strings = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            strings[i] = items.get(i);
        }

        ListDialogBuilder menuBuilder = new ListDialogBuilder();
        menuBuilder.setItems(strings);
        final ListDialog menu = menuBuilder.create();
        // With auto-dismiss off, each case must close the menu itself. Case 4 does not, so the
        // menu stays open behind its info dialog.
        menu.setAutoDismiss(false);
        menu.setOnItemClickListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        startPacketCaptureInstall();
                        menu.dismissDialog();
                        break;
                    case 1:
                        QBContext.getInstance().getService(IFrameworkDelegate.class).doHandleQBLogCmd();
                        menu.dismissDialog();
                        break;

                    case 2:
                        if (!MethodTracer.isTracing) {
                            MethodTracer.startTracing();
                        } else {
                            MethodTracer.stopTracing();
                        }
                        menu.dismissDialog();
                        break;
                    case 3:
                        QBContext.getInstance().getService(IFeedsService.class).showDebugDialog();
                        menu.dismissDialog();
                        break;
                    // Shows the debug info in its own dialog and also copies it to the clipboard.
                    // A failure to get the clipboard is swallowed after the dialog is already
                    // shown.
                    case 4: {
                        String curMsg = QBContext.getInstance().getService(ITencentSimService.class).getDebugInfo();
                        DialogBuilder builder = new DialogBuilder();
                        builder.setTitle("王卡信息").setMessage(curMsg).setCloseButton("关闭").create().show();
                        try {
                            ClipboardManager core = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            core.setText(curMsg);
                            MttToaster.show("已复制到剪贴板", Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                        }
                    }
                    break;
                    case 5:
                        showFrameRateTest();
                        menu.dismissDialog();
                        break;
                    case 6:
                        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams("qb://info").setWindowType(2));
                        menu.dismissDialog();
                        break;

                    case 7:
                        IReportDebugService server = QBContext.getInstance().getService(IReportDebugService.class);
                        if (null != server) {
                            server.showDebugWindow();
                        }
                        menu.dismissDialog();
                        break;

                    case 8:
                        menu.dismissDialog();
                        break;
                    case 9:
                        menu.dismissDialog();
                        break;
                    case 10:
                        menu.dismissDialog();
                        break;
                    case 11:
                        menu.dismissDialog();
                        break;
                }
            }
        });
        menu.showDialog();

        if (FeatureSwitch.getInstance().isX5Enabled()) {
            FeatureSwitch.getInstance().getDexFilePath();
        }
    }

    /**
     * If the capture package is already installed, its dialog is shown at once. Otherwise the
     * plugin URL is looked up, a package-added receiver is registered, and the download starts.
     * The dialog then appears after the install through that receiver.
     */
    public void startPacketCaptureInstall() {
        boolean packetCaptureInstalled = PackageUtils.getInstalledPKGInfo(
                "com.tencent.mttpacketcapture", ContextHolder.getAppContext()) != null;
        // Passing false selects the plain start text, because no fresh install took place.
        if (packetCaptureInstalled) {
            showPacketCaptureDialog(false);
            return;
        }

        QBPluginServiceImpl server = QBPluginServiceImpl.getInstance();
        try {
            QBPluginItemInfo info = server.getPluginInfo("com.tencent.mttpacketcapture", 1);
            if (info != null && !(TextUtils.isEmpty(info.mPackageName))) {
                // The receiver is created only once while it is non-null, so repeated menu taps
                // during a download do not register it twice.
                if (packetCaptureReceiver == null) {
                    // shows the capture dialog once the downloaded plugin is installed
                    packetCaptureReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                                // The data string has the form "package:<name>", and the
                                // 8-character "package:" prefix is cut off. The receiver
                                // unregisters itself and clears the field after the first match.
                                if (intent.getDataString().substring(8).equals("com.tencent.mttpacketcapture")) {
                                    showPacketCaptureDialog(true);
                                    ContextHolder.getAppContext().unregisterReceiver(packetCaptureReceiver);
                                    packetCaptureReceiver = null;
                                }
                            }
                        }
                    };
                    IntentFilter installFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                    installFilter.addDataScheme("package");
                    ContextHolder.getAppContext().registerReceiver(packetCaptureReceiver, installFilter);
                }

                // hasChooserDlg is false, so the plugin download starts without asking the user
                // where to save it.
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.url = info.mUrl;
                downloadInfo.hasChooserDlg = false;

                BaseDownloadManager.getInstance().startDownload(downloadInfo);
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        if (curTime - this.lastItemClickTime > 300) {
            this.lastItemClickTime = curTime;
        } else {
            return;
        }
        switch (v.getId()) {
            // Logs the action, shows the checking dialog, starts the manual update, and registers
            // this page for the result. The callbacks then drive the dialog through the handler.
            case 1000:
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(374);
                showCheckingDialog();
                QBContext.getInstance().getService(IUpgradeService.class).manualUpdate();
                QBContext.getInstance().getService(IUpgradeService.class).setUpdateInfoCallback(this);
                if (versionItem != null) {
                    versionItem.setNewFlag(false, null);
                }

                break;
            // No row in initViews is given id 1001. This case mirrors 1000 but clears the core
            // row's flag.
            case 1001:
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(375);
                showCheckingDialog();
                QBContext.getInstance().getService(IUpgradeService.class).manualUpdate();
                QBContext.getInstance().getService(IUpgradeService.class).setUpdateInfoCallback(this);

                if (coreVersionItem != null) {
                    coreVersionItem.setNewFlag(false, null);
                }
                break;
            // Opens sub-page 50 for the auto-update choice. The new value shows here the next time
            // refresh runs initViews.
            case 1099:
                openSubPage(50, null);
                break;
            // The introduction URL depends on isX5Enabled: help_url when it is on, help_url_lite
            // otherwise. Both open as window type 1 with the same source and stat codes.
            case 1002:
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(379);
                if (FeatureSwitch.getInstance().isX5Enabled()) {
                    FunctionWindowParams cParams = new FunctionWindowParams(
                            ResourceUtils.getString(R.string.help_url));
                    cParams.setWindowType(1).setFromWhere((byte) 13).setStatFrom(122).load();
                }
                else {
                    BrowserWindowManager.getInstance();
                    new FunctionWindowParams(ResourceUtils
                            .getString(R.string.help_url_lite))
                            .setWindowType(1).setFromWhere((byte) 13).setStatFrom(122).load();
                }

                break;
            case 1003:
                QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(
                        new FunctionWindowParams("https://res.example//tagapp/tbs/splash/index.html").setFromWhere((byte) 13).setStatFrom(123).setWindowType(33));
                break;
            // Builds the share bundle from string and bitmap resources and hands it to the
            // framework delegate as message 57.
            case 1004:
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(380);
                String title = ResourceUtils
                        .getString(StringIds.shareTitle);
                String content = ResourceUtils
                        .getString(StringIds.shareContent);
                String websiteUrl = ResourceUtils
                        .getString(StringIds.shareUrl);
                ShareBundle shareBundle = new ShareBundle(0);
                shareBundle.title = title;
                shareBundle.content = content;
                shareBundle.url = websiteUrl;
                shareBundle.shareType = 10;
                shareBundle.icon = ResourceUtils.getBitmap(DrawableIds.shareIcon);
                shareBundle.shareFrom = 9;

                if (shareBundle != null) {
                    QBContext.getInstance().getService(IFrameworkDelegate.class).handleMttMessage(
                            57, 0, 0, shareBundle, 0);

                } else {
                    MttToaster.show(StringIds.shareFailed,
                            Toast.LENGTH_SHORT);
                }
                break;

            // No row in initViews is given id 1008. This case opens a download page in window type
            // 2.
            case 1008: {
                FunctionWindowParams cParams = new FunctionWindowParams(
                        "https://pms.example/index?aid=act13&cid=qbdownload");
                cParams.setWindowType(2).setFromWhere((byte) 13).load();
            }
            break;

            case 1007:
                QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(378);
                String feedback = ResourceUtils.getString(R.string.help_feedback);
                new FunctionWindowParams(feedback).setWindowType(1).setFromWhere((byte) 13).load();
                break;


            case 1009:
                // three taps on the copyright within 20 seconds show the channel ids
                if (tapStartTime == 0) {
                    tapStartTime = System.currentTimeMillis();
                }
                ++tapCount;
                long currentTime = System.currentTimeMillis();
                // Worked example: taps at 0 s, 4 s and 9 s reach tapCount 3 inside the 20 s
                // window, so the toast shows and both fields reset. Taps at 0 s and then 25 s
                // reset on the second tap instead, and the next tap opens a new window.
                if (currentTime - tapStartTime <= 20000) {
                    if (tapCount >= 3) {
                        String channelID;
                        String factoryChannelID = AppInfoHolder.getAppInfoByID(AppInfoHolder
                                .AppInfoID.APP_INFO_FACTORY_CHANNEL_ID);
                        // Null ids keep their bare labels, so the toast still shows "factory : "
                        // and "current : " when AppInfoHolder returns nothing.
                        if (factoryChannelID != null) {
                            channelID = "factory : " + factoryChannelID;
                        } else {
                            channelID = "factory : ";
                        }

                        String curChannelId = "  current : ";
                        String currentID = AppInfoHolder.getAppInfoByID(
                                AppInfoHolder.AppInfoID.APP_INFO_CURRENT_CHANNEL_ID);
                        if (currentID != null) {
                            curChannelId += currentID;
                        }
                        channelID += curChannelId;
                        IConfigService wup = QBContext.getInstance().getService(IConfigService.class);
                        wup.getUserInfo();

                        String msg = ResourceUtils
                                .getString(R.string.setting_bd_channelid_tips_pre) + channelID;

                        MttToaster.show(msg, Toast.LENGTH_SHORT);
                        // Showing the channel ids also turns on real-time stat logging through
                        // StatManager.
                        StatManager.getInstance().enableRealTimeLog();
                        tapStartTime = 0;
                        tapCount = 0;
                    }
                } else {
                    // The tap that arrives after the window has passed only clears the state. It
                    // does not start a new window.
                    tapStartTime = 0;
                    tapCount = 0;
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Moves the view only when its laid-out bottom sits above height minus the margin. On a
        // page taller than its content this pushes the text down, and when the content already
        // fills the page the normal position is kept.
        if (copyrightView.getBottom() < getHeight()
                - ResourceUtils
                .getDimensionPixelOffset(R.dimen.setting_copyright_margin_vertical)) {
            copyrightView.layout(copyrightView.getLeft(),
                    getHeight()
                            - ResourceUtils
                            .getDimensionPixelOffset(R.dimen.setting_copyright_margin_vertical)
                            - copyrightView.getHeight(),
                    copyrightView.getRight(),
                    getHeight()
                            - ResourceUtils
                            .getDimensionPixelOffset(R.dimen.setting_copyright_margin_vertical));
        }
    }

}
