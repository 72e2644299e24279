package com.tencent.mtt.tencentfile.upgrade;

import MTT.UpgradeRsp;

import android.content.Context;
import android.graphics.Color;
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
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.functionwindow.AppWindowController;
import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.update.facade.IUpgradeService;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.QBSkinView;
import com.tencent.mtt.view.container.ContainerView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;
import com.tencent.mtt.view.widget.StyledButton;

import java.util.regex.Pattern;

import qb.file.R;
import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Drawables;

/**
 * 版本详情页面
 */
final class UpgradeInfoView extends ContainerView
{
	/**
	 * Update details taken from the Bundle; the header and feature sections read its title, size,
	 * release time and notes.
	 */
	private UpgradeRsp upgradeInfo;
	/**
	 * Pixel size of the normal text dimension, used for the title, the feature heading and the
	 * notes.
	 */
	private int titleTextSize = ResourceUtils.getDimensionPixelSize(Dimens.textSizeNormal);	
	private Drawable dividerDrawable = ResourceUtils.getDrawable(R.drawable.setting_update_version_comment_line);
	/**
	 * Id given to the header so the feature section can be laid out below it with
	 * RelativeLayout.BELOW.
	 */
	int contentLayoutId = 1;
	QBRelativeLayout rootLayout;

	public UpgradeInfoView(Context ctx, Bundle data)
	{
		super(ctx);

		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Must come before initViews, which reads upgradeInfo while building the header and notes.
		readArguments(data);
		initViews(ctx);
	}

	/**
	 * Builds a wrap-content, left-aligned text view for a LinearLayout; the colour is captured so
	 * switchSkin can set it again after the skin's own colours are applied.
	 */
	private QBTextView createTextView(String text, int color, int size)
	{
		QBTextView textView = new QBTextView(getContext())
		{
			/**
			 * 换肤时重设文字颜色
			 */
			@Override
			public void switchSkin()
			{
				super.switchSkin();
				setTextColor(color);
			}
		};
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		textView.setText(text);
		textView.setTextSize(size);
		textView.setTextColor(color);

		textView.setGravity(Gravity.LEFT);
		textView.setLayoutParams(lp);

		return textView;
	}

	private void initViews(Context ctx)
	{
		// Clears any earlier children so the layout is rebuilt from scratch inside a single
		// full-size RelativeLayout.
		removeAllViews();
		
		rootLayout = new QBRelativeLayout(getContext());
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The header must be added first because it sets contentLayoutId, which the feature
		// section refers to.
		addHeaderSection(ctx);
		addFeatureSection();
		addCopyright();
	}

	/**
	 * Stores the response found under "upgradeRsp"; with a null Bundle, upgradeInfo stays null.
	 */
	private void readArguments(Bundle data)
	{
		if (data != null)
		{
			upgradeInfo = (UpgradeRsp) data.getSerializable("upgradeRsp");
			if(upgradeInfo == null)
				return;
		}
	}
	 
	/**
	 * Builds a vertical column placed below the header: a heading, an optional divider and the
	 * multi-line release notes from upgradeInfo.sText.
	 */
	private void addFeatureSection()
	{
		LinearLayout containerLayout = new QBLinearLayout(getContext());
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, contentLayoutId);
		rootLayout.addView(containerLayout, params);
		
		int color = Color.parseColor("#ff515151");
		QBTextView text = createTextView("新版特性", color, titleTextSize);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
		// The 21dp left margin lines the heading up with the notes below, and 1dp of bottom gap
		// sits before the divider.
		lp.setMargins(ResourceUtils.dip2px(21), 0, 0, ResourceUtils.dip2px(1));
		
		containerLayout.addView(text, lp);
		
