/*
 * Settings screen built in code with four rows: a background-run switch, a launcher-shortcut
 * switch, an entry for the about page and a version row. Each row and switch reports to
 * functionWindow cast to SettingItemListener, so that window must implement it. The version row
 * shows an upgrade hint when an update is known or the stored latest version code is newer than
 * the installed one, and is hidden otherwise. onUpdateMessage re-runs this check when an update
 * arrives. loadResources, called from onPageInit, fills the fields the builders read.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.ImageTextView;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;
import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;

public class SettingPage extends FunctionPageBase
        implements UpdateListener {
    /**
     * Shared by the about row and by the version value when an upgrade is shown.
     */
    private Drawable arrowIcon;
    private int backgroundColor;
    private int tertiaryColor;
    private int textColor;
    private int spacing;
    private int textSize;
    private int secondaryColor;
    private int topPadding;
    private ImageView iconView;
    /**
     * Update badge drawn beside the version label; loadResources sets it.
     */
    private Drawable onIcon;
    private SettingItemView versionRow;
    private String titleText;
    private String subtitleText;
    private String labelText;
    private String upgradeHint;
    private String latestHint;
    private ImageTextView subtitleView;
    private ImageTextView versionValueView;

    public SettingPage() {
        onIcon = null;
        subtitleView = null;
        versionValueView = null;
    }

    /**
     * Does nothing before createVersionLabel has built the icon view.
     */
    private void updateIcon(boolean visible) {
        if (iconView != null) {
            if (visible) {
                iconView.setImageDrawable(onIcon);
            } else {
                iconView.setImageDrawable(null);
            }
        }
    }

    /**
     * The switch starts from the stored background-run setting. Only this row draws a top line,
     * and it is the first row added.
     */
    private SettingItemView createToggleRow() {
        SettingItemView item = new SettingItemView(context);

        LabelView label = new LabelView(context);
        label.setText(titleText);
        label.setTextSize(textSize);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);

        SwitchButton toggle = new SwitchButton(context, AppComponents.getSettings(context).isBackgroundRunEnabled());

        // Each switch and row gets its own id, while all of them share the functionWindow
        // listener.
        toggle.setId(4042);
        toggle.setOnChangeListener((SettingItemListener) functionWindow);
        item.setLeftView(label);
        item.setRightView(toggle);
        item.setId(4038);
        item.setListener((SettingItemListener) functionWindow);
        item.setDrawTopLine(true);

        return item;
    }

    /**
     * The label created here is kept in subtitleView.
     */
    private SettingItemView createArrowRow() {
        SettingItemView item = new SettingItemView(context);
        subtitleView = new ImageTextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setText(subtitleText);
        subtitleView.setTextSize(textSize);
        subtitleView.setTextColor(textColor);
        item.setLeftView(subtitleView);

        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(arrowIcon);
        arrow.setScaleType(ImageView.ScaleType.CENTER);
        arrow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        item.setRightView(arrow);
        item.setId(4039);
        item.setListener((SettingItemListener) functionWindow);

        return item;
    }

    /**
     * versionRow and versionValueView are both assigned before refreshVersionState, which
     * dereferences both. The row then gets its label and value views.
     */
    private void createVersionRow() {
        versionRow = new SettingItemView(context);
        versionValueView = new ImageTextView(context, 2);

        refreshVersionState(AppComponents.getUpdateManager(context).hasUpdate());

        versionValueView.setTextColor(MttResources.getColor(R.color.setting_page_item_text_dark_color));

        LinearLayout.LayoutParams lvp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        versionValueView.setLayoutParams(lvp);
        versionValueView.setDistanceBetweenImageAndText(MttResources.getDimensionPixelOffset(R.dimen.setting_page_item_text_margin_10));

        versionRow.setLeftView(createVersionLabel());
        versionRow.setRightView(versionValueView);
        versionRow.setId(4040);
        versionRow.setListener((SettingItemListener) functionWindow);
    }

    /**
     * The label gets id 2015 so the icon's layout rules can anchor to it; both places must use the
     * same value.
     */
    private RelativeLayout createVersionLabel() {
        RelativeLayout labelLayout = new RelativeLayout(context);

        LabelView label = new LabelView(context);
        label.setId(2015);
        label.setText(labelText);
        label.setTextSize(textSize);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        RelativeLayout.LayoutParams lvp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // place the update icon to the right of the label, aligned with its top
        lvp.addRule(RelativeLayout.RIGHT_OF, 2015);
        lvp.addRule(RelativeLayout.ALIGN_TOP, 2015);

        int offset = MttResources.getDimensionPixelSize(R.dimen.default_small_padding_10);
        // The top margin is a sixth of the padding by integer division, e.g. 30 px gives 5 px,
        // which sets the icon slightly below the label's top edge.
        lvp.setMargins(offset, offset / 6, 0, 0);
        iconView.setLayoutParams(lvp);

        labelLayout.addView(label);
        labelLayout.addView(iconView);

        return labelLayout;
    }

    private SettingItemView createSecondToggleRow() {
        SettingItemView item = new SettingItemView(context);

        LabelView label = new LabelView(context);
        label.setText(MttResources.getString(R.string.shortcut_in_launcher_title));
        label.setTextSize(textSize);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);

        SwitchButton toggle = new SwitchButton(context, AppComponents.getSettings(context).isShortcutInLauncherEnabled());

        toggle.setId(4700);
        toggle.setOnChangeListener((SettingItemListener) functionWindow);
        item.setLeftView(label);
        item.setRightView(toggle);
        item.setId(4701);
        item.setListener((SettingItemListener) functionWindow);

        return item;
    }

    @Override
    public void onResume() {
        // Expects the function window's bundle to hold a FilePageParam under normalPageParams. Its
        // pageTitle becomes the page title each time the page resumes.
        FilePageParam param = functionWindow.getBundle().getParcelable("normalPageParams");
        functionWindow.handleMessage(MessageFactory.createPageTitleMessage(param.pageTitle));
    }

    @Override
    public void onUpdateMessage(ProtoLogin.UpdateMessage update) {
        // An incoming update shows the badge and switches to the upgrade state, which also records
        // the new version code.
        updateIcon(true);
        refreshVersionState(true);
    }

    /**
     * Chooses among three cases. With updateAvailable true, the update manager's new version code
     * is saved as the latest and the upgrade state is shown. Otherwise the stored code is compared
     * with the installed one: stored 120 against installed 118 shows the upgrade state, while 118
     * against 118 shows the latest-version text and hides the row. Any exception in the block,
     * such as a failed package lookup, is printed and leaves the views as they were.
     */
    public void refreshVersionState(boolean updateAvailable) {
        int latestVersion = AppComponents.getSettings(context).getLatestVersionCode();

        try {
            int currentVersion = context
                    .getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionCode;

            if (updateAvailable) {
                ProtoLogin.UpdateMessage update = AppComponents.getUpdateManager(context).getUpdateMessage();
                // Storing the code keeps the upgrade state on later calls made with false, through
                // the version comparison below.
                AppComponents.getSettings(context).setLatestVersionCode(update.getNewVersionCode());
                versionValueView.setImageDrawable(arrowIcon);
                versionValueView.setText(upgradeHint);
                versionRow.setVisibility(View.VISIBLE);
            } else if (latestVersion > currentVersion) {
                versionValueView.setImageDrawable(arrowIcon);
                versionValueView.setText(upgradeHint);
                versionRow.setVisibility(View.VISIBLE);
            } else {
                versionValueView.setImageDrawable(null);
                versionValueView.setText(latestHint);
                versionRow.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return super.onKeyDown(keyCode);
    }

    @Override
    public void onPause() {
    }

    @Override
    protected View createContentView() {
        LinearContainer container = new LinearContainer(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(backgroundColor);
        container.setPadding(0, topPadding, 0, 0);

        // Must run before versionRow is added below, because it creates that row.
        createVersionRow();

        container.addView(createToggleRow());
        container.addView(createSecondToggleRow());
        container.addView(createArrowRow());
        container.addView(versionRow);

        // The badge follows the update manager at build time; an update that arrives later is
        // handled by onUpdateMessage.
        boolean hasUpdate = AppComponents.getUpdateManager(context).hasUpdate();
        updateIcon(hasUpdate);

        return container;
    }

    @Override
    public void onPageInit() {
        loadResources();
    }

    /**
     * Must run before createContentView, whose builders read these fields.
     */
    public void loadResources() {
        backgroundColor = MttResources.getColor(R.color.setting_page_bkg_color);
        topPadding = MttResources.getDimensionPixelSize(R.dimen.common_empty_height_24);
        titleText = MttResources.getString(R.string.background_run_text);
        labelText = MttResources.getString(R.string.settings_version);
        subtitleText = MttResources.getString(R.string.about_title);
        textSize = MttResources.getDimensionPixelSize(R.dimen.default_text_size_24);
        textColor = MttResources.getColor(R.color.default_text_color_white);
        arrowIcon = MttResources.getDrawable(R.drawable.context_menu_item_icon_arrow);
        onIcon = MttResources.getDrawable(R.drawable.setting_update_icon);
        spacing = MttResources.getDimensionPixelSize(R.dimen.default_large_padding_66);
        secondaryColor = MttResources.getColor(R.color.dialog_title_text_dark_color);
        tertiaryColor = MttResources.getColor(R.color.dialog_text_color);
        upgradeHint = MttResources.getString(R.string.settings_upgrade_hint);
        latestHint = MttResources.getString(R.string.settings_latest_version_hint);
    }
}
