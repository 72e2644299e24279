/*
 * Builds one cell of a grid menu dialog from a PluginItemInfo. The inherited image and text views
 * are hidden. In their place the cell stacks a vertical ImageTextView (icon over a single-line
 * title) and a progress bar that starts invisible. A click records a user action and then either
 * loads the entry's actionUrl in a window or runs its Runnable. The constructor must assign
 * itemInfo before initView, because initView reads it.
 */
package com.tencent.mtt.browser.plugin.box;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.ui.widget.ImageTextView;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.ProgressBarView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.dialog.bottomsheet.QBGridMenuDialogItem;

import qb.basebusiness.R;
import qb.library.Colors;
import qb.library.Dimens;
import qb.library.Drawables;

public class PluginBoxItem extends QBGridMenuDialogItem {
    /**
     * These sizes are resolved once at class load, shared by every item, and applied only to the
     * icon image's layout params.
     */
    private static int itemWidth = ResourceUtils.getDimensionPixelSize(R.dimen.pluginbox_item_width);
    private static int itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.pluginbox_item_height);
    ImageTextView contentView = null;
    public PluginItemInfo itemInfo = null;

    public PluginBoxItem(int id, PluginItemInfo info) {
        super(ContextHolder.getAppContext());
        this.mID = id;
        this.itemInfo = info;
        // initView dereferences itemInfo throughout, so passing a null info fails here with a
        // NullPointerException.
        initView();
    }

    private void initView() {
        // The inherited views stay in the item but are hidden, so only contentView shows.
        this.mQBImageView.setVisibility(View.GONE);
        this.mQBTextView.setVisibility(View.GONE);
        setOrientation(LinearLayout.VERTICAL);
        this.contentView = new ImageTextView(getContext(), 3);
        this.contentView.setOrientation(LinearLayout.VERTICAL);
        this.contentView.setBackgroundNormalPressIds(ThemeColors.NONE, ThemeColors.NONE, ThemeColors.NONE, ThemeColors.NONE);
        this.contentView.setGravity(49);
        QBTextView textView = this.contentView.textView;
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        ((LinearLayout.LayoutParams) this.contentView.textView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) this.contentView.imageView.getLayoutParams();
        lps.width = itemWidth;
        lps.height = itemHeight;
        lps.gravity = Gravity.CENTER_HORIZONTAL;
        this.contentView.setImageTextDistance(ResourceUtils.getDimensionPixelSize(R.dimen.share_box_item_text_margine));
        this.contentView.textView.setTextColorNormalPressDisableIds(Colors.primary, Colors.primaryPressed, 0, 127);
        this.contentView.setTextSize((float) ResourceUtils.getDimensionPixelSize(Dimens.menuTextSize));
        this.contentView.textView.setIncludeFontPadding(false);
        this.contentView.imageView.setDefaultBgId(R.drawable.plugin_default_bg);
        this.contentView.imageView.setContentDescription(ResourceUtils.getString(R.string.menu_tool));
        this.mQBImageView.setContentDescription(ResourceUtils.getString(R.string.menu_tool));
        this.contentView.setText(this.itemInfo.title);
        // lps is reused for contentView's own params: full width, content height, pinned to the
        // top of the cell.
        lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.TOP;
        // A non-empty remote URL takes precedence; a null or empty URL falls back to the bundled
        // iconResId.
        if (!TextUtils.isEmpty(this.itemInfo.iconUrl)) {
            this.contentView.imageView.setUrl(this.itemInfo.iconUrl);
        } else {
            this.contentView.imageView.setImageNormalIds(this.itemInfo.iconResId);
        }
        this.contentView.imageView.setEnableLoadImg(true);
        // defaultChecked starts as true in PluginItemInfo, so the primary-colour mask applies
        // unless the caller clears the flag.
        if (this.itemInfo.defaultChecked) {
            this.contentView.imageView.setCustomMaskColor(Colors.primary);
        }
        this.contentView.imageView.forceDisableFadeAnimation();
        this.contentView.imageView.setUseNightModeMask(false);
        addView(this.contentView, lps);
        ProgressBarView pbBar = new ProgressBarView(getContext());
        Drawable pbDrawable = ResourceUtils.getDrawable(Drawables.progressBarBg);
        // The bar is as tall as the progress drawable's intrinsic height, with equal top and
        // bottom margins taken from the same dimension.
        LinearLayout.LayoutParams barlps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pbDrawable.getIntrinsicHeight());
        barlps.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.pluginbox_progressbar_margintop);
        barlps.gravity = Gravity.CENTER_HORIZONTAL;
        barlps.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.pluginbox_progressbar_margintop);
        pbBar.setLayoutParams(barlps);
        // INVISIBLE rather than GONE keeps the bar's height and margins reserved in the cell.
        pbBar.setVisibility(View.INVISIBLE);
        addView(pbBar);
    }

    /**
     * Always returns true. If neither actionUrl nor action is set, only the stat is recorded.
     */
    public boolean handleClick() {
        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(70);
        if (!TextUtils.isEmpty(this.itemInfo.actionUrl)) {
            // When both are present, actionUrl wins and the Runnable is never run.
            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(new FunctionWindowParams(this.itemInfo.actionUrl).setWindowType(1).setFromWhere((byte) 31).setExtra((Bundle) null));
        } else if (this.itemInfo.action != null) {
            this.itemInfo.action.run();
        }
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwarding the state to contentView makes its normal/pressed/disabled text colours track
        // the item's enabled state.
        super.setEnabled(enabled);
        this.contentView.setEnabled(enabled);
    }
}
