/*
 * Builds the download settings list: a storage-location row only on devices with two or more SD
 * cards, a row choosing how many downloads run at once, a delete-after-install switch, and, when
 * the market service allows it, a VPN download switch with a description. initItems both creates
 * these rows and refreshes their state; each creation is guarded by a null check, so refresh can
 * call it again without adding duplicates. Clicks are routed by view id in onClick and switch
 * changes in onSwitchChanged, and both persist values through SettingManager2 or the market
 * service.
 */
package com.tencent.mtt.external.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.setting.manager.UserSettingManager;
import com.tencent.mtt.external.market.facade.IMarketService;
import com.tencent.mtt.external.market.facade.VpnPrepareCallback;
import com.tencent.mtt.external.setting.facade.SettingItemPage;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.setting.SettingManager2;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.SpacerView;
import com.tencent.mtt.view.dialog.alert.OnItemClickListener;
import com.tencent.mtt.view.dialog.bottomsheet.OptionBottomSheet;
import com.tencent.mtt.view.setting.ItemStyle;
import com.tencent.mtt.view.setting.SettingItemView;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.widget.SwitchView;

import qb.basebusiness.R;

public final class DownloadSettingPage extends SettingItemPage implements View.OnClickListener, SwitchView.OnToggleListener
{
    private SettingItemView downloadLocationItem;
    private SettingItemView deleteAfterInstallItem;
    /**
     * View id of the VPN row; onClick and onSwitchChanged match on it.
     */
    final int downloadItemId = 4;
    /**
     * View id of the concurrent-download row.
     */
    final int secondaryItemId = 5;
    SettingItemView vpnItem = null;
    QBTextView vpnDescription = null;
    private SettingItemView threadsItem = null;
    /**
     * Tracks whether a row has been added yet so the next row picks its first-row style id; it is
     * false after the first initItems call.
     */
    private boolean isFirstItem = true;
    private OptionBottomSheet threadsDialog = null;
    /**
     * Labels for counts 1 to 5; index i stands for i+1 downloads.
     */
    private final String[] threadOptions = new String[] {"1个", "2个", "3个", "4个", "5个"};
    
    public DownloadSettingPage(Context context, Bundle arguments, PageStackWindow bindWindow)
    {
        super(context);        
        initItems();
    }
    
    @Override
	public void onShow() {
	}

    private void saveThreadCount(int count) {
        SettingManager2.getInstance().setInt("pskDownloadTogetherNum", count);
    }
    
