/*
 * Builds the settings page that reports whether an app update is available. onPageInit loads
 * colors, strings, sizes and drawables, sends the title to the function window and fetches the
 * update info. createContentView then builds a scrolling column from those fields: an image with
 * the update button laid over its lower edge, a divider, a hidden version label and the update
 * notes. It reads the fields set by onPageInit and the listener given to setClickListener, so both
 * must come first.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.update.UpdateInfo;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.MessageFactory;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;

public class VersionUpdatePage extends FunctionPageBase {
	
	private int backgroundColor;
	private String title;
	private int horizontalMargin;
	/**
	 * This is only stored here. It is attached to updateButton when createContentView runs, so a
	 * listener set after the view is built never reaches the button.
	 */
	private View.OnClickListener clickListener;
	private int buttonWidth;
	private int buttonHeight;
	private int buttonBottomMargin;
	private Drawable placeholderDrawable;
	private StateListDrawable buttonBackground;
	private String versionLabelText;
	private String updateButtonLabel;
	
	private LinearContainer contentLayout;
	private ImageView imageView;
	private LabelView updateButton;
	private LabelView versionLabel;
	private LabelView updateContentView;
	/**
	 * Set in createContentView from the update data. It is an empty string when the data carries
	 * no size, which makes the button read "label()".
	 */
	private String apkSize;
	private UpdateInfo updateInfo;

	/**
	 * Caches every value that createContentView reads. The button background is a state-list
	 * drawable built from two drawables.
	 */
	private void loadResources() {
        backgroundColor = MttResources.getColor(2131296348);
        title = MttResources.getString(2131493151);
        horizontalMargin = MttResources.getDimensionPixelSize(2131361796);
        buttonWidth = MttResources.getDimensionPixelSize(2131362103);
        buttonHeight = MttResources.getDimensionPixelSize(2131362102);
        buttonBottomMargin = MttResources.getDimensionPixelSize(2131361855);
        versionLabelText = MttResources.getString(2131493219);
        updateButtonLabel = MttResources.getString(2131493220);

        placeholderDrawable = MttResources.getDrawable(2130837699);
        buttonBackground = DrawableUtils.createStateListDrawable(
        						MttResources.getDrawable(2130837697),
        						MttResources.getDrawable(2130837698));
    }
	
	public void setClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onHide() {

	}

	@Override
	protected View createContentView() {

		// The whole column scrolls, so long update notes below the top area stay reachable.
		ScrollView scrollView = new ScrollView(context);
		contentLayout = new LinearContainer(context);
		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(backgroundColor);

		RelativeLayout topLayout = new RelativeLayout(context);
        // Weight 1 lets the top area take the vertical space left over in the vertical column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1);
        topLayout.setLayoutParams(params);

		imageView = new ImageView(context);
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setLayoutParams(imageViewParams);
		// The button's ALIGN_BOTTOM rule below refers to id 4043. Changing this id means changing
		// that rule too.
		imageView.setId(4043);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageDrawable(placeholderDrawable);

		updateButton = new LabelView(context);
		RelativeLayout.LayoutParams updateButtonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		// The button's bottom edge lines up with the image's bottom edge, lifted by
		// buttonBottomMargin and centered. This makes it sit over the lower part of the image.
		updateButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 4043);
		updateButtonLayoutParams.setMargins(0, 0, 0, buttonBottomMargin);
		updateButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		updateButton.setLayoutParams(updateButtonLayoutParams);
		updateButton.setBackgroundDrawable(buttonBackground);
		updateButton.setTextColor(Color.WHITE);
		updateButton.setGravity(Gravity.CENTER);
		updateButton.setId(4041);
		updateButton.setOnClickListener(clickListener);

		// The image is added first, so the button added after it draws on top.
		topLayout.addView(imageView);
		topLayout.addView(updateButton);

		int dividerLineHeight = MttResources.getDimensionPixelSize(2131362056);
		int normalMarginBottom = MttResources.getDimensionPixelSize(2131362089);
		int cardMarginBottom = MttResources.getDimensionPixelSize(2131362041);
		View dividerLine = new View(context);
		LinearLayout.LayoutParams dividerLineParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, dividerLineHeight);
		dividerLineParams.setMargins(cardMarginBottom, normalMarginBottom, cardMarginBottom, 0);
		dividerLine.setLayoutParams(dividerLineParams);
		dividerLine.setBackgroundColor(MttResources.getColor(2131296416));

		versionLabel = new LabelView(context);
		versionLabel.setTextSize(MttResources.getDimensionPixelSize(2131362069));
		versionLabel.setText(versionLabelText);
		versionLabel.setTextColor(MttResources.getColor(2131296345));
		LinearLayout.LayoutParams versionLabelParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		int versionLabelMarginTop = MttResources.getDimensionPixelSize(2131361861);
		versionLabelParams.setMargins(horizontalMargin, versionLabelMarginTop,
				horizontalMargin, 0);
		versionLabel.setLayoutParams(versionLabelParams);
		// The version label gets its text but is hidden, and nothing in this class makes it
		// visible.
		versionLabel.setVisibility(View.GONE);

		updateContentView = new LabelView(context);
		updateContentView.setTextColor(MttResources.getColor(2131296265));
		updateContentView.setTextSize(MttResources.getDimensionPixelSize(2131362065));
		// This view shares versionLabelParams, so the notes get the same side and top margins as
		// the version label.
		updateContentView.setLayoutParams(versionLabelParams);
		// buttonBottomMargin is added as extra pixels between lines. The multiplier of 1 keeps the
		// normal line height.
		updateContentView.setLineSpacing(buttonBottomMargin, 1);

		// With no update info, or no update, the notes and the button both show the same fallback
		// string.
		if (updateInfo != null && updateInfo.hasUpdate()) {
			apkSize = updateInfo.getUpdateData().hasApkSize() ? updateInfo.getUpdateData().getApkSize() : "";
			updateContentView.setText(Html.fromHtml(updateInfo.getUpdateData().getUpdateContent()));
			// For example, label "Update" with size "12M" gives "Update(12M)". The span then runs
			// from index 6 (the first "(") up to 11, so it covers ")" at index 10.
			String buttonLabel = updateButtonLabel + "(" + apkSize + ")";
			SpannableString spannableText = new SpannableString(buttonLabel);
			// The bracketed size is drawn at the same pixel size as the update notes text, not at
			// the button's text size.
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(
					MttResources.getDimensionPixelSize(2131362065));
			spannableText.setSpan(span, buttonLabel.indexOf("("),
					buttonLabel.indexOf(")") + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			updateButton.setText(spannableText);
		} else {
			updateContentView.setText(MttResources.getString(2131493218));
			updateButton.setText(MttResources.getString(2131493218));
		}

		contentLayout.addView(topLayout);
		contentLayout.addView(dividerLine);
		contentLayout.addView(versionLabel);
		contentLayout.addView(updateContentView);
		scrollView.addView(contentLayout);
		return scrollView;
	}

    @Override
    public void onPageInit() {
    	// loadResources must run before the title message, because it is what fills title.
    	loadResources();
    	functionWindow.sendMessage(MessageFactory.createTitleMessage(title));

    	// Stored for createContentView, which decides between the update text and the fallback
    	// text.
    	updateInfo = AppComponents.getUpdateInfo(context);
    }
}
