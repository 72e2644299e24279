/*
 * Builds, entirely in its constructor, a dimmed modal dialog confirming that a favorite was added.
 * A vertical root stacks four parts in order: a banner image with a close icon over it, a centered
 * title and subtitle, a one-pixel divider, and a full-width button. The close icon only dismisses
 * and records a statistic. The button dismisses, calls the optional ViewFavListener, records its
 * own statistic and broadcasts a "startViewFav" event. Beyond the layouts it builds, the dialog
 * keeps no state.
 */
package com.tencent.mtt.favnew.inhost;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.resource.ui.UISizes;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.common.BlankView;
import com.tencent.mtt.view.container.ContainerView;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.image.WebImageView;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.widget.StyledButton;

import qb.basebusiness.R;
import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Drawables;
import qb.res.Styles;

public class FavSuccessDialog extends BaseDialog
{
    QBFrameLayout bannerLayout;

    public FavSuccessDialog(Context context, final IFavService.ViewFavListener listener)  
    {
        super(context, Styles.dialogTheme);
        Window window = this.getWindow();
        // Window setup runs before any content is added: dimAmount 0.5 darkens what lies behind
        // the dialog to half strength, and it only takes effect together with FLAG_DIM_BEHIND,
        // added below.
        window.setWindowAnimations(Styles.dialogAnimation);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.dimAmount = 0.5F;
        window.setAttributes(layoutparams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The root is set as content view first, and the children added afterwards still appear
        // because the root is already attached.
        rootLayout = new QBLinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_dialog_background));
        setContentView(rootLayout);

        // The frame layers the close icon over the banner image; the image is pinned to the bottom
        // center at fixed banner dimensions.
        bannerLayout = new QBFrameLayout(context);
        WebImageView bannerImage = new WebImageView(context);
        bannerImage.setUrl("https://res.example/res/common/fav_guide_banner.png");
        // Night-mode masking darkens the remote banner and the close icon in the dark theme.
        bannerImage.setUseMaskForNightMode(true);
        FrameLayout.LayoutParams bannerImageParams = new FrameLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(Dimens.bannerWidth),
            ResourceUtils.getDimensionPixelSize(Dimens.bannerHeight));
        bannerImageParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerLayout.addView(bannerImage, bannerImageParams);

        QBImageView closeImage = new QBImageView(context);
        closeImage.setImageNormalIds(Drawables.closeIcon);
        closeImage.setUseMaskForNightMode(true);
        // Closing only dismisses and records a statistic; the listener passed to the constructor
        // is not called on this path.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatManager.getInstance().userBehaviorStatistics("BWSCADR402");
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(Dimens.closeButtonSize),
            ResourceUtils.getDimensionPixelSize(Dimens.closeButtonSize));
        // Places the icon at the top right, inset on the top and right by the same dimension that
        // sets its own size.
        closeParams.gravity = Gravity.RIGHT;
        closeParams.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.closeButtonSize);
        closeParams.rightMargin = ResourceUtils.getDimensionPixelSize(Dimens.closeButtonSize);
        bannerLayout.addView(closeImage, closeParams);
        rootLayout.addView(bannerLayout, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The title and subtitle sit in a centered vertical block with the same horizontal and
        // vertical padding on both sides, and the subtitle is pushed down by its own top margin.
        QBLinearLayout textLayout = new QBLinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        textLayout.setPadding(ResourceUtils.getDimensionPixelSize(Dimens.contentPaddingHorizontal), ResourceUtils.getDimensionPixelSize(Dimens.contentPaddingVertical),
            ResourceUtils.getDimensionPixelSize(Dimens.contentPaddingHorizontal), ResourceUtils.getDimensionPixelSize(Dimens.contentPaddingVertical));
        QBTextView titleText = new QBTextView(context);
        titleText.setText(ResourceUtils.getString(R.string.fav_success));
        titleText.setTextSize(ResourceUtils.getDimension(Dimens.titleTextSize));
        titleText.setTextColor(ResourceUtils.getColor(Colors.dialogTextColor));
        titleText.setGravity(Gravity.CENTER);
        QBTextView subTitleText = new QBTextView(context);
        subTitleText.setText(ResourceUtils.getString(R.string.add_to_fav_success_subtitle));
        subTitleText.setTextSize(ResourceUtils.getDimension(Dimens.subtitleTextSize));
        subTitleText.setTextColor(ResourceUtils.getColor(Colors.dialogTextColor));
        subTitleText.setGravity(Gravity.CENTER);
        textLayout.addView(titleText, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams subTitleTextParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleTextParams.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.subtitleTopMargin);
        textLayout.addView(subTitleText, subTitleTextParams);

        // Weight 1 gives the text block whatever vertical space the banner, divider and button
        // leave over, and gravity centers it there.
        ContainerView contentLayout = new ContainerView(context);
        contentLayout.addView(textLayout);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.weight = 1;
        contentLayoutParams.gravity = Gravity.CENTER;
        rootLayout.addView(contentLayout, contentLayoutParams);

        // The divider is one pixel tall and spans the full width, separating the text from the
        // button; it can't take focus, so focus goes to the button.
        BlankView bottomFloatSplitLine = new BlankView(getContext());
        bottomFloatSplitLine.setFocusable(false);
        bottomFloatSplitLine.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bottomFloatSplitLine.setBackgroundNormalIds(ThemeColors.DEFAULT_BACKGROUND_ID, Colors.dividerColor);
        rootLayout.addView(bottomFloatSplitLine);

        StyledButton goToFrorItBtn = new StyledButton(getContext(), 1);
        goToFrorItBtn.setGravity(Gravity.CENTER);
        goToFrorItBtn.setTextSize(UISizes.buttonTextSize);
        goToFrorItBtn.setText(ResourceUtils.getString(R.string.go_to_view_fav));
        goToFrorItBtn.setFocusable(true);
        goToFrorItBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the listener is optional and skipped when null,
                // while the statistic and the "startViewFav" event go out through the default
                // EventEmiter either way, so other subscribers can react even when no listener is
                // given.
                dismiss();
                if(listener != null)
                {
                    listener.onViewFav();
                }
                StatManager.getInstance().userBehaviorStatistics("BWSCADR401");
                EventEmiter.getDefault().emit(new EventMessage("startViewFav"));
            }
        });

        // The button spans the full dialog width at the shared button height.
        LinearLayout.LayoutParams goToFrorItBtnParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, UISizes.buttonHeight);
        goToFrorItBtnParams.gravity = Gravity.CENTER;
        rootLayout.addView(goToFrorItBtn, goToFrorItBtnParams);
    }

    /**
     * Assigned in the constructor; declaring it below the constructor changes nothing, since
     * fields exist before any constructor body runs.
     */
    private QBLinearLayout rootLayout;
}
