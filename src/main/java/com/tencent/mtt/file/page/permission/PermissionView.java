/*
 * Builds and updates the privacy-settings screen: a title bar whose back button navigates back, a
 * storage-permission item that opens the system app-details settings, a highlighted link to the
 * storage rules, and an account item. initPage creates these views and must run before
 * refreshPermissionState, which sets the permission text and shows the account item only for a
 * logged-in user. Clicks on the link and the account item are routed through onClick by view ID.
 */
package com.tencent.mtt.file.page.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.utils.permission.PermissionUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.file.page.setting.CardSwitchItem;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.base.Colors;
import qb.base.Dimens;
import qb.file.R;

public class PermissionView extends BasePageView implements OnClickListener {

	private TitleBarView settingsWindow = null;
	private PageContext host;
	private PermissionPageHelper helper;
	private SettingItemView storagePermissionItem;
	private SettingItemView logoutItem;
	
	/**
	 * Shared by the storage item only. Its text size is 14 dip converted to pixels in the
	 * constructor.
	 */
	private final ItemStyle itemStyle;

    /**
     * Attached to the storage item in initPage.
     */
    private OnClickListener settingsClickListener;

    public PermissionView(PageContext adapterContext)
	{
		super(adapterContext.context);
		host = adapterContext;
        itemStyle = ItemStyle.newStyle();
        itemStyle.textSize = ResourceUtils.dip2px(14);

        // Opens the system app details screen so the user can grant storage access there
        settingsClickListener = new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    // The "package:" URI selects this app's own details page, using the current
                    // activity's package name. Any exception thrown while building or starting the
                    // intent is caught, and the click then does nothing.
                    i.setData(Uri.parse("package:" + FunctionWindowManager.getInstance().getCurrentActivity().getPackageName()));
                    FunctionWindowManager.getInstance().getCurrentActivity().startActivity(i);
                } catch (Exception e)
                {

                }
            }
        };
    }

	/**
	 * Null until initPage has created the storage and account items, so this must not run before
	 * initPage. The secondary text depends on whether the current activity holds the permission
	 * request the utility returns for code 4.
	 */
	public void refreshPermissionState() {
		storagePermissionItem.setSecondaryText(FunctionWindowManager.getInstance().getCurrentActivity().hasPermission(PermissionUtils.getPermissionRequest(4)) 
				? ResourceUtils.getString(R.string.setting_privcy_has) : ResourceUtils.getString(R.string.setting_privcy_todu));

		if (QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo().isLogined()) {
            logoutItem.setVisibility(View.VISIBLE);
		} else {
            logoutItem.setVisibility(View.GONE);
		}
	}
	
	public void setHelper(PermissionPageHelper helper) {
		this.helper = helper;
	}
	
	public void initPage(String pageUrl, Bundle externParams) {
		
		settingsWindow = new TitleBarView(getContext());
		// Back goes through the page context's navigator rather than finishing an activity.
		settingsWindow.setOnBackClickListener(new OnBackClickListener() {
			@Override
			public void onBackClick() {
				host.navigator.back();	
			}
		});
		settingsWindow.setTitle("隐私设置");
		setTopBarView(settingsWindow, null);
		
		// Fixed at 48 dip, converted to pixels.
		this.setTopBarHeight(ResourceUtils.dip2px(48));
		
		QBLinearLayout rootView = new QBLinearLayout(getContext());
		rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundNormalIds(0, Colors.pageBackground);
		
		
        storagePermissionItem = new CardSwitchItem(getContext(), 103, itemStyle);
        storagePermissionItem.setId(R.id.setting_store_permission);
        // The margin cast below relies on getLayoutParams already returning MarginLayoutParams;
        // otherwise it throws ClassCastException.
        storagePermissionItem.setMainText("允许示例文件使用文件存储和访问功能");
        ((ViewGroup.MarginLayoutParams)storagePermissionItem.getLayoutParams()).topMargin = ResourceUtils.getDimensionPixelSize(Dimens.itemTopMargin);
        rootView.addView(storagePermissionItem);
        storagePermissionItem.setOnClickListener(settingsClickListener);

		QBTextView ruleTitle = new QBTextView(getContext());
		LinearLayout.LayoutParams lpDesc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpDesc.leftMargin = ResourceUtils.dip2px(24);
		// ID 3 is the value onClick tests to open the rules detail page, so the two must stay in
		// step.
		ruleTitle.setId(3);
		ruleTitle.setOnClickListener(this);
		ruleTitle.setLayoutParams(lpDesc);
		ruleTitle.setPadding(0, ResourceUtils.dip2px(10), 0, 0);
		ruleTitle.setTextColorNormalIds(Colors.secondaryText);
		// The dimension is read in pixels and converted back to dip, because the size is applied
		// in DIP units.
		ruleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResourceUtils.px2dip(ResourceUtils.getDimensionPixelSize(Dimens.descTextSize)));
		
		SpannableStringBuilder desc = new SpannableStringBuilder("查看详细文件存储和访问权限使用规则"); 
				
		// Highlights everything after the leading "查看详细"
		int fileColor = ResourceUtils.getColor(Colors.highlightText);
		ForegroundColorSpan sunColorSpan = new ForegroundColorSpan(fileColor);
		// With a 17-character string, the span covers indices 4 to 16. Exclusive-exclusive flags
		// keep text inserted at either edge uncoloured.
		desc.setSpan(sunColorSpan, 4, "查看详细文件存储和访问权限使用规则".length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ruleTitle.setText(desc);
		
		rootView.addView(ruleTitle);

        logoutItem = new SettingItemView(getContext(), 103, ItemStyle.defaultStyle());
        // ID 5 is the value onClick tests to open the logout route.
        logoutItem.setId(5);
        logoutItem.setMainText("帐号注销");
        ((ViewGroup.MarginLayoutParams)logoutItem.getLayoutParams()).topMargin = ResourceUtils.getDimensionPixelSize(Dimens.itemTopMargin);
        logoutItem.setOnClickListener(this);
        rootView.addView(logoutItem);
		
		// The content is set and laid out before the refresh, so the refresh runs on items that
		// already exist.
		setContentView(rootView);
		applyLayout();
		
		refreshPermissionState();
	}

	@Override
    public void onClick(View v) {
        // Routes by the fixed view IDs set in initPage. Clicks from any other ID are ignored.
        if (v.getId() == 5) {
            FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/loginout");
            host.navigator.open(params);
        }  else if (v.getId() == 3) {
        	// The detail title and body are passed as page extras under the keys TITLE and
        	// CONTENT.
        	Bundle bundle = new Bundle();
        	bundle.putString("TITLE", ResourceUtils.getString(R.string.setting_privacy_detail_storage_title));
        	bundle.putString("CONTENT", ResourceUtils.getString(R.string.setting_privacy_detail_storage));
        	
            FunctionWindowParams params = new FunctionWindowParams("qb://filesdk/privacyDetailSetting");
            params.setExtras(bundle);
            host.navigator.open(params);
        }
    }
}
