/*
 * Lists storage categories from the IMonStorage service as checkable rows, shows each one's
 * scanned size, and offers a button that clears the checked ones after a confirmation dialog. The
 * service holds the check state: rows read it when built, onCheckedChanged writes it back, and
 * updateClearButton enables the button only while the service reports any checked. Each row's view
 * id is its category serial, so click and check events map back to a category, and rows after a
 * clear are rescanned for size.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.external.setting.storage.IMonStorage;
import com.tencent.mtt.external.setting.storage.StorageNotices;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;

import qb.basebusiness.R;
import qb.library.ColorIds;
import qb.library.StringIds;

/**
 * 浏览器清理页面
 * 
 */

final class CacheClearPage extends SettingItemPage implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Category serial to row; walked after a clear to rescan sizes.
	 */
	SparseArray<SettingItemView> itemViews = new SparseArray<SettingItemView>();
	SettingItemView clearButton;
	ItemStyle itemStyle = ItemStyle.create();
	/**
	 * Decided once, on the first positive size, then reused for every row.
	 */
	Boolean largeScreen = null;

	public CacheClearPage(Context context, Bundle bundle) {
		super(context);
		loadCategories(context);
		StorageNotices.markShown("BONSC01_USAGE");
		StorageNotices.markShown("BONSC01_ENT_CSV");
	}

	private void loadCategories(Context context) {
		IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
		IMonStorage.StorageCategory [] results = service.categories();
		for( int i = 0; i < results.length; ++i ){
			IMonStorage.StorageCategory item = results[i];
			// Rows get a style id by position: with three categories, indexes 0, 1, 2 get 100,
			// 101, 102; a single category gets 100.
			int styleId = 101;
			if(i == 0 )styleId = 100;
			else if(i == results.length - 1 )styleId = 102;
			final SettingItemView itemView = new SettingItemView(
					getContext(), 106, styleId, itemStyle);
			itemView.setId(item.serial);
			itemView.setTitle(item.titleText);
			// The subtitle stays a single space until the scan callback replaces it, the same text
			// used for sizes of zero or less.
			itemView.setSubTitle(" ");
			itemView.setChecked(service.checked(item.serial));
			itemView.setOnCheckedChangeListener(this);
			itemView.setOnClickListener(this);
			if(i == 0 )itemView.setMargins(0, sectionMargin, 0, 0);
			addView( itemView);
			itemViews.put( item.serial, itemView );
			service.scanFileSize(item.serial, new IMonStorage.SizeCallback() {

				@Override
				public void onSizeScanned(int itemId, long size) {
					updateSizeText( itemView, size );
				}
			});
		}
		// The null check keeps a single clear button even if this method runs again.
		if( clearButton == null ){
			clearButton = new SettingItemView( getContext(), 101, 103, itemStyle );
			clearButton.setId(100);
			clearButton.setOnClickListener(this);
			clearButton.textStyle.normalColorId = ColorIds.buttonText;
			clearButton.textStyle.pressedColorId = ColorIds.buttonTextPressed;
			clearButton.textStyle.normalColor = ResourceUtils.getColor(ColorIds.buttonText);
			updateClearButton();
			clearButton.setTitle(ResourceUtils.getString(R.string.setting_clear_button));
			clearButton.setMargins(0, sectionMargin, 0, 0);
			addView(clearButton);
		}
	}
	
	private void updateSizeText( SettingItemView itemView, long size ){
		if( size <= 0 )
			itemView.setSubTitle(" ");
		else {
			if( largeScreen == null )
				largeScreen = Math.min(DeviceUtils.getWidth(), DeviceUtils.getHeight()) > 480;
			String str = StringUtils.getSizeString( size );
			if( largeScreen )
				str = ResourceUtils.formatString(R.string.setting_clear_promise, new Object[]{str});
			itemView.setSubTitle(str);
		}		
	}
	
	private void updateClearButton(){
		if( clearButton != null ){
			IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
			clearButton.setEnabled( service.anyChecked() );
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The event comes from the row's inner button, so the row, and thus the category serial,
		// is its parent.
		if( buttonView.getParent() instanceof SettingItemView ){
			SettingItemView itemView = (SettingItemView)buttonView.getParent();
			IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
			service.check(itemView.getId(), isChecked);			
		}
		updateClearButton();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case 100: {

			QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(370);
			DialogBuilder db = new DialogBuilder();
			db.setTitle((String) null);
			db.setPositiveButton(ResourceUtils.getString(R.string.setting_clear_data), 2);
			db.setNegativeButton(ResourceUtils.getString(StringIds.cancel));
			db.setMessage(ResourceUtils.getString(R.string.setting_clear_data_text));

			db.setOnButtonClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a dialog button view with id 100 starts the clear; any other id does
					// nothing.
					switch (v.getId()) {
						case 100:{
							IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
							service.startClear(true, new Runnable(){
							
								@Override
								public void run() {
									IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
									// Only categories still checked after the clear are rescanned,
									// updating their subtitles through the same size callback.
									for( int i = 0; i < itemViews.size(); ++i ){
										int k = itemViews.keyAt(i);
										if( service.checked( k )){
											final SettingItemView itemView = itemViews.get( k );
											service.scanFileSize(k, new IMonStorage.SizeCallback() {

												@Override
												public void onSizeScanned(int itemId, long size) {
													updateSizeText( itemView, size );
												}
											});		
										}
									}
								}});
						}
					}
				}
			});
			db.create().show();
			break;
		}
		default:{
			if( v instanceof SettingItemView ){
				SettingItemView itemView = (SettingItemView)v;
				// Tapping anywhere on a category row flips its check box; the button state is then
				// recomputed from the service.
				itemView.setChecked( !itemView.isChecked() );
			}
			updateClearButton();
		}
		}
	}
	
}