		// The divider is skipped when the drawable resource did not load; its height is the
		// drawable's intrinsic height, and it is inset 22dp on both sides.
		if (dividerDrawable != null)
		{
			QBSkinView v = new QBSkinView(getContext())
			{
				/**
				 * 换肤 刷新 分割线
				 */
				@Override
				public void switchSkin()
				{
					// Sets the drawable again before the base skin switch so the divider shows its
					// image after a skin change.
					this.setBackgroundDrawable(dividerDrawable);
					super.switchSkin();
				}
			};
			v.setBackgroundDrawable(dividerDrawable);
			dividerDrawable.setAlpha(255);
			LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dividerDrawable.getIntrinsicHeight());
			lp_divider.leftMargin = ResourceUtils.dip2px(22);
			lp_divider.rightMargin = ResourceUtils.dip2px(22);
			containerLayout.addView(v, lp_divider);
		}
		
		QBTextView textview = new QBTextView(getContext())
		{
			@Override
			public void switchSkin()
			{
				setTextColor(Color.parseColor("#656c74"));
				super.switchSkin();
			}
		};
		LinearLayout.LayoutParams lp_textview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textview.setTextColor(Color.parseColor("#656c74"));
		lp_textview.setMargins(ResourceUtils.dip2px(21), ResourceUtils.dip2px(6), ResourceUtils.dip2px(21), 0);
		textview.setTextSize(titleTextSize);
		String text_info = upgradeInfo.sText;
		// 替换换行符为winodw下
		text_info = Pattern.compile("\n").matcher(text_info).replaceAll("\r\n");
		textview.setText(text_info);
		textview.setLineSpacing(ResourceUtils.dip2px(8), 1.0f);
		
		containerLayout.addView(textview, lp_textview);
	}
	
	/**
	 * Builds the 143dp-high card pinned to the top of rootLayout: a 260x54dp row with the app logo
	 * and three text lines, with the action button below it.
	 */
	private void addHeaderSection(Context ctx)
	{
		LinearLayout header = new QBLinearLayout(getContext());
		header.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams header_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtils.dip2px(143));
		header_lp.setMargins(ResourceUtils.dip2px(13), ResourceUtils.dip2px(16), ResourceUtils.dip2px(13),
				ResourceUtils.dip2px(30));
		header.setBackgroundColor((ResourceUtils.getColor(Colors.cardBackground)));

		// -1 is the value of RelativeLayout.TRUE, so this pins the header to the top of the
		// parent.
		header_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		
		// Set before adding so the feature section's BELOW rule can find this header.
		header.setId(contentLayoutId);
		
		rootLayout.addView(header, header_lp);

		// 图标 + title
		LinearLayout info_layout = new QBLinearLayout(getContext());
		LinearLayout.LayoutParams info_lp = new LinearLayout.LayoutParams(ResourceUtils.dip2px(260),
				ResourceUtils.dip2px(54));
		info_lp.topMargin = ResourceUtils.dip2px(19);
		info_lp.gravity = Gravity.CENTER_HORIZONTAL;
		info_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		info_layout.setOrientation(LinearLayout.HORIZONTAL);
		header.addView(info_layout, info_lp);

		QBImageView icon = new QBImageView(getContext());
		icon.setUseMaskForNightMode(true);
		LinearLayout.LayoutParams text_lp = new LinearLayout.LayoutParams(
				ResourceUtils.dip2px(52),
				ResourceUtils.dip2px(52));
		icon.setImageDrawable(ResourceUtils.getDrawable(Drawables.appLogo));
		icon.setScaleType(ImageView.ScaleType.CENTER);

		info_layout.addView(icon, text_lp);

		// title + 安装包大小 + 发布时间
		LinearLayout text_layout = new QBLinearLayout(getContext());
		text_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams text_ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		text_ll_lp.leftMargin = ResourceUtils.dip2px(5);
		info_layout.addView(text_layout, text_ll_lp);

		int color = Color.parseColor("#ff515151");

		// 标题，最多显示一行
		String title = upgradeInfo.sVersionTitle;
		// Text is cut to fit 200dp at titleTextSize and ends in an ellipsis when longer.
		QBTextView textview = createTextView(StringUtils.getWrapString(title, titleTextSize,
				ResourceUtils.dip2px(200), TextUtils.TruncateAt.END), color, titleTextSize);
		text_layout.addView(textview);

		// 包大小
		textview = createTextView(
				"安装包大小：" + upgradeInfo.sFileSize, color,
				ResourceUtils.dip2px(12));
		text_layout.addView(textview);

		// 发布时间
		textview = createTextView(
				"发 布 时 间 ：" + upgradeInfo.sReleaseTime, color,
				ResourceUtils.dip2px(12));
		text_layout.addView(textview);

		StyledButton updatebutton = new StyledButton(ctx);
		updatebutton.setStyle(4);
		// The label depends on whether the service reports an install package is ready: install
		// when it is, update otherwise.
		if(QBContext.getInstance().getService(IUpgradeService.class).canInstall())
		{
			updatebutton.setText("立即安装");
		}
		else
		{
			updatebutton.setText("立即更新");					
		}
		LinearLayout.LayoutParams update_lp = new LinearLayout.LayoutParams(ResourceUtils.dip2px(264),
				ResourceUtils.dip2px(35));
		update_lp.topMargin = ResourceUtils.dip2px(14);
		update_lp.bottomMargin = ResourceUtils.dip2px(13);
		update_lp.gravity = Gravity.CENTER_HORIZONTAL;
		header.addView(updatebutton, update_lp);
		
		updatebutton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// canInstall is asked again at click time, so the action follows the service's
				// current state even if it differs from the label.
				if(QBContext.getInstance().getService(IUpgradeService.class).canInstall())
				{
					IFileOpenManager manager = QBContext.getInstance().getService(IFileOpenManager.class);
					// With no file-open service, the click does nothing.
					if(manager != null)
						manager.openFileBySystem(QBContext.getInstance().getService(IUpgradeService.class).getInstallPath(), null, "apk", false, 0);
				}
				else
				{
					// Cancels any automatic task before starting the manual download.
					QBContext.getInstance().getService(IUpgradeService.class).clearAutoTask();
					QBContext.getInstance().getService(IUpgradeService.class).doManualDownload();
					// Only when Apn.isCharge() is false and the download window is not already
					// showing does the click open the download window and close the settings
					// window; otherwise the download just starts.
					if (!Apn.isCharge())
						if (!FunctionWindowManager.getInstance().isWindowShowing("function/download"))
						{
							FunctionWindowParams p1 = new FunctionWindowParams("function/download").setWindowType(2)
									.setExtras((Bundle) null).setAnimated(true);
							QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(p1);
							AppWindowController.getInstance().closeWindow("function/setting");
						}
				}
			}
		});
	}
	
	void addCopyright()
	{
		QBTextView copyRight = new QBTextView(getContext())
		{
			@Override
			public void switchSkin()
			{
				setTextColor(Color.parseColor("#ffa0b2c5"));
				super.switchSkin();
			}
		};
		copyRight.setPadding(0, 0, 0, ResourceUtils.dip2px(19));
		copyRight.setTextColor(Color.parseColor("#ffa0b2c5"));
		RelativeLayout.LayoutParams lp_copyRight = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		copyRight.setText("Copyright © 2019 Example Company. All rights reserved.");
		copyRight.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.textSizeSmall));
		lp_copyRight.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	
		lp_copyRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		copyRight.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.addView(copyRight, lp_copyRight);
	}
}
