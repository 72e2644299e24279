/*
 * Holds one category's item list, a lock object and a total size.
 */
package com.tencent.FileManager;

import java.util.List;

/**
 * 用以保存分类，存入DataManager中
 */
public class CategoryInfo {
	public List items;
	public Object lock = new Object();
	long totalSize;
}
