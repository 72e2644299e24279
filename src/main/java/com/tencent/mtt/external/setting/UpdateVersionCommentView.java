package com.tencent.mtt.external.setting;

import MTT.UpgradeRsp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.http.Apn;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBSkinView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.container.ContainerView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;
import com.tencent.mtt.view.widget.StyledButton;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qb.basebusiness.R;

final class UpdateVersionCommentView extends ContainerView {

	/**
	 * Set only by readArguments; the version and feature sections dereference it, so the bundle
	 * must carry an UpgradeRsp.
	 */
	private UpgradeRsp upgradeInfo;
    QBRelativeLayout rootLayout;
    private int titleTextSize = ResourceUtils.getDimensionPixelSize(qb.library.Dimens.textSizeLarge);
    /**
     * One Drawable instance whose alpha is changed in place when the divider is created and again
     * on every skin switch.
     */
    private Drawable dividerDrawable = ResourceUtils.getDrawable(R.drawable.setting_update_version_comment_line);
    /**
     * Id given to the version container; the feature section is placed BELOW this id, so both must
     * use the same value.
     */
    int versionAreaId = 1;
    int featureAreaId = 2;
    int copyrightAreaId = 3;
    public UpdateVersionCommentView(Context context, Bundle bundleData) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		readArguments(bundleData);
		initLayout(context);
    }
    
    /**
     * Captures the colour id in a final local so the anonymous switchSkin override can reapply the
     * colour after a theme change. The view gets WRAP_CONTENT LinearLayout params, which callers
     * may take back and add margins to.
     */
    private QBTextView createTextView(final String text, int colorId, int textSize){
    	final int textColorId = colorId;
    	QBTextView textView = new QBTextView(getContext()){
    		public void switchSkin() {
    			super.switchSkin();
    			this.setTextColor(ResourceUtils.getColor(textColorId));
    		}
    	};
    	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	textView.setText(text);
    	textView.setTextSize(textSize);
    	textView.setTextColor(ResourceUtils.getColor(colorId));
    	textView.setGravity(Gravity.LEFT);    	
    	textView.setLayoutParams(llp);
    	return textView;
    }
	
	/**
	 * Clears existing children first so a rebuild does not stack a second copy. The three sections
	 * are then added to the new root in order.
	 */
	private void initLayout(Context context) {
		removeAllViews();
		rootLayout = new QBRelativeLayout(getContext());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		addView(rootLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		addVersionSection(context);
		addNewFeatureSection(); 	
		addCopyrightText();
	}
	
	/**
	 * With a null bundle upgradeInfo is left unchanged. A bundle value that is not an UpgradeRsp
	 * makes the cast throw ClassCastException.
	 */
	private void readArguments(Bundle bundleData) {
    	if (bundleData != null) {
    		Serializable ser = bundleData.getSerializable("upgradeRsp");
    		upgradeInfo = (UpgradeRsp)ser;
    		if (upgradeInfo == null)
    			return;
    	}
	}

	/**
	 * Builds a vertical column below the version area holding the "new feature" title, an optional
	 * divider line and the feature text.
	 */
	private void addNewFeatureSection() {
        QBLinearLayout featureContainer = new QBLinearLayout(getContext());
        featureContainer.setOrientation(QBLinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, versionAreaId);
        rootLayout.addView(featureContainer, rlp);
        QBTextView featureTitle = createTextView(ResourceUtils.getString(R.string.browser_update_new_feature), R.color.setting_browser_update_dialog_about_label_text, titleTextSize);
        // Reuses the params object created by createTextView, adding only a left margin and a
        // bottom margin.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) featureTitle.getLayoutParams();
        llp.setMargins(ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_feature_title_left_margin), 
        		0, 
        		0, 
        		ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_feature_title_bottom_margin));
        featureContainer.addView(featureTitle,llp);
        // The divider is added only when the drawable resource resolved, and its height is the
        // drawable's intrinsic height.
        if (dividerDrawable != null){
    		QBSkinView dividerView = new QBSkinView(getContext()){
    			public void switchSkin(){
    				// Restores the line alpha before reassigning the shared drawable, since the
    				// skin change may have replaced colours.
    				dividerDrawable.setAlpha(ResourceUtils.getColorAlpha(R.color.setting_browser_update_dialog_line_alpha));
    				this.setBackgroundDrawable(dividerDrawable);
    				super.switchSkin();
    			}
    		};
    		dividerView.setBackgroundDrawable(dividerDrawable);
    		dividerDrawable.setAlpha(ResourceUtils.getColorAlpha(R.color.setting_browser_update_dialog_line_alpha));
    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerDrawable.getIntrinsicHeight());
			lp.leftMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_line_left_margin);
			lp.rightMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_line_right_margin);
			featureContainer.addView(dividerView, lp);
		}
        
        // The body colour is set at creation and again in switchSkin so it follows theme changes.
        QBTextView featureContent = new QBTextView(getContext()){

			@Override
			public void switchSkin() {
				this.setTextColor(ResourceUtils.getColor(R.color.setting_browser_update_dialog_title_text));
				super.switchSkin();
			}        	
        };        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        featureContent.setTextColor(ResourceUtils.getColor(R.color.setting_browser_update_dialog_title_text));
        lp.setMargins(ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_feature_title_left_margin), 
        		ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_feature_top_margin),
        		ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_feature_title_left_margin), 
        		0);
        featureContent.setTextSize(titleTextSize);
        // Replaces every "\n" in the feature text with "\r\n", so "a\nb" becomes "a\r\nb". Text
        // that already holds "\r\n" gets an extra "\r" before each "\n".
        Pattern pt = Pattern.compile("\n");
        Matcher m = pt.matcher(upgradeInfo.sText);
        String s = m.replaceAll("\r\n");
        featureContent.setText(s);
        // Adds a fixed number of pixels between lines, and the 1.0 multiplier keeps the normal
        // line height.
        featureContent.setLineSpacing(ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_text_area_text_line_space), 1.0f);
        featureContainer.addView(featureContent, lp);
	}

	/**
	 * Builds the fixed-height top area with the panel background. It holds a centred horizontal
	 * row with the logo and a text column, and the install or update button under the row.
	 */
	private void addVersionSection(Context context) {
		// ------------------------------------------------------add version section ----------------------------------------//
		QBLinearLayout versionAreaContainer = new QBLinearLayout(getContext());
		versionAreaContainer.setOrientation(QBLinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_area_height));
		rlp.setMargins(ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_version_area_left_margin), 
				ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_top_margin), 
				ResourceUtils.getDimensionPixelOffset(R.dimen.setting_browser_update_dialog_version_comment_version_area_left_margin), 
				ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_bottom_margin));
		versionAreaContainer.setBackgroundColor(ResourceUtils.getColor(qb.library.Colors.panelBackground));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The feature section's BELOW rule points at this id, so it must be set before that
		// section is laid out.
		versionAreaContainer.setId(versionAreaId);
		rootLayout.addView(versionAreaContainer, rlp);
		
		
		QBLinearLayout verisonLogoTextWrapper = new QBLinearLayout(getContext());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_logo_text_wrapper_width), ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_logo_text_wrapper_height));
		llp.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_version_logo_text_wrapper_top_margin);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		verisonLogoTextWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        verisonLogoTextWrapper.setOrientation(LinearLayout.HORIZONTAL);
		versionAreaContainer.addView(verisonLogoTextWrapper, llp);
		QBImageView logo = new QBImageView(getContext());
		logo.setUseMaskForNightMode(true);
		llp = new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_logo_width), ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_logo_height));
		logo.setImageDrawable(ResourceUtils.getDrawable(qb.library.Drawables.appLogo));
		logo.setScaleType(ImageView.ScaleType.CENTER);
		verisonLogoTextWrapper.addView(logo, llp);

		QBLinearLayout textWrapper = new QBLinearLayout(getContext());
		textWrapper.setOrientation(QBLinearLayout.VERTICAL);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_text_wrapper_left_margin);
		// The version title is passed to StringUtils.getWrapString with the title size, a fixed
		// width and TruncateAt.END before it becomes the first line of the text column.
		textWrapper.addView(createTextView(StringUtils.getWrapString(upgradeInfo.sVersionTitle,titleTextSize,ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_browser_title_width), TextUtils.TruncateAt.END), R.color.setting_browser_update_dialog_about_label_text, titleTextSize));
		verisonLogoTextWrapper.addView(textWrapper, llp);        
        // The size and release-time lines are the label string followed directly by the raw field
        // text, with no separator added.
        textWrapper.addView(createTextView(ResourceUtils.getString(R.string.browser_update_apk_size) + upgradeInfo.sFileSize, R.color.setting_browser_update_dialog_about_label_text, ResourceUtils.getDimensionPixelSize(qb.library.Dimens.textSizeMedium)));
        textWrapper.addView(createTextView(ResourceUtils.getString(R.string.browser_update_release_time) + upgradeInfo.sReleaseTime, R.color.setting_browser_update_dialog_about_label_text, ResourceUtils.getDimensionPixelSize(qb.library.Dimens.textSizeMedium)));
        //create update button
        StyledButton updateBtn = new StyledButton(context);
        updateBtn.setStyle(4);
        // The label is chosen once, when the view is built. The click handler checks canInstall
        // again, so the action follows the current upgrade state even if the label is out of date.
        if (QBContext.getInstance().getService(IUpgradeService.class).canInstall()){
        	updateBtn.setText(ResourceUtils.getString(R.string.setting_browser_update_install_now));
        }else{
        	updateBtn.setText(ResourceUtils.getString(R.string.browser_update_update_now));
        }
        llp = new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_update_button_width), ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_update_button_height));
        llp.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_update_button_top_margin);
        llp.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_version_comment_update_button_bottom_margin);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        versionAreaContainer.addView(updateBtn, llp);
        updateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// When the package can be installed, it is opened through the system handler with
				// type "apk" and the handler returns before any download. If IFileOpenManager is
				// unavailable, the click does nothing.
				if (QBContext.getInstance().getService(IUpgradeService.class).canInstall()){
					IFileOpenManager openMgr = QBContext.getInstance().getService(IFileOpenManager.class);
					if (openMgr != null){
						openMgr.openFileBySystem(QBContext.getInstance().getService(IUpgradeService.class).getInstallPath(), null, "apk", false, 0);
					}
					return;
				}
				// Cancels any automatic task before starting the manual download.
				QBContext.getInstance().getService(IUpgradeService.class).clearAutoTask();
				QBContext.getInstance().getService(IUpgradeService.class).doManualDownload();
				// The download window opens, and the settings window closes, only when
				// Apn.isCharge() is false and the download window is not already showing.
				// Otherwise the download runs without changing windows.
				if (!Apn.isCharge()
					  && !FunctionWindowManager.getInstance().isWindowShowing("function/download")) {
					FunctionWindowParams params = new FunctionWindowParams("function/download").setOpenType(2).setExtra((Bundle) null).setAnimated(true);
					QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(params);
					AppWindowController.getInstance().closeWindow("function/setting");
				}				
			}
		});
	}
    
    void addCopyrightText(){

		QBTextView copyRightText = new QBTextView(getContext()){

			@Override
			public void switchSkin() {
				this.setTextColor(ResourceUtils.getColor(R.color.setting_browser_update_copyright_text));
				super.switchSkin();
			}
			
		};
		copyRightText.setPadding(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.setting_browser_update_dialog_copyright_bottom_padding));
		copyRightText.setTextColor(ResourceUtils.getColor(R.color.setting_browser_update_copyright_text));
		RelativeLayout.LayoutParams relativelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		copyRightText.setText(ResourceUtils.getString(R.string.setting_app_copyright));
		copyRightText.setTextSize(ResourceUtils.getDimensionPixelSize(qb.library.Dimens.textSizeSmall));
		relativelp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		relativelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		copyRightText.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(copyRightText, relativelp);
	}

}
