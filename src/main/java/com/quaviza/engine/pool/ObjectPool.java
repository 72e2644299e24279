/*
 * A LIFO free list of CellTask objects shared by the whole process. obtain takes the most recently
 * returned task or makes a new one. recycle releases a task, marks it STATUS_IDLE and keeps it for
 * reuse, and clear drops every task kept.
 */
package com.quaviza.engine.pool;

import com.quaviza.engine.sheet.cell.CellTask;

import java.util.ArrayList;

/**
 * Pool of CellTask objects reused from one opened workbook to the next.
 */
public class ObjectPool {
	private static final ArrayList tasks = new ArrayList();

	public static synchronized CellTask obtain() {
		if (tasks.isEmpty()) {
			return new CellTask();
		}
		return (CellTask)tasks.remove(tasks.size() - 1);
	}

	public static synchronized void recycle(CellTask task) {
		task.release();
		task.status = CellTask.STATUS_IDLE;
		tasks.add(task);
	}

	public static synchronized void clear() {
		tasks.clear();
	}
}
