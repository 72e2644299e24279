/*
 * Hosts the app's main screen as an ActivityGroup. Child activities are started through the local
 * activity manager, and each one's decor view is swapped into contentLayout, chosen by title-bar
 * tab callbacks, switchTo, or a posted message. Option-menu and key events are forwarded to the
 * current child when it implements ChildMenu. onCreate publishes the instance through a static
 * field and shows FileCategory, or FtpUI when the launching intent asks for it. It then forces an
 * update check when none has been recorded or the last one is more than a day old. onCreate and
 * onResume both hand off to NoSdcardView and finish this activity when external storage is not
 * mounted.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.FileManager.network.UpdateManager;

public class FileManager extends ActivityGroup implements TitleBar$TitleBarStateObserver
{
	/**
	 * Holds exactly one child activity's decor view at a time; every switch clears it before
	 * adding the new view.
	 */
	private LinearLayout contentLayout = null; // 用于显示 Activity 界面
	/**
	 * Set in onCreate and cleared when storage is missing, so getInstance returns null before the
	 * first onCreate and after that hand-off.
	 */
	private static FileManager instance = null;

	/**
	 * toString of the child that was current when the menu was last prepared or a key was last
	 * pressed; onOptionsItemSelected compares against it.
	 */
	private String activityName = new String();
	
   /************************** Menu 相关 *****************************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returns true so the menu can open; its items are filled per child in
    	// onPrepareOptionsMenu.
    	return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Activity active = getCurrentActivity();
        // Records which child received the key, so a later menu selection can be matched to the
        // same child.
        activityName = active.toString();
        
        // The search key opens SearchActivity as a separate activity, and the event is still
        // forwarded below, so a ChildMenu child also sees it.
        if(keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            Intent intent = new Intent();                     
            intent.setClass(this, SearchActivity.class);	           
            startActivity(intent);
        }
        if (active != null && active instanceof ChildMenu) {
        	return ((ChildMenu)active).onKeyDown(keyCode, event);
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	Activity active = getCurrentActivity();
    	
        // A selection is forwarded only when the current child is the one that prepared the menu,
        // so an item from one child's menu is not applied to another child after a switch.
        if (activityName.equals(active.toString()) && active != null && active instanceof ChildMenu) {
        	return ((ChildMenu)active).onMenuItemSelected(item);        	
        } else {
        	return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// Clearing first drops the previous child's items; returning false when the child is not a
    	// ChildMenu keeps the menu from being shown.
    	menu.clear();
        Activity active = getCurrentActivity();
        activityName = active.toString();
        if (active != null && active instanceof ChildMenu) {
        	return ((ChildMenu)active).prepareMenu(menu);
        } else {
        	return false;
        }
    }

	public static Context getInstance() {
		return instance;
	}
	
	// 初始化各个界面
	public void initLayout()
	{
	}

    /**
     * Called through TitleBar$TitleBarStateObserver: id 0 shows FileCategory, 1 shows SDCardUI,
     * and 110 (the same value showFtpTaskManager puts in its message) shows FtpTaskManagerUI; any
     * other id leaves the content unchanged.
     */
    @Override
    public void onTabChanged(int tabId) {
        switch (tabId) {
        case 0:
        	contentLayout.removeAllViews();
	        contentLayout.addView(getLocalActivityManager().startActivity("FileCategory", new Intent(
	    				this, FileCategory.class)).getDecorView(),
	    				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        break;
        case 1:
        	contentLayout.removeAllViews();
	        contentLayout.addView(getLocalActivityManager().startActivity("SDCardUI", new Intent(
	    				this, SDCardUI.class)).getDecorView(),
	    				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        break;
    	case 110:
    		contentLayout.removeAllViews();
	        contentLayout.addView(getLocalActivityManager().startActivity("FtpTaskManagerUI", new Intent(
	    				this, FtpTaskManagerUI.class)).getDecorView(),
	    				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        	break;
        }
    }

	/** Handler 处理消息 */
	private Handler handler = new FileManagerHandler(this);

	/**
	 * Stores the time as milliseconds under lastUpdateTime in AppCheckUpdateConfig, the value
	 * onCreate reads to decide whether a check is due; commit writes synchronously.
	 */
	public void saveUpdateTime(Time time) {
		final SharedPreferences prefs = getSharedPreferences("AppCheckUpdateConfig", MODE_PRIVATE);
		final SharedPreferences.Editor peditor = prefs.edit();
		peditor.putLong("lastUpdateTime", time.toMillis(false));
		peditor.commit();
	}
	
	/**
	 * Maps tabId to the title-bar tab index (SDCardUI to 1, FileCategory to 0, anything else -1)
	 * so the tab highlight follows the content, then shows intentActivityClass under tabId as the
	 * only child view.
	 */
	public void switchTo(String tabId, Class intentActivityClass)
    {
		int index = -1;
		if (tabId.equals("SDCardUI")) {
			index = 1;
		} else if (tabId.equals("FileCategory")) {
			index = 0;
		}
		TitleBar tabs = (TitleBar)findViewById(R.id.tabs);
		tabs.selectTab(index);
    	contentLayout.removeAllViews();
        contentLayout.addView(getLocalActivityManager().startActivity(tabId, new Intent(
				this, intentActivityClass)).getDecorView(),
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    }

    /********************* FTP 相关 ******************************/
    
    /** 显示 ftp 任务管理器 */
    public void showFtpTaskManager() {
    	// Sends message 110 to FileManagerHandler instead of switching directly, so the switch
    	// happens when that handler processes the message.
    	Message msg = new Message();
    	msg.what = 110;
    	handler.sendMessage(msg);
    }
    
    /** 打开 ftp 界面 */
    public void openFtpUI() {
    	Intent intent = new Intent(this, FtpUI.class);
    	startActivity(intent);
    	
		// Applies the scroll_in and scroll_out animations to the transition that was just started.
		this.overridePendingTransition(R.anim.scroll_in, R.anim.scroll_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       
    	// 隐藏标题头
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	super.onCreate(savedInstanceState);
        // The no-title feature is requested before this call because window features must be set
        // before content is added.
        setContentView(R.layout.main);

        // contentLayout and the title bar's observer are wired before any child is shown, so tab
        // callbacks can reach onTabChanged.
        this.contentLayout = (LinearLayout)findViewById(R.id.contentPanel); 
        ((TitleBar) findViewById(R.id.tabs)).stateObserver = this;

        // 将当前对象保存用于 Activity 切换显示
        FileManager.instance = this;
        
    	// 初始化资源
        initLayout();

        // 启动第一个界面，默认是分类界面
        contentLayout.removeAllViews();
        
        // 判断是否要求进入 FtpUI
        String ui = null;
        // Only a showUI extra equal to "FtpUI" changes the first screen; a missing extra or any
        // other value shows FileCategory.
        Intent intent = getIntent();
        if(null != intent) {
        	ui = intent.getStringExtra("showUI");
        }
        
        if(null != ui && ui.equals("FtpUI")) {
	        contentLayout.addView(getLocalActivityManager().startActivity("FtpUI", new Intent(
    				this, FtpUI.class)).getDecorView(),
    				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        } else {
	        contentLayout.addView(getLocalActivityManager().startActivity("FileCategory", new Intent(
    				this, FileCategory.class)).getDecorView(),
    				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        }
        // 监听 Sdcard 状态变化
    	SdcardHandler.getInstance().register(this);
        // Storage state is read here but acted on only after the update check, so the check runs
        // even when the activity is about to finish.
        String state = Environment.getExternalStorageState();
        final SharedPreferences prefs = getSharedPreferences("AppCheckUpdateConfig", MODE_PRIVATE);
        // 0 is the default when nothing has been saved yet, which forces the first check.
        long lastTime = prefs.getLong("lastUpdateTime", 0);
        Time nowDate = new Time();
        nowDate.setToNow();
        if(lastTime == 0){
        	UpdateManager.getInstance().forceCheckUpdate();
        	saveUpdateTime(nowDate);
        }else{
        	// Example: saved at 10:00 and now 10:01 the next day gives a difference just over
        	// 86400000 ms (24 hours), so the check runs and the new time is saved; at 09:59 it is
        	// skipped.
        	if(nowDate.toMillis(false) - lastTime > 86400000)
        	{
        		UpdateManager.getInstance().forceCheckUpdate();
        		saveUpdateTime(nowDate);
        	}
        }
        {
        	// Without mounted storage, NoSdcardView is started from this activity when no
        	// NoSdcardView context exists yet, otherwise from that existing context.
        	if(!state.equals(Environment.MEDIA_MOUNTED)){
        		Intent i = new Intent(this, NoSdcardView.class);
        		if(NoSdcardView.getActivityContext() == null)
        		{
        			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        			startActivity(i);
        		}
        		else
        		{
        			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        			NoSdcardView.getActivityContext().startActivity(i);        					
        		}
				// instance was set to this earlier in onCreate, so this finishes the group itself
				// and clears the static reference.
				if (instance != null) {
					((Activity) instance).finish();
					instance = null;
				}      		
        	}
        }
    }
     
    @Override
    protected void onResume() {
		super.onResume();
		// Points the update manager at this activity each time it returns to the foreground, then
		// re-registers with SdcardHandler to pair with the unregister in onPause; a non-null
		// current path sends the view back to SDCardUI.
		UpdateManager.getInstance().setContext(this);
		SdcardHandler.getInstance().register(this);
		// 有当前路径时切回 SDCardUI 界面
		if(MessageList.getCurrentPath() != null)
			switchTo("SDCardUI", SDCardUI.class);
		
		// Repeats the no-storage hand-off from onCreate, since the storage state is read again on
		// every resume.
		String state = Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED)){
    		Intent i = new Intent(this, NoSdcardView.class);
    		if(NoSdcardView.getActivityContext() == null)
    		{
    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    			startActivity(i);
    		}
    		else
    		{
    			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    			NoSdcardView.getActivityContext().startActivity(i);        					
    		}
			if (instance != null) {
				((Activity) instance).finish();
				instance = null;
			}      		
    	}
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Unregisters from SdcardHandler; onStop unregisters again.
    	SdcardHandler.getInstance().unregister(this);
    }
    
    @Override
    protected void onStop() {
    	// 取消监听 Sdcard 状态变化
    	super.onStop();
    	SdcardHandler.getInstance().unregister(this);
    }
   
}
