/*
 * Lazily created singleton registered as the IIPaiFileManager implementation. It holds a tab
 * counter, which selectTab overwrites and reload increments, and a flag/position pair. setState
 * stores the pair, and isFlag and getPosition read it back.
 */
package com.tencent.ipai.browser.file;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.browser.file.facade.IIPaiFileManager;

@ServiceImpl(service = IIPaiFileManager.class, createMethod = CreateMethod.GET)
public class FileManagerImpl implements IIPaiFileManager {

	private int count = 0;
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile FileManagerImpl instance = null;
	
	/**
	 * Stays -1 until setState is called.
	 */
	int position = -1;
	boolean flag = false;

	public static FileManagerImpl getInstance() {
		if (instance == null) {
			synchronized (FileManagerImpl.class) {
				if (instance == null) {
					instance = new FileManagerImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void selectTab(int position) {

		count = position;
	}
	
	public void setState(boolean flag, int position) {
		this.flag = flag;
		this.position = position;
	}
	
	public boolean isFlag() {
		return flag;
	}
	
	@Override
	public void reload() {

		count++;

	}

	public int getPosition() {
		return position;
	}
}
