/*
 * Builds a scrollable details page for one installed app: a header card with icon, name, code
 * size, version, package name and optional detail text, an optional section listing the install
 * path and the app's folders found on storage, and buttons to launch the app or open its system
 * details. createContentView runs initDimensions, loadFolders and buildLayout in that order,
 * because the builders read the dimension fields and folderItems. setAppInfo must be called before
 * the content view is created, since every builder dereferences appInfo. On each resume the page
 * checks that the package still exists and either shows a dialog or requests its sizes, which come
 * back through onPackageStats. Long-pressing any label copies its text to the clipboard.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppScanner;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.appmanager.PackageStatsListener;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryFileListView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.engine.feature.FeatureSwitch;
import com.zalrovia.openmaster.engine.scan.ScanTask;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.task.TaskCallback;
import com.tencent.mtt.base.task.TaskManager;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.mtt.base.utils.StorageUtils;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.widget.ButtonLayout;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;
import com.tencent.mtt.uifw2.base.ui.widget.LoadingButton;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page itself is the click, long-click and package-stats listener, so the same instance is
 * handed to the buttons, every value label and AppScanner.queryPackageSize.
 */
public class AppDetailPage extends FunctionPageBase implements OnClickListener, OnLongClickListener, PackageStatsListener {
    /**
     * Created only in createSizeSection when FeatureSwitch is enabled and null otherwise;
     * onPackageStats and the folder block's top margin both test it for null.
     */
    LabelView appSizeView;
    /**
     * Created only when at least one folder item exists.
     */
    LabelView folderSizeView;
    LoadingButton appSizeButton;
    LoadingButton folderSizeButton;
    long lastRefreshTime = 0;
    long lastCheckTime = 0;
    /**
     * Last dialog opened by showDialog; it is dismissed before a replacement is built, so a new
     * call does not stack dialogs from this page.
     */
    BaseDialog dialog = null;
    /**
     * Read by every builder, onClick and onResume without a null check, so it must be set before
     * any of them runs.
     */
    private InstalledAppInfo appInfo;
    /**
     * Card background shared by the header, the size section and the button group.
     */
    private int backgroundResId;
    private Drawable dividerDrawable;
    private int iconSize;
    private int iconMarginRight;
    private int iconMarginBottom;
    private int primaryTextColor;
    private int titleTextSize;
    private int versionTextColor;
    private int versionTextSize;
    private int labelColor;
    private int labelTextSize;
    private int valueTextColor;
    private int rowMarginTop;
    private int buttonHeight;
    private int buttonTextColor;
    private int buttonTextSize;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int cardPaddingLeft;
    private int cardPaddingTop;
    private int cardPaddingRight;
    private int cardPaddingBottom;
    private int itemSpacing;
    private int sectionSpacing;
    private int sectionTopMargin;
    private int loadingMarginLeft;
    private int sectionMarginTop;
    private int sectionTextSize;
    private ScrollView scrollView;
    private LinearContainer contentLayout;
    private LinearContainer folderContainer;

    /**
     * Detail rows built by addFolderViews, in the same order as folderItems.
     */
    private ArrayList folderViews = new ArrayList();

    /**
     * Filled by loadFolders with one entry for each pair of folder and storage root where that
     * folder exists.
     */
    ArrayList /* <FolderItem> */ folderItems;
    private ScanTask scanTask = null;
    private Handler handler = new MessageHandler(this);
    /**
     * Both callbacks are unregistered and cleared by cancelTasks when the page is destroyed.
     */
    private TaskCallback appSizeTask = null;
    private TaskCallback folderSizeTask = null;

    /**
     * Same as the four-argument form with a top margin, for every row after the first.
     */
    private View createRow(int id, String title, String content) {
        return createRow(id, title, content, true);
    }

