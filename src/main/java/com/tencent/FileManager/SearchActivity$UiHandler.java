/*
 * Coordinates searching for SearchActivity. startSearch runs one search on a new thread, and
 * handleMessage publishes the results on the handler's thread and clears busy. The keyword travels
 * with the message so the handler can tell whether the results are stale.
 */
package com.tencent.FileManager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the results a search thread found (message 1, results in obj for the keyword in the
 * data), and searches again when the keyword changed meanwhile.
 */
class SearchActivity$UiHandler extends Handler {
	private final SearchActivity activity;

	SearchActivity$UiHandler(SearchActivity activity) {
		this.activity = activity;
	}

	static void startSearch(final SearchActivity activity) {
		// The keyword is captured now; later edits change activity.keyword, not this search.
		final String keyword = activity.keyword;
		// An empty keyword clears the results and hides the empty view without searching, and busy
		// is left unchanged.
		if (keyword == null || keyword.length() == 0) {
			activity.results.clear();
			activity.adapter.notifyDataSetChanged();
			activity.emptyView.setVisibility(View.GONE);
			return;
		}
		activity.busy = true;
		activity.searchThread = new Thread() {
			@Override
			public void run() {
				List found = new ArrayList();
				DataManager.getInstance().searchFiles(keyword, found);
				Message msg = activity.handler.obtainMessage(1, found);
				msg.getData().putString("keyword", keyword);
				activity.handler.sendMessage(msg);
			}
		};
		activity.searchThread.start();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		activity.busy = false;
		activity.searchThread = null;
		activity.results.clear();
		activity.results.addAll((List) msg.obj);
		activity.adapter.notifyDataSetChanged();
		activity.emptyView.setVisibility(activity.results.isEmpty() ? View.VISIBLE : View.GONE);
		// If the keyword changed during the search, the shown results belong to the old keyword,
		// so a new search starts at once. For example, typing ab while a search for a runs.
		if (activity.keyword != null && !activity.keyword.equals(msg.getData().getString("keyword"))) {
			startSearch(activity);
		}
	}
}
