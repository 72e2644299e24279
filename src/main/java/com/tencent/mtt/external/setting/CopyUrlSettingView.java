/*
 * Presents one switch row bound to the "push_copy_url_enable" boolean in SettingManager, plus a
 * description below it. The switch starts from the stored value, true when unset, and each change
 * writes straight back.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.SwitchView;

import qb.basebusiness.R;

final class CopyUrlSettingView extends SettingItemPage {
	
	public CopyUrlSettingView(Context context) {
		super(context);
		initView();
	}

	void initView(){
		setPadding(0, sectionMargin, 0, 0);	
				
		final SettingItemView itemView = new SettingItemView(getContext(), 103, defaultItemStyle);
		// Tapping the row anywhere, not just the switch, toggles it.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemView.toggleSwitch();
			}
		});
		// Every switch change is persisted at once; nothing is saved on exit.
		itemView.showSwitch( true,new SwitchView.OnToggleListener(){
			@Override
			public void onSwitchChanged(View v, boolean on) {
				SettingManager.getInstance().setBoolean("push_copy_url_enable",on);			
			}});
		itemView.setTitle(ResourceUtils.getString(R.string.notification_goto_qqbrowser));
		itemView.setSwitchChecked(SettingManager.getInstance().getBoolean("push_copy_url_enable",true));	
		addView(itemView);
		
		QBTextView tv = createDescriptionView();
		tv.setText(ResourceUtils.getString(R.string.setting_copy_url_description));
		addView(tv);
	}
}
