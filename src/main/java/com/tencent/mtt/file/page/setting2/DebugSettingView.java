/*
 * Builds a debug panel under a title bar. Its buttons call LogShareUtils to share or export data,
 * another button cycles FileLog.logMode and saves it through SettingStore, and a text view shows
 * the ImageFileStats summary. The summary is kept current by a chain of delayed posts: the
 * constructor schedules the first refresh after 5000 ms, and each refreshLogInfo call posts a
 * tick. That tick reads the shared refreshing flag and either refreshes again or records in
 * refreshEnded that the chain stopped. pauseRefresh and resumeRefresh only work through these two
 * flags, and posted runnables run on the UI thread.
 */
package com.tencent.mtt.file.page.setting2;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.store.FileLog;
import com.tencent.mtt.browser.file.store.LogShareUtils;
import com.tencent.mtt.external.imagefileinfo.ImageFileStats;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.container.ContentLayout;
import com.tencent.mtt.view.widget.TextItemView;

import qb.file.R;

public class DebugSettingView extends BasePageView {
    private final ContentLayout contentLayout;
    private final TextItemView logModeButton;
    private final QBTextView logInfoText;
    private final PageContext qbContext;
    private TitleBarView titleBar = null;
    /**
     * Read by each pending tick when it fires. It starts true, so the chain keeps going until a
     * pause.
     */
    private boolean refreshing = true;
    /**
     * Set only by a tick that found refreshing false and posted nothing more. This lets
     * resumeRefresh restart the chain only when no tick is still pending, so two chains never run
     * side by side.
     */
    private boolean refreshEnded = false;

