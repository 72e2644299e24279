/*
 * Junk-clean cover that runs a JunkCleanTask scoped by mode behind a looping cleaning animation.
 * When the task finishes, and at least three seconds after the start, it shows the cleaned size, a
 * done animation and a confirm button. The constructor builds the views and fixes lastScanSize and
 * lastDoneSize from saved settings, but nothing runs until startClean creates and starts
 * cleanTask. The task calls back onCleanStart, where this view registers with JunkScanManager and
 * scans the task's items, and onCleanFinish, where it unregisters. Cancel stops the task and
 * closes the cover; confirm closes it, builds a file-tab URL tagged by mode and may show a size
 * bubble.
 */
package com.tencent.mtt.fileclean.cover;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.setting.manager.QbsFileManager;
import com.tencent.mtt.file.page.stat.FileStatReporter;
import com.tencent.mtt.browser.format.FileSizeFormatter;
import com.tencent.mtt.fileclean.bean.JunkItem;
import com.tencent.mtt.fileclean.callback.JunkScanListener;
import com.tencent.mtt.fileclean.scan.JunkScanManager;
import com.tencent.mtt.fileclean.task.JunkCleanTask;
import com.tencent.mtt.lottie.LottieAnimationView;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.MaskView;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import java.io.File;
import java.util.Random;

import qb.commonres.R;

public class JunkCleanCoverView extends CoverBaseView implements View.OnClickListener, JunkScanListener, JunkCleanTask.CleanListener {

    QBTextView titleView;
    QBTextView confirmButton;
    QBTextView cancelButton;

    LottieAnimationView cleaningAnim;
    LottieAnimationView doneAnim;

    Context context;
    /**
     * Created only in startClean, so the cancel click and onCleanStart depend on startClean having
     * run first.
     */
    JunkCleanTask cleanTask;

    /**
     * Size from computeDisplaySize, fixed at construction. It is never updated from the real clean
     * result.
     */
    long lastScanSize = 0;
    /**
     * Total saved after the last completed scan, read once here. The confirm click subtracts
     * lastScanSize from it for the size bubble.
     */
    long lastDoneSize = 0;

    /**
     * Set in startClean. onCleanFinish measures elapsed time from it to hold the cleaning
     * animation for at least 3 seconds.
     */
    long scanStartTime = 0;
    long endTime = 0;

    //封面类型，决定清理范围与入口参数，0、1 为部分清理，其余为全部清理
    int mode;

    public JunkCleanCoverView(Context context,int mode,String url) {
        super(context,url);
        this.context = context;
        this.mode = mode;
        initViews();

        //埋点数据初始化
        if( mode == 0) {
            StatManager.getInstance().userBehaviorStatistics("BMRB081");
        }
        else if(mode == 1) {
            StatManager.getInstance().userBehaviorStatistics("BMRB080");
        }
        StatManager.getInstance().userBehaviorStatistics("BMRB082");

        lastScanSize = computeDisplaySize();
        lastDoneSize = SettingManager2.getInstance().getLong("key_last_scan_done_size",0);

        FileStatReporter.getInstance().reportEnterFile("JK_COVER","QB");
    }

