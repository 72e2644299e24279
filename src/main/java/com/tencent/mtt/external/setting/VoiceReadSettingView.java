/*
 * Shows one switch row for voice reading, stored as the "key_show_voice_read" boolean in
 * SettingManager2 with true when unset, plus a description. Turning it off also stops any
 * read-aloud running in the current browser window before the new value is saved.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.SwitchView;

import qb.basebusiness.R;

public class VoiceReadSettingView extends SettingItemPage{

	public VoiceReadSettingView(Context context) {
		super(context);
		initViews();
	}
	
	void initViews(){

		setPadding(0, sectionMargin, 0, 0);	
				
		final SettingItemView itemView = new SettingItemView(getContext(), 103, defaultItemStyle);
		// The whole row acts as the switch: a tap anywhere toggles it.
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemView.toggleSwitch();
			}
		});
		itemView.showSwitch( true,new SwitchView.OnToggleListener(){

			@Override
			public void onSwitchChanged(View v, boolean newStatus) {
				// Only switching off touches the window; the null checks cover a missing window
				// manager or no current window, in which case the value is still saved.
				if(!newStatus){
					BrowserWindowManager wm = BrowserWindowManager.getInstance();
					if(wm != null){
						BrowserWindow bw = wm.getCurrentWindow();
						if(bw != null){
							bw.getBussinessProxy().stopReadAloud();
						}
					}
				}
				SettingManager2.getInstance().setBoolean("key_show_voice_read",newStatus);				
			}});
		itemView.setTitle(ResourceUtils.getString(R.string.setting_voice_read_title));
		itemView.setSwitchChecked(SettingManager2.getInstance().getBoolean("key_show_voice_read",true));	
		addView(itemView);
		
		QBTextView tv = createDescriptionView();
		tv.setText(ResourceUtils.getString(R.string.setting_voice_read_selection_description));
		addView(tv);
	}
	

}
