/*
 * Lists one folder's children and keeps the path of opened folders as a stack. setRootItem must
 * run before loadData, which reads the stack's top. open pushes a folder and goBack pops one, and
 * each then reloads. Every reload rebuilds all rows from BookmarkManager.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink.bookmark;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.mtt.browser.bookmark.engine.Bookmark;
import com.tencent.mtt.browser.bookmark.engine.BookmarkManager;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

/**
 * The bookmark list of the fast-link panel: the rows of the open folder. A folder opens in place,
 * a bookmark is handed to the listener as the fast link to add, and goBack returns to the folder
 * above.
 */
public class FastLinkEditPresenter extends ScrollView
{
	private final FastLinkEditListener listener;
	private final QBLinearLayout listView;
	/**
	 * Stack of opened folder rows: index 0 is the root and the last entry is the folder shown.
	 */
	private final ArrayList<FastLinkEditItem> folders = new ArrayList<FastLinkEditItem>();

	public FastLinkEditPresenter(Context context, FastLinkEditListener listener)
	{
		super(context);
		this.listener = listener;
		listView = new QBLinearLayout(context);
		listView.setOrientation(LinearLayout.VERTICAL);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRootItem(FastLinkEditItem rootItem)
	{
		// Clearing first leaves the root as the only entry, so goBack cannot climb above it.
		folders.clear();
		folders.add(rootItem);
	}

	public void loadData()
	{
		// Every old row is dropped before the new ones are added; no row is reused.
		listView.removeAllViews();
		Bookmark folder = folders.get(folders.size() - 1).getBookmark();
		for (Bookmark bookmark : BookmarkManager.getInstance().getBookmarks(folder.id))
		{
			listView.addView(new FastLinkEditItem(getContext(), this, bookmark));
		}
	}

	public void refresh()
	{
		loadData();
	}

	void open(FastLinkEditItem item)
	{
		Bookmark bookmark = item.getBookmark();
		if (item.isFolder())
		{
			folders.add(item);
			listener.setAddLabel(false, bookmark.name);
			loadData();
		}
		else
		{
			AppItem appItem = new AppItem();
			appItem.title = bookmark.name;
			appItem.url = bookmark.url;
			listener.onItemSelected(appItem);
		}
	}

	/**
	 * At the top folder nothing happens.
	 */
	public void goBack()
	{
		if (folders.size() > 1)
		{
			folders.remove(folders.size() - 1);
			// Edit mode is reported only back at the root. With root, A and B on the stack, goBack
			// leaves size 2 and passes false with A's name.
			listener.setAddLabel(folders.size() == 1, folders.get(folders.size() - 1).getBookmark().name);
			loadData();
		}
	}
}