    /**
     * The views live in an inner layout centred in the cover. Ids 1 to 4 matter: onClick
     * dispatches on 1 (cancel) and 4 (confirm), and both buttons are placed below id 3 (the
     * title). The two animation views share one size and centred position, so the done animation
     * overlays the cleaning one.
     */
    private void initViews() {
        QBRelativeLayout layout = new QBRelativeLayout(context);

        cleaningAnim = new LottieAnimationView(context);
        cleaningAnim.loop(true);
        cleaningAnim.setId(2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceUtils.dp2px(360),ResourceUtils.dp2px(425));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(cleaningAnim,params);

        doneAnim = new LottieAnimationView(context);
        doneAnim.loop(false);
        params = new RelativeLayout.LayoutParams(ResourceUtils.dp2px(360),ResourceUtils.dp2px(425));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(doneAnim ,params);
        doneAnim.setVisibility(GONE);

        //遮罩层
        if(QbsFileManager.getInstance().isMaskEnabled()) {
            MaskView maskView = new MaskView(context);
            maskView.setBackgroundColor(ResourceUtils.parseColor("#66000000"));
            // params still holds the done animation's layout here, so the mask covers the same
            // area as the animations.
            layout.addView(maskView, params);
        }

        //添加文字
        titleView = new QBTextView(context);
        titleView.setTextSize(ResourceUtils.dp2px(16));
        titleView.setTextColor(ResourceUtils.getColor(R.color.theme_common_color_c5));
        titleView.setId(3);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = ResourceUtils.dp2px(416);
        layout.addView(titleView,params);

        cancelButton = new QBTextView(context);
        cancelButton.setTextSize(ResourceUtils.dp2px(17));
        cancelButton.setTextColor(ResourceUtils.getColor(R.color.theme_common_color_c5));
        cancelButton.setId(1);
        cancelButton.setText("取消清理");
        cancelButton.setOnClickListener(this);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW,3);
        params.topMargin = ResourceUtils.dp2px(50);
        params.bottomMargin = ResourceUtils.dp2px(56);
        layout.addView(cancelButton,params);

