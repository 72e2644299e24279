/*
 * Builds a one-row settings page whose switch saves the Dobby read-aloud flag under
 * "key_explorer_dobby_tts_enable" and reports each change with the "BPZS25" statistic, with a
 * description text below the row. Tapping the row and flipping the switch both end in the same
 * toggle listener, so saving and reporting happen in one place.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.BrowserWindowManager;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.widget.SwitchView;

import qb.basebusiness.R;

/**
 * Switch page for the Dobby read-aloud setting, on by default.
 */
final class DobbyTtsSettingView extends SettingItemPage{

	public DobbyTtsSettingView(Context context) {
		super(context);
		initView();
	}
	
	void initView(){
		setPadding(0, sectionMargin, 0, 0);	
				
		final SettingItemView itemView = new SettingItemView(getContext(), 103, defaultItemStyle);
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap anywhere on the row flips the switch, which then runs the toggle listener
				// below.
				itemView.toggleSwitch();
			}
		});
		itemView.showSwitch( true,new SwitchView.OnToggleListener(){
			@Override
			public void onSwitchChanged(View v, boolean newStatus) {
				// Turning it off also stops read-aloud in the current window when there is one.
				if(!newStatus){
					BrowserWindowManager wm = BrowserWindowManager.getInstance();
					if(wm != null){
						BrowserWindow bw = wm.getCurrentWindow();
						if(bw != null){
							bw.getBussinessProxy().stopReadAloud();
						}
					}
				}				
				// The setting is saved whether or not a current window was found to stop.
				SettingManager2.getInstance().setBoolean("key_explorer_dobby_tts_enable",newStatus);
	  	          // The statistic code is 1 for on and 2 for off.
	  	          int newStat = newStatus ? 1:2;
		  		    StatManager.getInstance().userBehaviorStatistics("BPZS25", newStat);
			}});
		itemView.setTitle(ResourceUtils.getString(R.string.setting_dobby_explorer_tts_selection));
		// With the default of true, a key that was never written shows the switch on.
		itemView.setSwitchChecked(SettingManager2.getInstance().getBoolean("key_explorer_dobby_tts_enable",true));	
		addView(itemView);
		
		// Added after the row, so the description sits beneath the switch.
		QBTextView tv = createDescriptionView();
		tv.setText(ResourceUtils.getString(R.string.setting_dobby_explorer_tts_selection_description));
		addView(tv);
	}
	

}