    public DebugSettingView(PageContext pageContext) {
        super(pageContext.context);
        qbContext = pageContext;

        titleBar = new TitleBarView(getContext());
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back goes through the PageContext navigator, not through this view.
                qbContext.navigator.back();
            }
        });
        titleBar.setTitle("文件设置");
        setTopBarView(titleBar, null);
        setTopBarHeight(ResourceUtils.dp(48));

        contentLayout = new ContentLayout(pageContext.context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // This button and the next four share one layout: full width, 40dp high, 15dp top margin
        // and the common button background. Only the label and the LogShareUtils call or action
        // differ.
        TextItemView shareDataButton1 = new TextItemView(pageContext.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(40));
        layoutParams.topMargin = ResourceUtils.dp(15);
        shareDataButton1.setLayoutParams(layoutParams);
        shareDataButton1.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        shareDataButton1.setTextColorNormalIds(R.color.theme_common_color_a5);
        shareDataButton1.setText("分享数据库1");
        shareDataButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogShareUtils.shareFileStoreDatabase();
            }
        });
        contentLayout.addView(shareDataButton1);

        TextItemView shareDataButton2 = new TextItemView(pageContext.context);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(40));
        layoutParams.topMargin = ResourceUtils.dp(15);
        shareDataButton2.setLayoutParams(layoutParams);
        shareDataButton2.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        shareDataButton2.setTextColorNormalIds(R.color.theme_common_color_a5);
        shareDataButton2.setText("分享数据库2");
        shareDataButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogShareUtils.shareStoryAlbumDatabase();
            }
        });
        contentLayout.addView(shareDataButton2);

        logModeButton = new TextItemView(pageContext.context);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(40));
        layoutParams.topMargin = ResourceUtils.dp(15);
        logModeButton.setLayoutParams(layoutParams);
        logModeButton.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        logModeButton.setTextColorNormalIds(R.color.theme_common_color_a5);
        // The label is built from the current static FileLog.logMode, so it shows whatever mode is
        // already in effect when the view opens.
        logModeButton.setText(buildLogModeText());
        logModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLogMode();
            }
        });
        contentLayout.addView(logModeButton);


        TextItemView shareLogButton = new TextItemView(pageContext.context);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(40));
        layoutParams.topMargin = ResourceUtils.dp(15);
        shareLogButton.setLayoutParams(layoutParams);
        shareLogButton.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        shareLogButton.setTextColorNormalIds(R.color.theme_common_color_a5);
        shareLogButton.setText("分享短暂日志文件（写在本地sdcard中）");
        shareLogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogShareUtils.shareShortLog();
            }
        });
        contentLayout.addView(shareLogButton);

        TextItemView exportPluginDbBtn = new TextItemView(pageContext.context);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dp(40));
        layoutParams.topMargin = ResourceUtils.dp(15);
        exportPluginDbBtn.setLayoutParams(layoutParams);
        exportPluginDbBtn.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        exportPluginDbBtn.setTextColorNormalIds(R.color.theme_common_color_a5);
        exportPluginDbBtn.setText("导出插件db");
        exportPluginDbBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogShareUtils.exportPluginDb();
            }
        });
        contentLayout.addView(exportPluginDbBtn);

        logInfoText = new QBTextView(pageContext.context);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourceUtils.dp(15);
        logInfoText.setLayoutParams(layoutParams);
        logInfoText.setBackgroundNormalIds(qb.common.Drawables.buttonBackground, 0);
        logInfoText.setTextColorNormalIds(R.color.theme_common_color_a5);
        // The summary is filled in at once, so the text is not empty during the 5 seconds before
        // the first refresh.
        logInfoText.setText(ImageFileStats.getInstance().getSummary());
        contentLayout.addView(logInfoText);


        setContentView(contentLayout);
        applyLayout();
        // The first tick calls refreshLogInfo without checking refreshing. A pause within the
        // first 5 seconds still gets one refresh, and the flag takes effect from the following
        // tick on.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLogInfo();
            }
        }, 5000);
    }

    // Cycles the log mode 0 -> 1 -> 2 -> 0 and stores the new mode
    private void switchLogMode() {
        // FileLog.logMode is a shared static field, so the change applies to all logging at once.
        // For example, mode 2 becomes 3 and wraps to 0, and any value above 2 also lands on 0.
        FileLog.logMode += 1;
        if (FileLog.logMode > 2) {
            FileLog.logMode = 0;
        }
        // The new mode is stored as well as set in memory.
        SettingStore.getInstance().setLogMode(FileLog.logMode);

        // The label is rebuilt after the change so the button names the mode now in effect.
        logModeButton.setText(buildLogModeText());

    }

    @NonNull
    private String buildLogModeText() {
        // Only 0, 1 and 2 have labels. Any other value, such as a negative mode, gets the "unknown
        // mode" text.
        if (FileLog.logMode == 0) {
            return "日志模式设置：开发日志（Logs.d)【点击切换下一模式】";
        } else if (FileLog.logMode == 1) {
            return "日志模式设置：长久日志（Logs.i)【点击切换下一模式】";
        } else if (FileLog.logMode == 2) {
            return "日志模式设置：短暂日志（FileUtil)【点击切换下一模式】";
        } else {
            return "日志模式设置：不知道日志模式【点击切换下一模式】";
        }
    }

    // Updates the stats text and schedules the next update every 5 seconds while refreshing is on
    private void refreshLogInfo() {
        logInfoText.setText(ImageFileStats.getInstance().getSummary());
        // The text view is WRAP_CONTENT in height, so a longer or shorter summary needs a new
        // layout pass; invalidate then redraws.
        requestLayout();
        invalidate();
        // When refreshing is false the runnable ends the chain without posting again; a later
        // resumeRefresh starts it again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the tick fires, not when it was posted. A pause followed
                // by a resume before the tick fires therefore continues the same chain.
                if (refreshing) {
                    refreshLogInfo();
                } else {
                    refreshEnded = true;
                }
            }
        }, 5000);

    }

    public void pauseRefresh() {
        // The pending callback is not removed. The chain stops at its next tick, which then sets
        // refreshEnded.
        refreshing = false;
    }

    public void resumeRefresh() {
        refreshing = true;
        // If a tick is still pending, setting refreshing back to true is enough for it to
        // continue. Calling refreshLogInfo here as well would start a second chain.
        if (refreshEnded) {
            refreshEnded = false;
            // Restarting refreshes right away instead of waiting another 5 seconds.
            refreshLogInfo();
        }
    }
}