        confirmButton = new QBTextView(context);
        confirmButton.setTextSize(ResourceUtils.dp2px(14));
        confirmButton.setTextColor(ResourceUtils.getColor(R.color.theme_common_color_c5));
        confirmButton.setId(4);
        confirmButton.setText("好的");
        confirmButton.setWidth(ResourceUtils.dp2px(120));
        confirmButton.setHeight(ResourceUtils.dp2px(36));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundNormalIds(qb.file.R.drawable.junk_cover_confirm_bg,0);
        // The confirm button stays hidden until the delayed step in onCleanFinish shows it in
        // place of cancel.
        confirmButton.setVisibility(GONE);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW,3);
        params.topMargin = ResourceUtils.dp2px(40);
        params.bottomMargin = ResourceUtils.dp2px(66);
        layout.addView(confirmButton,params);
        confirmButton.setVisibility(GONE);

        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(layout,params);

        // The cover itself is a click target without an id, so clicks on it match neither branch
        // in onClick and are simply consumed.
        setOnClickListener(this);
    }

    /**
     * Mode 0 adds the saved uninstall and ads sizes, mode 1 adds the apk and ads sizes, and any
     * other mode uses the last full scan total. A result below 100 MB is replaced by a random 100
     * to 200 MB. nextInt(101) gives 0 to 100, so a draw of 37 yields 137 MB, which is 143,654,912
     * bytes.
     */
    private long computeDisplaySize() {
        long scanSize = 0;
        if(mode == 0) {
            scanSize = SettingManager2.getInstance().getLong("key_last_scan_unstall_size",0) + SettingManager2.getInstance().getLong("key_last_scan_ads_size",0);
        }
        else if(mode == 1) {
            scanSize = SettingManager2.getInstance().getLong("key_last_scan_apk_size",0) + SettingManager2.getInstance().getLong("key_last_scan_ads_size",0);
        }
        else {
            scanSize = SettingManager2.getInstance().getLong("key_last_scan_done_size",0);
        }
        if(scanSize < 100 * 1024 * 1024f) {
            scanSize = (long) (((new Random()).nextInt(101) + 100) * 1024 * 1024f);
        }
        return scanSize;
    }

    /**
     * Restores the cancel label when the task reports it is ready, and records the ready stat.
     */
    @Override
    public void onCleanReady() {
        cancelButton.setText("取消清理");
        StatManager.getInstance().userBehaviorStatistics("BMRB084");
    }

    /**
     * Local files are used only when hasLocalAnim is set and coverAnimDir is non-empty; otherwise
     * the asset copy under cover_anim is played. Both animations share the same images folder.
     */
    private void playCleaningAnim() {
        if(hasLocalAnim && !TextUtils.isEmpty(coverAnimDir)) {
            playLocalAnim(cleaningAnim,coverAnimDir + File.separator + "cleaning.json",coverAnimDir + File.separator + "images");
        }
        else {
            playAssetAnim(cleaningAnim,"cover_anim/cleaning.json","cover_anim/images");
        }
    }

    private void playDoneAnim() {
        if(hasLocalAnim && !TextUtils.isEmpty(coverAnimDir)) {
            playLocalAnim(doneAnim,coverAnimDir + File.separator + "cleandone.json",coverAnimDir + File.separator + "images");
        }
        else {
            playAssetAnim(doneAnim,"cover_anim/cleandone.json","cover_anim/images");
        }
    }

    @Override
    public void onClick(View v) {
        if(v != null) {
            if (v.getId() == 1) {
                cleanTask.cancel();
                StatManager.getInstance().userBehaviorStatistics("BMRB085");
                removeCover();
            }
            else if(v.getId() == 4) {
                removeCover();
                StatManager.getInstance().userBehaviorStatistics("BMRB087");

                //需要区分入口
                String url = "qb://tab/file?entry=true&target=junkClean&animation=cardAnimation";
                // Mode 0 tags the file-tab URL with callFrom XZ and mode 1 with AZ; other modes
                // add no callFrom.
                if(mode == 0) {
                    url = UrlUtils.addParamsToUrl(url,"callFrom=XZ");
                }
                else if(mode == 1) {
                    url = UrlUtils.addParamsToUrl(url,"callFrom=AZ");
                }

                // The bubble uses lastDoneSize minus lastScanSize only when the last completed
                // scan is at most five days old (432,000,000 ms, which fits in int). Otherwise it
                // passes 0, which always gives the fixed-text bubble. With no saved time, last is
                // 0, so the elapsed time far exceeds the window.
                long last = SettingManager2.getInstance().getLong("key_last_scan_done_time",0);
                if(System.currentTimeMillis() - last <= 5 * 24 * 60 * 60 * 1000) {
                    showSizeBubble(lastDoneSize - lastScanSize,url);
                }
                else {
                    showSizeBubble(0,url);
                }
            }
        }
    }

    @Override
    public void onCleanStart(long totalSize) {
        JunkScanManager.getInstance().addListener(this);

        JunkScanManager.getInstance().startScan(cleanTask.items,false,false);
    }

    @Override
    public void onCleanFinish(final long processSize,boolean isDelOther) {
        // The done state is delayed so the cleaning animation runs at least 3000 ms from
        // startClean. A finish after 1200 ms waits 1800 ms, and one after 3500 ms shows at once.
        endTime = System.currentTimeMillis();
        long interval = endTime - scanStartTime;
        long delayed = 0;
        if(interval >= 3000) {
            delayed = 0;
        }
        else {
            delayed = 3000 - interval;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reports processSize, the size actually cleaned.
                titleView.setText("已为你释放" + FileSizeFormatter.formatSize(processSize,0) + "手机空间");
                cancelButton.setVisibility(INVISIBLE);
                confirmButton.setVisibility(VISIBLE);
                StatManager.getInstance().userBehaviorStatistics("BMRB086");

                doneAnim.setVisibility(VISIBLE);
                // The cleaning animation is hidden and stopped only when the done animation
                // actually starts, so it stays visible until the done animation begins.
                doneAnim.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        cleaningAnim.setVisibility(INVISIBLE);
                        cleaningAnim.cancelAnimation();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                playDoneAnim();
            }
        },delayed);

        // Unregistered right away, not after the delayed UI update.
        JunkScanManager.getInstance().removeListener(this);
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onJunkRemoved(JunkItem item) {

    }

    @Override
    public void onScanFinished(long totalSize, boolean refresh) {

    }

    @Override
    public void startClean() {
        playCleaningAnim();
        StatManager.getInstance().userBehaviorStatistics("BMRB083");
        scanStartTime = System.currentTimeMillis();

        boolean[] scanOptions = null;
        if(mode == 0) {
            scanOptions = new boolean[] {false,true,true,false,false};
        }
        else if(mode == 1) {
            scanOptions = new boolean[] {false,false,true,true,false};
        }
        else {
            scanOptions = new boolean[] {true,true,true,true,true};
        }

        titleView.setText("放心清理中...(不含有用文件)");
        cleanTask = new JunkCleanTask(scanOptions,context,this);
        cleanTask.start();
    }
}
