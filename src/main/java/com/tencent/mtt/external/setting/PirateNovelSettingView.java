/*
 * Builds a settings page with one switch row and a description line under it. Tapping the row or
 * the switch ends in the toggle listener, which saves the new state and, when the switch is turned
 * off, first ends decoding in the current browser window.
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
import com.tencent.mtt.view.widget.SwitchView.OnToggleListener;

import qb.basebusiness.R;

/**
 * A single switch, default on, stored under key_pirate_novel_decode_open.
 */
public class PirateNovelSettingView extends SettingItemPage {

	public PirateNovelSettingView(Context context) {
		super(context);
		initViews();
	}

	void initViews() {
		// The top spacing is applied as padding on the page itself, so the row and its description
		// both sit below it.
		setPadding(0, topSpacing, 0, 0);		
		final SettingItemView pirateSwitch = new SettingItemView(getContext(), 103, itemStyle);
		pirateSwitch.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap anywhere on the row goes through toggleSwitch, so the row and the switch
				// lead to the same listener.
				pirateSwitch.toggleSwitch();				
			}
		});
		pirateSwitch.showSwitch(true, new OnToggleListener() {

			@Override
			public void onSwitchChanged(View view, boolean on) {
				// On turning off, decoding is also closed in the current window, if one exists,
				// before the setting is saved.
				if(on == false)
				{
					// Both the manager and its current window are null-checked, so turning the
					// switch off with no window open only saves the setting.
					BrowserWindowManager t = BrowserWindowManager.getInstance();
					if (t != null) {
						BrowserWindow browserWindow = t.getCurrentWindow();
						if (browserWindow != null) {
							browserWindow.getBussinessProxy().closePirateNovelDecode();
						}
					}
				}
				// The value is saved on every change, both on and off.
				SettingManager2.getInstance().setBoolean("key_pirate_novel_decode_open", on);
			}
		});
		pirateSwitch.setMainText(ResourceUtils.getString(R.string.setting_pirate_novel));
		// Default true: with no stored value the feature shows as enabled.
		pirateSwitch.setSwitchChecked(SettingManager2.getInstance().getBoolean("key_pirate_novel_decode_open", true));		
		addView(pirateSwitch);

		// This local variable shares its type's name, which hides that type name for the rest of
		// the method.
		QBTextView QBTextView = createDescriptionView();
		QBTextView.setText(ResourceUtils.getString(R.string.setting_pirate_novel_description));
		addView(QBTextView);
	}

}
