/*
 * Process-wide holder of the selected home-page card ids, kept in ascending order and seeded from
 * the storage-write permission and two card settings. setSelected and reset change the set and
 * notify the registered listeners.
 */
package com.tencent.mtt.file.page.homepage.selection;

import com.tencent.mtt.base.utils.permission.PermissionUtils;
import com.tencent.mtt.file.page.setting.SettingStore;
import com.tencent.mtt.file.page.stat.FileStatReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * 文件tab首页下面所选择的卡片
 */

public class HomeTabSelector
{
	private static volatile HomeTabSelector instance;

	private TreeSet<Integer> selectedIds = new TreeSet<Integer>();
	// 卡片选择的监听者
	private ArrayList<SelectionListener> listeners = new ArrayList<SelectionListener>();

	public static HomeTabSelector getInstance()
	{
		synchronized (HomeTabSelector.class)
		{
			if (instance == null)
				instance = new HomeTabSelector();
		}

		return instance;
	}

	private HomeTabSelector()
	{
		initByPermission();
	}

	/**
	 * With the write-storage permission the seed is 1, 2 and 3, plus 4 and 5 when their settings
	 * are on, so at most {1, 2, 3, 4, 5}. Without the permission the seed is {1, 6}.
	 */
	private void initByPermission()
	{
		if (PermissionUtils.hasPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE"))
		{
			addStorageIds();
		}
		else
		{
			addDefaultIds();
		}
	}

	private void addStorageIds()
	{
		selectedIds.add(1);
		selectedIds.add(2);
		selectedIds.add(3);

		boolean isCardWx = SettingStore.getInstance().isCardWx();
		FileStatReporter.reportUserBehavior("BHD119", isCardWx);
		if (isCardWx)
		{
			selectedIds.add(4);
		}

		boolean isCardStory = SettingStore.getInstance().isCardStory();
		FileStatReporter.reportUserBehavior("BHD120", isCardStory);
		if (isCardStory)
		{
			selectedIds.add(5);
		}
	}

	private void addDefaultIds()
	{
		selectedIds.add(1);
		selectedIds.add(6);
	}

	// 卡片选择改变之后通知先关的监听者
	private void notifyListeners()
	{
		// Iterating over a copy lets a listener add or remove listeners inside onSelectionChanged
		// without breaking the loop.
		ArrayList<SelectionListener> copy = new ArrayList<SelectionListener>(
				listeners);
		for (SelectionListener listener : copy)
		{
			listener.onSelectionChanged();
		}
	}

	/**
	 * Returns the live set, so changes made through it notify no listener.
	 */
	public TreeSet<Integer> getSelectedIds()
	{
		return selectedIds;
	}

	// 设置卡片的选择状态
	public void setSelected(int id, boolean selected)
	{
		Iterator<Integer> it = selectedIds.iterator();
		boolean changed = false;
		boolean contains = false;

		while (it.hasNext())
		{
			// it.next() is unboxed to int here, so ids are compared by value.
			if (it.next() == id)
			{
				if (!selected)
				{
					it.remove();
					changed = true;
				}

				contains = true;
			}
		}

		if (selected && !contains)
		{
			selectedIds.add(id);
			changed = true;
		}

		// Listeners hear only real changes: selecting an id already present, or clearing one that
		// is absent, notifies nobody.
		if (changed)
		{
			notifyListeners();
		}
	}

	public void addListener(SelectionListener listener)
	{
		if (listener == null)
		{
			return;
		}

		if (listeners.contains(listener))
		{
			return;
		}

		listeners.add(listener);
	}

	public void removeListener(SelectionListener listener)
	{
		listeners.remove(listener);
	}

	public interface SelectionListener
	{
		void onSelectionChanged();
	}

	public void reset()
	{
		// Unlike setSelected, reset notifies even when the reseeded set equals the old one. It
		// also rereads the permission and settings and repeats both statistics reports.
		selectedIds.clear();
		initByPermission();
		notifyListeners();
	}

	public void setSelectedFour(boolean selected)
	{
		setSelected(4, selected);
	}

	public void setSelectedFive(boolean selected)
	{
		setSelected(5, selected);
	}
}