    private void showThreadCountDialog() {
    	// A dialog still on screen is dismissed before a new one replaces the field, so at most
    	// one stays open.
    	if (threadsDialog != null && threadsDialog.isShowing()) {
    		threadsDialog.dismiss();
    	}
    	
    	threadsDialog = new OptionBottomSheet(getContext());
    	threadsDialog.setTitle("同时下载任务数");
    	
    	for (String option : threadOptions) {
    		threadsDialog.addOption(option, Gravity.START | Gravity.CENTER_VERTICAL);
    	}
    	
    	// The stored count maps to a zero-based index: the default 2 selects index 1, the second
    	// label.
    	threadsDialog.setSelectedIndex(getThreadCount()-1);
    	
		threadsDialog.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
			public void onItemClick(int id) {
				// Picking index 2 stores 3, logs "CQIB006_3" and shows "3 " as the subtitle; the
				// toast tells the user a browser restart is needed before the value applies.
				saveThreadCount(id+1);
		        StatManager.getInstance().userBehaviorStatistics("CQIB006_" + (id+1));
		        threadsItem.setSubTitle((id+1) + " ");
		        if (threadsDialog != null) {
		            threadsDialog.dismiss();
		        }
	    		MttToaster.show("设置成功！重启浏览器生效", 0);
		}});
		threadsDialog.show();
    }
    
    private int getThreadCount() {
        // Falls back to 2 when no count has been stored.
        return SettingManager2.getInstance().getInt("pskDownloadTogetherNum", 2);
    }
    
    void initItems()
    {
    	addView( new SpacerView( getContext() ), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dipToPx(12) ) );
    	
    	// 多SD卡
		boolean bMultiSDCard = SdCardInfo.Utils.hasTwoOrMoreSdcards(ContextHolder.getAppContext());
		// A non-null download directory counts as an available SD card; both flags go into a
		// behavior statistic key.
		boolean bSDCardAvailable = FileUtils.getExternalAvailableQQBrowserDirForDownload() != null;
		
		StatManager.getInstance().userBehaviorStatistics("AHNG729_" + bMultiSDCard + "_" + bSDCardAvailable);

        if ( bMultiSDCard ) {
            if (downloadLocationItem == null) {
                downloadLocationItem = new SettingItemView(getContext(), 100, defaultItemStyle);                
                downloadLocationItem.setId(1);
                downloadLocationItem.setOnClickListener(this);
                downloadLocationItem.setTitle(ResourceUtils.getString(R.string.setting_download_title));
                addView(downloadLocationItem);
                isFirstItem = false;
            }
            
            // Type 0 shows the internal-card subtitle, 1 and 2 the external one; any other value
            // leaves the subtitle as it was.
            switch (UserSettingManager.getInstance().getDownloadSdcardType()) {
                case 0:
                    downloadLocationItem.setSubTitle(ResourceUtils.getString(R.string.setting_download_internal_sdcard));
                    break;
                case 1:
                case 2:
                    downloadLocationItem.setSubTitle(ResourceUtils.getString(R.string.setting_download_external_sdcard));
                    break;
            }
        }   
        
        // 下载同时任务数
        if (threadsItem == null) {
            // The first row gets style 103, later ones 102.
            int itemStyle = isFirstItem ? 103 : 102;
            threadsItem = new SettingItemView(getContext(), itemStyle, defaultItemStyle);
            threadsItem.setTitle("同时下载任务数");
            threadsItem.setOnClickListener(this);
            threadsItem.setId(secondaryItemId);
            threadsItem.setSubTitle(getThreadCount() + " ");
            addView(threadsItem);
            isFirstItem = false;
        }
        
        if (deleteAfterInstallItem == null) {
            int itemStyle = isFirstItem ? 103 : 102;
            deleteAfterInstallItem = new SettingItemView(getContext(), itemStyle, defaultItemStyle);
            deleteAfterInstallItem.setId(2);
            deleteAfterInstallItem.setOnClickListener(this);
            deleteAfterInstallItem.showSwitch(true,this);
            deleteAfterInstallItem.setTitle(ResourceUtils.getString(R.string.setting_delete_after_install));
            addView(deleteAfterInstallItem);
        }
        
        // Re-read on every call so refresh shows the stored value; true when unset.
        deleteAfterInstallItem.setSwitchChecked(SettingManager2.getInstance().getBoolean("key_delete_after_install",true));
        
        IMarketService service = QBContext.getInstance().getService(IMarketService.class);
        if (service != null) {
            // Three market flags are read: 1 decides whether the VPN row appears, and the switch
            // shows on only when 3 and 2 are both true.
            boolean enableWifiVPN = service.getVPNHackEnable(1,getContext());
            boolean enableAuto = service.getVPNHackEnable(3,getContext());
            boolean checkVpn = service.getVPNHackEnable(2,getContext());
            
            if (enableWifiVPN) {                
                if (vpnItem == null) {
                    vpnItem = new SettingItemView(getContext(), 102, ItemStyle.create());
                    vpnItem.setMargins(0, sectionMargin, 0, 0);
                    vpnItem.setId(downloadItemId);
                    vpnItem.setOnClickListener(this);
                    vpnItem.showSwitch(true,this);                    
                    // Set only when the row is created; refresh does not re-read it.
                    vpnItem.setSwitchChecked(enableAuto && checkVpn);
                    vpnItem.setTitle(ResourceUtils.getString(R.string.setting_vpn_safe_download));
                    addView(vpnItem);
                }
                
                if (vpnDescription == null) {
                    vpnDescription = createDescriptionView();
                    vpnDescription.setText(ResourceUtils.getString(R.string.setting_vpn_safe_download_description));
                    addView(vpnDescription);
                }
            }            
        }
    }
    
	@Override
	public void onSwitchChanged(View v, boolean newStatus) {
		switch (v.getId()) {
			case 2:
				SettingManager2.getInstance().setBoolean("key_delete_after_install", newStatus);
				break;
			case downloadItemId:
			    final IMarketService service = QBContext.getInstance().getService(IMarketService.class);
			    if(service != null){
			        // Turning on sets flag 2 and starts the VPN; the callback re-reads flags 3 and
			        // 2 and sets the switch to their AND, so the switch can fall back to off.
			        if(newStatus){
			            service.setVPNHackEnable(2, true);
			            service.startVpnHack(new VpnPrepareCallback() {
							@Override
							public void onVPNPrepare(int prepared) {
								boolean enableAuto = service.getVPNHackEnable(3,getContext());
								boolean checkVpn = service.getVPNHackEnable(2,getContext());
								vpnItem.setSwitchChecked(enableAuto && checkVpn);
							}}, false, false);
			        }else{
                        // Turning off clears flag 2 and forces the switch off directly.
                        service.setVPNHackEnable(2, false);
                        vpnItem.setSwitchChecked(false);			            
			        }
			    }			   
			    break;
			default:
				break;
		}
	}
    
    @Override
    public void refresh()
    {        
        super.refresh();
        initItems();
    }    
    
    @Override
    public void onClick(View v) 
    {
        long current = System.currentTimeMillis();
        // Clicks within 300 ms of the last accepted one are dropped: with clicks at 1000, 1200 and
        // 1400 ms, the second is ignored and the third passes since 400 exceeds 300.
        if ( current - lastItemClickTime > 300 )
        {
            lastItemClickTime = current;
            switch (v.getId()) {                
                case 1:    
                    // Id 1 is the storage-location row; it opens another page through openPage.
                    openPage(25, null);
                    break;
                case 2:
                    // Clicks on switch rows toggle the switch rather than acting directly.
                    deleteAfterInstallItem.toggleSwitch(); 
                    break;
                case downloadItemId: 
                	vpnItem.toggleSwitch();
                	break;
                case secondaryItemId:
                	showThreadCountDialog();
                	break;
                default:
            }
        }
    }
}
