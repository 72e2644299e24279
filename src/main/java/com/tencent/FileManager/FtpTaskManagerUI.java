/*
 * Lists FTP transfer tasks held in a static map keyed by file name. registerTask can add tasks
 * before the screen exists. updateTask, addTask and removeTask change the map on a live instance
 * and post message 100 to refreshHandler. refreshTaskRows rebuilds taskRows for TaskListAdapter:
 * one map of display fields per task with a state string, sorted by TaskInfoComparator. The menu
 * offers an update check and the about dialog.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.FileManager.network.UpdateManager;
import com.tencent.ftpserver.utils.TaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class FtpTaskManagerUI extends Activity implements ChildMenu {
	
	/** FtpTaskManagerUI 实例 */
	public static FtpTaskManagerUI instance;
	public static FtpTaskManagerUI getInstance() {
		return instance;
	}
	
	/** FtpTaskManager 的任务信息，key 为文件名 */
	static Map taskInfos = null;
	
	static long lastRefresh = 0;

	public Timer timer = new Timer();
	
	/** 注册任务 */
	public static void registerTask(TaskInfo taskInfo) {
		// Creates the map lazily so tasks can be registered before onCreate runs; a task with the
		// same file name replaces the earlier entry.
		if (taskInfos == null) {
			taskInfos = new HashMap();
		}
		taskInfos.put(taskInfo.fileName, taskInfo);
	}
	
	public void updateTask(TaskInfo ti) {
		// Requires taskInfos to exist (registerTask or onCreate creates it). Both branches store
		// ti under its file name and request a refresh.
		if(!taskInfos.containsKey(ti.fileName)){
			addTask(ti);
		} else {
			taskInfos.put(ti.fileName, ti);
			this.notifyRefresh();
		}
	}
	
	/**
	 * Refreshes go through refreshHandler as message 100; refreshHandler is assigned at the end of
	 * onCreate, so this needs onCreate to have completed.
	 */
	final void notifyRefresh() {
		Message msg = new Message();
		msg.what = 100;
		refreshHandler.sendMessage(msg);
	}
	
	public void addTask(TaskInfo ti) {
    	taskInfos.put(ti.fileName, ti);
    	this.notifyRefresh();
	}
	
	public void removeTask(String name) {
    	// Tasks are keyed by bare file name, so a path is reduced to its last component;
    	// "/sdcard/a/b.txt" removes key "b.txt".
    	File f = new File(name);
    	taskInfos.remove(f.getName());

    	this.notifyRefresh();
	}
	
    /** Menu 相关 */
    @Override
    public boolean prepareMenu(Menu menu) {
        // Inflates the shared filemanager menu into the menu that FileManager cleared before
        // delegating here.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filemanager, menu);

        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.menu_CU:
        	UpdateManager.getInstance().checkUpdate(false);
        	break;
        case R.id.menu_about:
        	AboutDialog.create(this);
        	break;
        }
    	return true;
    }

	/****************** Layout 相关 **************************/

	ArrayList taskRows;
	private ListView taskList;
	TaskListAdapter taskAdapter;

	// 操作按钮
	private Button topButton;
	private Button bottomButton;
	
	/** 刷新 Handler */
	Handler refreshHandler;

	public void refreshTaskRows() {
		// Rebuilds from scratch on each call: the rows list is cleared and one row map is added
		// per task.
		taskRows.clear();
        Iterator iter = taskInfos.keySet().iterator(); 
        while (iter.hasNext()) { 
            String key = (String) iter.next(); 
            Map<String, Object> map = new HashMap<String, Object>();
			map.put("fileIcon", FileUtil.getFileIconRes(FileUtil
					.getFileCategory(((TaskInfo) taskInfos.get(key)).fileName), false));
			map.put("fileName", ((TaskInfo) taskInfos.get(key)).fileName);
			map.put("virtualPath",((TaskInfo)taskInfos.get(key)).virtualPath);
			map.put("timeStr",((TaskInfo)taskInfos.get(key)).timeStr);
			map.put("timeLong",((TaskInfo)taskInfos.get(key)).timeLong);
			
			String state_str;
			// done wins over failed; otherwise the row shows the uploading text with
			// transferredSize in whole KB, so 3000 bytes shows "2 KB" through integer division.
			if(((TaskInfo)taskInfos.get(key)).done){
				state_str = this.getString(R.string.stateDone);
			}else if(((TaskInfo)taskInfos.get(key)).failed){
				state_str = this.getString(R.string.stateFail);
			}else{
				state_str = this.getString(R.string.stateUploading) + String.format("%d KB", ((TaskInfo)taskInfos.get(key)).transferredSize / 1024);
			}
			map.put("stateStr", state_str);
            taskRows.add(map);
        } 
        
        Collections.sort(taskRows, new TaskInfoComparator(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 隐藏标题头
    	requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftptaskmanagerui);
		
		FtpTaskManagerUI.instance = this;
		

		// Keeps any tasks registered before this screen was created.
		if (taskInfos == null) {
			taskInfos = new HashMap();
		}

		taskRows = new ArrayList();
		
		taskList = (ListView) findViewById(R.id.TaskList);
		taskAdapter = new TaskListAdapter(this, this);
		taskList.setAdapter(taskAdapter);

		// The first build runs directly here, before the listeners and refreshHandler are set up.
		refreshTaskRows();

		topButton = (Button) findViewById(2131427409);
		topButton
				.setOnClickListener(new TopButtonClickListener(this));

		bottomButton = (Button) findViewById(2131427407);
		bottomButton
				.setOnClickListener(new BottomButtonClickListener(this));

		taskList.setOnItemClickListener(new TaskListItemClickListener(this));

        refreshHandler = new TaskRefreshHandler(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity directly and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
