/*
 * Static store that passes messages between screens. It holds lists of pending items and pending
 * intents that readers drain in one call, a one-shot pending path, the current path, and the
 * string keys used in these messages. Each drain returns a new list with everything queued and
 * empties the stored one. takePendingPath yields a path once per setPendingPath call.
 * FileManager.onResume reads getCurrentPath to decide whether to return to SDCardUI.
 */
package com.tencent.FileManager;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageList {
	/** 消息列表 */
	private static ArrayList pendingItems = new ArrayList();
	/** Intent列表 */
	private static ArrayList pendingIntents = new ArrayList();
	/** 路径 */
	private static String pendingPath;
	/** 当前路径 */
	private static String currentPath;
	
	
	
	/** 文件操作消息Key */
	public static String fileActionKey = "fileAction";
	/** 刷新消息Key */
	public static String refreshKey = "refresh";
	/** 文件刷新消息Key */
	public static String fileRefreshKey = "fileRefresh";
	/** 旧文件路径Key */
	public static String oldFilePathKey = "oldFilePath";
	/** 新文件路径Key */
	public static String newFilePathKey = "newFilePath";
	/** 收藏添加消息Key */
	public static String collectionAddKey = "collectionAdd";
	/** 文件路径Key */
	public static String filePathKey = "filePath";
	/** 文件删除消息Key */
	public static String fileDeleteKey = "fileDelete";
	/** 文件复制消息Key */
	public static String fileCopyKey = "fileCopy";
	/** 文件剪切消息Key */
	public static String fileCutKey = "fileCut";
	/** 移除保密空间Key */
	public static String removeSafeboxKey = "removeSafebox";

	
	/** 是否还有待处理路径 */
	private static boolean hasPendingPath = false;
	
	
	/** 取走保存消息列表 */
	public static ArrayList drainPendingItems() {
		// Copies, then empties the stored list, so later additions do not reach the returned list;
		// with nothing queued the result is an empty list.
		ArrayList returns = new ArrayList();
		returns.addAll(pendingItems);
		pendingItems.removeAll(pendingItems);
		return returns;
	}
	
	/** 添加在待消息列表加入intent */
	public static void addPendingIntent(Intent intent) {
		pendingIntents.add(intent);
	}
	
	/** 设置待处理 */
	public static void setPendingPath(String status) {
		// Example: setPendingPath("/a"), then two takePendingPath calls yield "/a" and then null.
		hasPendingPath = true;
		pendingPath = status;
	}

	/** 取得待处理信息列表 */
	public static ArrayList drainPendingIntents() {
		ArrayList returns = new ArrayList();
		returns.addAll(pendingIntents);
		pendingIntents.removeAll(pendingIntents);
		return returns;
	}
	
	/** 设置当前路径 */
	public static void setCurrentPath(String path) {
		currentPath = path;
	}
	
	/** 取当前待处理路径 */
	public static String takePendingPath() {
		String returns = null;
		// The flag, not a null check, marks a waiting path, and it is cleared on the first take.
		if (hasPendingPath) {
			hasPendingPath = false;
			returns = pendingPath;
		}
		return returns;
	}
	
	/** 取当前路径 */
	public static String getCurrentPath() {
		return currentPath;
	}
}