    /**
     * Builds a horizontal row of a label and a value, tagged with the given id; the value stays on
     * one line and is cut at the end with an ellipsis. Passing false for hasMarginTop lets the
     * first row sit flush under the icon.
     */
    private View createRow(int id, String title, String content, boolean hasMarginTop) {
        LinearContainer layout = new LinearContainer(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (hasMarginTop) {
            lp.setMargins(0, rowMarginTop, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setId(id);

        LabelView labelView = new LabelView(context);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView.setTextSize(labelTextSize);
        labelView.setTextColor(labelColor);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        // The colon is the full-width form, matching formatLabel.
        labelView.setText(title + "：");

        LabelView valueView = new LabelView(context);
        valueView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextSize(labelTextSize);
        valueView.setTextColor(primaryTextColor);
        valueView.setSingleLine();
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setText(content);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setBackgroundDrawable(DrawableUtils.createStateListDrawable(0,
                MttResources.getColor(2131296287)));
        // A long press copies the value through onLongClick.
        valueView.setOnLongClickListener(this);

        layout.addView(labelView);
        layout.addView(valueView);
        return layout;
    }

    /**
     * Builds a multi-line, justified path label; marginBottom separates consecutive paths in the
     * size section.
     */
    private View createPathView(String path, int marginBottom) {
        LabelView tv = new LabelView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, marginBottom);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(valueTextColor);
        tv.setTextSize(labelTextSize);
        tv.setSingleLine(false);
        tv.setJustifyTextEnable(true);
        tv.setText(path);
        tv.setBackgroundDrawable(DrawableUtils.createStateListDrawable(0,
                MttResources.getColor(2131296287)));

        // The listener keeps the page and the path, so a click can reach back into this page with
        // that path.
        tv.setOnClickListener(new PathClickListener(this, path));

        tv.setOnLongClickListener(this);
        return tv;
    }

    /**
     * An empty or null size gives just the title and colon, e.g. "Size："; otherwise the size goes
     * in brackets, e.g. title "Size" and size "12 MB" give "Size：(12 MB)".
     */
    private String formatLabel(String title, String size) {
        if (TextUtils.isEmpty(size)) {
            return title + "：";
        } else {
            return String.format("%s：(%s)", title, size);
        }
    }

    /**
     * Builds a vertical row with the label above a wrapping value; both click and long-click are
     * wired on the value only.
     */
    private View createDetailRow(String title, String content) {
        LinearContainer layout = new LinearContainer(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        LabelView labelView = new LabelView(context);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        labelView.setSingleLine();
        labelView.setText(title);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextColor(labelColor);
        labelView.setTextSize(labelTextSize);

        LabelView valueView = new LabelView(context);
        valueView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setTextColor(valueTextColor);
        valueView.setTextSize(labelTextSize);
        valueView.setSingleLine(false);
        valueView.setText(content);
        valueView.setBackgroundDrawable(DrawableUtils.createStateListDrawable(0,
                MttResources.getColor(2131296287)));
        valueView.setOnClickListener(new DetailClickListener(this, content));

        valueView.setOnLongClickListener(this);
        layout.addView(labelView);
        layout.addView(valueView);
        return layout;
    }

    /**
     * Does nothing when the path no longer exists, so a folder deleted after the page was built is
     * ignored silently; otherwise hands the file to CategoryFileListView.open.
     */
    final void openFile(String path) {
        if (new File(path).exists()) {
            CategoryFileListView.open(context, new File(path), null);
        }
    }

    /**
     * Must run before buildLayout, since every view builder reads these fields. Page padding uses
     * fixed dip values converted to pixels; the rest come from resources, and labelTextSize and
     * versionTextSize read the same dimension.
     */
    private void initDimensions() {
        paddingTop = MttResources.dip2px(15);
        paddingLeft = MttResources.dip2px(10);
        paddingRight = MttResources.dip2px(10);
        paddingBottom = MttResources.dip2px(15);
        cardPaddingTop = MttResources.getDimensionPixelSize(2131361865);
        cardPaddingLeft = MttResources.getDimensionPixelSize(2131361863);
        cardPaddingRight = MttResources.getDimensionPixelSize(2131361864);
        cardPaddingBottom = MttResources.getDimensionPixelSize(2131361862);
        backgroundResId = 2130837508;
        dividerDrawable = new ColorDrawable(MttResources.getColor(2131296259));
        sectionMarginTop = MttResources.getDimensionPixelSize(2131361866);
        iconSize = MttResources.getDimensionPixelSize(2131361860);
        iconMarginRight = MttResources.getDimensionPixelSize(2131361859);
        primaryTextColor = MttResources.getColor(2131296288);
        titleTextSize = MttResources.getDimensionPixelSize(2131361853);
        versionTextColor = MttResources.getColor(2131296450);
        versionTextSize = MttResources.getDimensionPixelSize(2131361861);
        iconMarginBottom = MttResources.getDimensionPixelSize(2131361858);
        labelColor = MttResources.getColor(2131296290);
        labelTextSize = MttResources.getDimensionPixelSize(2131361861);
        rowMarginTop = MttResources.getDimensionPixelSize(2131361869);
        buttonTextColor = MttResources.getColor(2131296283);
        buttonHeight = MttResources.dip2px(55);
        buttonTextSize = MttResources.getDimensionPixelSize(2131361799);

        sectionTextSize = MttResources.getDimensionPixelSize(2131361857);
        valueTextColor = MttResources.getColor(2131296289);
        itemSpacing = MttResources.getDimensionPixelSize(2131361854);
        sectionTopMargin = MttResources.getDimensionPixelSize(2131361856);
        sectionSpacing = MttResources.getDimensionPixelSize(2131361855);
        loadingMarginLeft = MttResources.getDimensionPixelSize(2131361867);
    }

    /**
     * Stacks the header, the optional size section and the action buttons in a vertical container
     * inside the ScrollView.
     */
    private void buildLayout() {
        scrollView = new ScrollView(context);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(flp);
        contentLayout = new LinearContainer(context);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(llp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Reads folderItems, so loadFolders has to have run first.
        addFolderViews();
        contentLayout.addView(createHeader());

        // The size section is added only when it would hold something: with no folders and the
        // switch off, the page shows just the header and the buttons.
        if (!folderItems.isEmpty() || FeatureSwitch.isEnabled()) {
            contentLayout.addView(createSizeSection());
        }

        contentLayout.addView(createActionButtons());
        scrollView.addView(contentLayout);
    }

    /**
     * Resolves each relative folder path for the package against every storage directory and keeps
     * only the ones that exist. A folder present on two storage roots yields two items, and an
     * empty folder list or no storage roots leaves folderItems empty but non-null. Sizes start at
     * zero and every item gets the same fixed label.
     */
    private void loadFolders() {
        folderItems = new ArrayList();
        List<ProtoLogin.AppFolderItem> items = AppComponents.getInstance(context).getAppFolders(appInfo.packageName);
        List<File> storageDirs = StorageUtils.getStorageDirs(context);
        for (ProtoLogin.AppFolderItem item : items) {
            for (File parent : storageDirs) {
                File folder = new File(parent, item.getFolderPath());
                if (folder.exists()) {
                    FolderItem folderItem = new FolderItem();
                    folderItem.path = folder.getAbsolutePath();
                    folderItem.label = "SD卡目录";
                    folderItem.size = 0;
                    folderItems.add(folderItem);
                }
            }
        }
    }

    /**
     * Each callback is unregistered before its field is cleared, so calling this twice is
     * harmless.
     */
    private void cancelTasks() {
        if (folderSizeTask != null) {
            TaskManager.getInstance().unregisterCallback(folderSizeTask);
            folderSizeTask = null;
        }
        if (appSizeTask != null) {
            TaskManager.getInstance().unregisterCallback(appSizeTask);
            appSizeTask = null;
        }
    }

    /**
     * The icon is pinned top-left at a fixed size and given R.id.card_icon, which the later rules
     * refer to. The name and version column is aligned to the icon's top and bottom and placed to
     * its right, so the text is centred beside the icon. The package rows go below the icon, lined
     * up with its left edge.
     */
    private View createHeader() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(backgroundResId);
        layout.setPadding(cardPaddingLeft, cardPaddingTop, cardPaddingRight, cardPaddingBottom);
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.card_icon);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        rlp.setMargins(0, 0, iconMarginRight, iconMarginBottom);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageView.setLayoutParams(rlp);
        imageView.setScaleType(ScaleType.FIT_XY);
        imageView.setImageDrawable(PackageUtils.getAppIcon(appInfo.packageName, context));
        layout.addView(imageView);

        LinearContainer appLayout = new LinearContainer(context);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_TOP, R.id.card_icon);
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.card_icon);
        rlp.addRule(RelativeLayout.RIGHT_OF, R.id.card_icon);
        appLayout.setLayoutParams(rlp);
        appLayout.setOrientation(LinearLayout.VERTICAL);
        appLayout.setGravity(Gravity.CENTER_VERTICAL);

        LabelView nameView = new LabelView(context);
        nameView.setId(R.id.card_app_label);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameView.setSingleLine();
        nameView.setText(appInfo.appName);
        nameView.setTextSize(titleTextSize);
        nameView.setTextColor(primaryTextColor);
        nameView.setGravity(Gravity.CENTER_VERTICAL);

        LabelView versionView = new LabelView(context);
        versionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        versionView.setSingleLine();
        versionView.setGravity(Gravity.CENTER_VERTICAL);
        // Shows the code size, five spaces, then the version, e.g. "12.3 MB     V 2.1"; this text
        // is built once and onPackageStats does not update it.
        versionView.setText(appInfo.codeSize + "     V " + appInfo.versionName);
        versionView.setTextSize(versionTextSize);
        versionView.setTextColor(versionTextColor);
        versionView.setEllipsize(TruncateAt.END);

        appLayout.addView(nameView);
        appLayout.addView(versionView);
        layout.addView(appLayout);

        LinearContainer pathLayout = new LinearContainer(context);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_LEFT, R.id.card_icon);
        rlp.addRule(RelativeLayout.BELOW, R.id.card_icon);
        pathLayout.setLayoutParams(rlp);
        pathLayout.setOrientation(LinearLayout.VERTICAL);

