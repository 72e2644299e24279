/*
 * onPageInit must run first: it loads colours and sizes into fields and turns the bundle's
 * "filePath" into an FSFileInfo. createContentView then builds a centred column with a title,
 * icon, name, size and install button. As its last step it registers a fresh ApkInfoLoader with
 * the shared TaskManager, and onDestroy unregisters it. The views, file info and main-thread
 * handler are package-private so same-package classes can reach them.
 */
package com.zalrovia.openmaster.base.ui.filecategory.apk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.task.TaskCallback;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.browser.file.store.FileInfoUtils;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;

import java.io.File;

/**
 * Shows an APK's icon, name and size with an install button. The icon, name and size are read
 * off the main thread by an ApkInfoLoader that the TaskManager runs.
 */
public class ApkViewerPage extends FunctionPageBase
{
    /**
     * Pixel sizes and colours stay 0 until initResources fills them.
     */
    private int iconMargin;
    private int iconSize;
    private int titleColor;
    private int sizeColor;
    private int buttonHeight;
    private int buttonWidth;
    private int buttonTopMargin;
    private int buttonTextColor;
    private LinearContainer rootLayout = null;
    /**
     * Left empty by this class; nothing shown here sets their content.
     */
    LabelView sizeText = null;
    LabelView nameText = null;
    ImageView iconView = null;
    String filePath;
    private TaskCallback apkInfoLoader = null;
    FSFileInfo fileInfo = null;
    Drawable iconDrawable = null;
    /**
     * Bound to the main looper when the page is constructed, so anything posted to it runs on the
     * UI thread whichever thread posts it.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    private void initResources()
    {
        this.iconSize = MttResources.getDimensionPixelSize(2131361794);
        this.iconMargin = MttResources.getDimensionPixelSize(2131361798);
        this.titleColor = MttResources.getColor(2131296257);
        this.sizeColor = MttResources.getColor(2131296258);
        this.buttonHeight = MttResources.getDimensionPixelSize(2131361795);
        this.buttonWidth = MttResources.getDimensionPixelSize(2131361797);
        this.buttonTopMargin = MttResources.getDimensionPixelSize(2131361796);
        this.buttonTextColor = MttResources.getColor(2131296256);
    }

    /**
     * Unregisters any earlier loader first, so calling this twice never leaves two registered;
     * each new loader is given this page.
     */
    private void startApkInfoLoader()
    {
        if (this.apkInfoLoader != null)
            TaskManager.getInstance().unregisterCallback(this.apkInfoLoader);
        this.apkInfoLoader = new ApkInfoLoader(this);
        TaskManager.getInstance().registerCallback(this.apkInfoLoader);
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onHide()
    {
    }

    @Override
    protected View createContentView()
    {
        this.rootLayout = new LinearContainer(this.context);
        this.rootLayout.setBackgroundColor(MttResources.getColor(2131296449));
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        LabelView titleText = new LabelView(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Reads fields set by initResources. If the view is built before onPageInit, these are
        // still 0, so sizes are zero and colours are transparent.
        titleText.setTextColor(this.titleColor);
        titleText.setTextSize(MttResources.getDimensionPixelSize(2131362069));
        titleText.setText(MttResources.getString(2131492868));
        this.rootLayout.addView(titleText, lp);
        this.iconView = new ImageView(this.context);
        // The icon is a square of iconSize on each side, with iconMargin above it.
        lp = new LinearLayout.LayoutParams(this.iconSize, this.iconSize);
        lp.setMargins(0, this.iconMargin, 0, 0);
        this.rootLayout.addView(this.iconView, lp);
        // One params object is shared by nameText and sizeText, so both get the same iconMargin
        // top gap.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, this.iconMargin, 0, 0);
        this.nameText = new LabelView(this.context);
        this.nameText.setTextColor(this.titleColor);
        this.nameText.setTextSize(MttResources.getDimensionPixelSize(2131362069));
        this.rootLayout.addView(this.nameText, lp);
        this.sizeText = new LabelView(this.context);
        this.sizeText.setTextColor(this.sizeColor);
        this.sizeText.setTextSize(MttResources.getDimensionPixelSize(2131362065));
        this.rootLayout.addView(this.sizeText, lp);
        // The button has a fixed width and height rather than stretching to the column.
        lp = new LinearLayout.LayoutParams(this.buttonWidth, this.buttonHeight);
        lp.setMargins(0, this.buttonTopMargin, 0, 0);
        LabelView installButton = new LabelView(this.context);
        installButton.setTextColor(this.buttonTextColor);
        installButton.setTextSize(MttResources.getDimensionPixelSize(2131362069));
        installButton.setText(MttResources.getString(2131493000));
        installButton.setBackgroundDrawable(DrawableUtils.createStateListDrawable(MttResources.getDrawable(2130837513),
                MttResources.getDrawable(2130837514)));
        installButton.setGravity(Gravity.CENTER);
        this.rootLayout.addView(installButton, lp);
        installButton.setOnClickListener(new InstallClickListener(this));
        this.rootLayout.setGravity(Gravity.CENTER);
        // FrameLayout params make the root fill its parent, so the centred column sits in the
        // middle of the page.
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Started only after every view exists, so the views the loader may fill are already in
        // place.
        startApkInfoLoader();
        return this.rootLayout;
    }

    @Override
    public void onPageInit()
    {
        initResources();
        // The bundle must carry "filePath"; a null path makes the File constructor throw
        // NullPointerException.
        Bundle params = this.functionWindow.getBundle();
        this.filePath = params.getString("filePath");
        this.fileInfo = FileInfoUtils.getFileInfo(new File(this.filePath));
    }

    @Override
    public void onDestroy()
    {
        // Runs the base teardown before the loader is removed from TaskManager.
        super.onDestroy();
        // Unregisters the callback registered in createContentView. If the view was never created,
        // apkInfoLoader is still null when passed here.
        TaskManager.getInstance().unregisterCallback(this.apkInfoLoader);
    }
}
