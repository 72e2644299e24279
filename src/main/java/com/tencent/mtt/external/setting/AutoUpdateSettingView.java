/*
 * Shows a two-option selector for automatic updates and stores the choice as one boolean
 * preference. The constructor builds the selector from the stored value, and each later selection
 * logs a user action and writes the new value back under the same key.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.widget.OptionSelector;

import qb.basebusiness.R;

final class AutoUpdateSettingView extends SettingItemPage implements OptionSelector.OnItemSelectedListener
{
    public AutoUpdateSettingView(Context context)
    {
        super(context);
        initSelector(context);
    }
    
    
    @Override
    public void onItemSelected(int index)
    {
        // Only index 0, the first string built in initSelector, maps to true; index 1 or any other
        // index stores false.
        boolean isWifi = (index == 0) ? true : false;
	    if(isWifi) {
	        QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(376);
        }else {
		    QBContext.getInstance().getService(IUserActionStatServer.class).addUserAction(377);
        }
	    
		SettingManager2.getInstance().setBoolean("key_autoupdate_author",  isWifi);
    }
    

    void initSelector(Context context)
    {
    	String [] str = new String [] {
    			ResourceUtils.getString(R.string.setting_auto_update_wifi_only),
    			ResourceUtils.getString(R.string.setting_auto_update_never)
    	};
        OptionSelector selector = createSelector(this,str);
    	        
        // A missing preference reads as true, so the first option is selected until the user picks
        // otherwise.
        boolean isWifi = SettingManager2.getInstance().getBoolean("key_autoupdate_author",  true);
        selector.setSelectedIndex(  isWifi ? 0 : 1);
        addView(selector);
    }

}