        // First row, so no top margin; it holds the package name.
        pathLayout.addView(createRow(R.id.app_path, MttResources.getString(2131492935), appInfo.packageName, false));

        // The second row appears only when detailText is non-empty.
        if (!TextUtils.isEmpty(appInfo.detailText)) {
            pathLayout.addView(createRow(R.id.app_version, MttResources.getString(2131492938), appInfo.detailText));
        }

        layout.addView(pathLayout);
        return layout;
    }

    /**
     * The open button and its divider exist only when the app has a launch intent; the details
     * button is always added. The backgrounds depend on how many buttons there are, so the top or
     * only button always gets the same pressed drawable.
     */
    private View createActionButtons() {
        LinearContainer layout = new LinearContainer(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, sectionMarginTop, 0, 0);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(backgroundResId);

        LabelView openButton = null;

        if (appInfo.launchIntent != null) {
            openButton = new LabelView(context);
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
            openButton.setId(R.id.app_details_open);
            openButton.setLayoutParams(llp);
            openButton.setGravity(Gravity.CENTER);
            openButton.setTextColor(buttonTextColor);
            openButton.setTextSize(buttonTextSize);
            openButton.setText(MttResources.getString(2131492933));
            openButton.setOnClickListener(this);
            layout.addView(openButton);
            ImageView imageView = new ImageView(context);
            // The divider between the two buttons is one pixel high.
            LayoutParams llp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            imageView.setLayoutParams(llp1);
            imageView.setImageDrawable(dividerDrawable);
            imageView.setScaleType(ScaleType.FIT_XY);
            layout.addView(imageView);
        }

        LabelView detailsButton = new LabelView(context);
        LayoutParams llp2 = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        detailsButton.setId(R.id.app_details_detaillink);
        detailsButton.setLayoutParams(llp2);
        detailsButton.setGravity(Gravity.CENTER);
        detailsButton.setTextColor(buttonTextColor);
        detailsButton.setTextSize(buttonTextSize);
        detailsButton.setText(MttResources.getString(2131492934));
        detailsButton.setOnClickListener(this);
        layout.addView(detailsButton);


        // With no launch intent the details button is alone and takes the drawable the open button
        // would otherwise get; with both buttons the lower details button takes a different one.
        if (appInfo.launchIntent == null) {
            Drawable normal = new ColorDrawable(Color.WHITE);
            Drawable background = DrawableUtils.createStateListDrawable(normal, MttResources.getDrawable(2130837505));
            detailsButton.setBackgroundDrawable(background);
        } else {
            final Drawable bottomNormal = new ColorDrawable(Color.WHITE);
            Drawable bottomBackground = DrawableUtils.createStateListDrawable(bottomNormal, MttResources.getDrawable(2130837506));
            detailsButton.setBackgroundDrawable(bottomBackground);
            final Drawable normal = new ColorDrawable(Color.WHITE);
            Drawable background = DrawableUtils.createStateListDrawable(normal, MttResources.getDrawable(2130837505));
            // openButton is non-null here because it was created in the branch above whenever
            // launchIntent is non-null.
            openButton.setBackgroundDrawable(background);
        }
        return layout;
    }

    /**
     * Holds up to two blocks in one card: the install path when FeatureSwitch is enabled, then the
     * app folders when any were found. buildLayout calls this only when at least one block will be
     * present.
     */
    private View createSizeSection() {
        folderContainer = new LinearContainer(context);
        LayoutParams folderLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        folderLp.setMargins(0, sectionMarginTop, 0, 0);
        folderContainer.setLayoutParams(folderLp);
        folderContainer.setBackgroundResource(backgroundResId);
        folderContainer.setPadding(cardPaddingLeft, cardPaddingTop, cardPaddingRight, cardPaddingBottom);
        folderContainer.setOrientation(LinearLayout.VERTICAL);

        // Add appPathLayout
        if (FeatureSwitch.isEnabled()) {
            LinearContainer appPathLayout = new LinearContainer(context);
            LayoutParams appPathLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            appPathLp.setMargins(0, 0, 0, sectionSpacing);
            appPathLayout.setLayoutParams(appPathLp);
            appPathLayout.setOrientation(LinearLayout.HORIZONTAL);
            appPathLayout.setGravity(Gravity.CENTER_VERTICAL);

            appSizeView = new LabelView(context);
            LayoutParams appPathTvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            appSizeView.setLayoutParams(appPathTvlp);
            appSizeView.setTextColor(labelColor);
            appSizeView.setTextSize(sectionTextSize);
            appSizeView.setSingleLine();
            appSizeView.setGravity(Gravity.CENTER_VERTICAL);
            // Starts without a size; onPackageStats fills it in once the stats arrive.
            appSizeView.setText(formatLabel(MttResources.getString(2131492931), null));
            appSizeButton = createLoadingButton();

            appPathLayout.addView(appSizeView);

            folderContainer.addView(appPathLayout);
            folderContainer.addView(createPathView(appInfo.installPath, 0));
        }

        // Add folderPathLayout
        if (folderItems.size() > 0) {
            LinearContainer folderPathLayout = new LinearContainer(context);
            LayoutParams folderPathLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The top gap is added only when the install-path block was built above, which is the
            // only place appSizeView is set.
            folderPathLp.setMargins(0, appSizeView != null ? sectionTopMargin : 0, 0, sectionSpacing);
            folderPathLayout.setLayoutParams(folderPathLp);
            folderPathLayout.setOrientation(LinearLayout.HORIZONTAL);
            folderPathLayout.setGravity(Gravity.CENTER_VERTICAL);

            folderSizeView = new LabelView(context);
            LayoutParams folderPathTvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            folderSizeView.setLayoutParams(folderPathTvlp);
            folderSizeView.setTextColor(labelColor);
            folderSizeView.setTextSize(sectionTextSize);
            folderSizeView.setSingleLine();
            folderSizeView.setGravity(Gravity.CENTER_VERTICAL);
            folderSizeView.setText(formatLabel(MttResources.getString(2131492936), null));
            folderSizeButton = createLoadingButton();

            folderPathLayout.addView(folderSizeView);

            folderContainer.addView(folderPathLayout);
            for (int i = 0; i < folderItems.size(); i++) {
                // Spacing goes below every path except the last, e.g. with three folders i=0 and
                // i=1 get itemSpacing and i=2 gets 0; a single folder gets 0.
                int marginBottom = (folderItems.size() > 1 && i < folderItems.size() - 1) ? itemSpacing : 0;
                folderContainer.addView(createPathView(((FolderItem) folderItems.get(i)).path, marginBottom));
            }
        }
        return folderContainer;
    }

    /**
     * Builds a small label with a loading icon on its left; it starts its loading state as soon as
     * it is created, and the left margin separates it from the label before it.
     */
    private LoadingButton createLoadingButton() {
        LoadingButton lb = new LoadingButton(context, ButtonLayout.ImageLeftTextRight, false);
        LayoutParams lbLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lbLp.setMargins(loadingMarginLeft, 0, 0, 0);
        lb.setLoadingDrawable(MttResources.getDrawable(2130837504));
        lb.startLoading();
        lb.setLayoutParams(lbLp);
        lb.setText(MttResources.getString(2131492937));
        lb.setTextSize(MttResources.getDimensionPixelSize(2131361868));
        return lb;
    }

    /**
     * Builds one detail row per folder item, label above path, keeping the same order as
     * folderItems.
     */
    private void addFolderViews() {
        for (int i = 0; i < folderItems.size(); i++) {
            FolderItem item = (FolderItem) folderItems.get(i);
            View detail = createDetailRow(item.label, item.path);
            folderViews.add(detail);
        }
    }

    @Override
    public void onShow() {
    }

    /**
     * Stats for other packages are ignored. The formatted sizes are written back to appInfo only
     * when at least one differs, and the app size label, where shown, takes the code size; the
     * header text built from codeSize is not refreshed here.
     */
    @Override
    public void onPackageStats(PackageStats stats) {
        if (appInfo.packageName.equals(stats.packageName)) {
            // Sizes become human-readable strings, and the check below compares those strings, so
            // a byte change that doesn't alter the formatted text, e.g. 1,200,000 to 1,200,100
            // bytes, leaves appInfo untouched.
            String cacheSizeStr = Formatter.formatFileSize(context, stats.cacheSize);
            String dataSizeStr = Formatter.formatFileSize(context, stats.dataSize);
            String codeSizeStr = Formatter.formatFileSize(context, stats.codeSize);
            if (!cacheSizeStr.equals(appInfo.cacheSize) || !dataSizeStr.equals(appInfo.dataSize) || !codeSizeStr.equals(appInfo.codeSize)) {
                appInfo.cacheSize = cacheSizeStr;
                appInfo.dataSize = dataSizeStr;
                appInfo.codeSize = codeSizeStr;
            }
            // Null when FeatureSwitch was off during layout, in which case nothing on screen
            // changes.
            if (appSizeView != null) {
                appSizeView.setText(formatLabel(MttResources.getString(2131492931), appInfo.codeSize));
            }
        }
    }

    /**
     * Stores the caller's object itself, so onPackageStats and onClick write into and read from
     * that same object.
     */
    public void setAppInfo(InstalledAppInfo appinfo) {
        appInfo = appinfo;
    }


    /**
     * Any dialog already open is dismissed first; the button listener receives this page so a
     * press can act on it.
     */
    public void showDialog(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setMessage(msg);
        builder.setPositiveButton(MttResources.getString(2131493088));
        builder.applyButtons();
        builder.setOnButtonClickListener(new DialogClickListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Callbacks are released before the base class tears down the page, so none of them outlives
     * it.
     */
    @Override
    public void onDestroy() {
        cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onHide() {
    }

    @Override
    protected View createContentView() {
        // Order matters: dimensions and folder items must exist before buildLayout reads them.
        initDimensions();
        loadFolders();
        buildLayout();
        return scrollView;
    }

    @Override
    public void onPageInit() {
        // Sets the window title by sending a message to the hosting function window.
        functionWindow.sendMessage(MessageFactory.createPageTitleMessage(MttResources.getString(2131492932)));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids set in createActionButtons; other views that reach here are
        // ignored.
        switch (v.getId()) {
            case R.id.app_details_open:
                try {
                    // setFlags replaces any flags already on the intent and changes
                    // appInfo.launchIntent itself; NEW_TASK lets startActivity run from a context
                    // that is not an Activity.
                    appInfo.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appInfo.launchIntent);
                } catch (Exception e) {
                    // Any failure to start the app, such as the activity having gone away, shows a
                    // short toast instead of crashing.
                    Toaster.show(context, MttResources.getString(2131492977), Toast.LENGTH_SHORT);
                }
                // The analytics event is logged whether or not the launch succeeded.
                MobclickAgent.onEvent(context, "OpenApp");
                break;
            case R.id.app_details_detaillink:
                try {
                    // Failures here are handled the same way as for the open button: a toast, then
                    // the event is still logged.
                    PackageUtils.openAppDetails(context, appInfo.packageName);
                } catch (Exception e) {
                    Toaster.show(context, MttResources.getString(2131492977), Toast.LENGTH_SHORT);
                }
                MobclickAgent.onEvent(context, "OpenAppDetail");
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only after a successful copy, so long presses on other views, or copies
        // that fail, are not consumed.
        boolean copied = false;
        if (v instanceof LabelView) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Copies whatever text the label shows, whether it is a package name, path or
                // detail value.
                clipboard.setText(((LabelView) v).getText().toString());
                Toaster.show(context, MttResources.getString(2131492876), Toast.LENGTH_SHORT);
                copied = true;
            } catch (Exception e) {
            }
        }
        return copied;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an app removed while the page was in the background is detected
        // on return and reported with a dialog.
        if (!PackageUtils.isInstalledPKGExist(appInfo.packageName, context)) {
            showDialog(MttResources.getString(2131492930));
        } else {
            try {
                // Size results arrive later through onPackageStats; errors from the request are
                // only printed, so the size label keeps its placeholder.
                AppScanner.queryPackageSize(appInfo.packageName, AppDetailPage.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
