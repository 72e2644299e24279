/*
 * Screen for searching files by name. onCreate builds the layout, binds a ResultAdapter to the
 * result list, and attaches a text watcher, an item-click listener and a touch listener, each
 * given this activity. The results list, keyword, busy flag, search thread and selection fields
 * are package-private so those helper classes and the UI handler can read and update them.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
	EditText searchInput;
	ListView resultList;
	BaseAdapter adapter;
	boolean busy = false;
	Thread searchThread = null;
	String keyword = null;
	View selectedView = null;
	boolean selected = false;
	TextView emptyView = null;
	/**
	 * Marks the row at position as selected with blue text, the highlighted icon for the file's
	 * category and a deep blue background. The view's tag must be a ViewHolder, and position must
	 * index results.
	 */
	final void highlightItem(View view, int position) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.nameView.setTextColor(getResources().getColor(R.color.lightblue));
		holder.pathView.setTextColor(getResources().getColor(R.color.lightblue));
		holder.iconView.setImageResource(FileUtil.getFileIconRes(FileUtil.getFileCategory(results.get(position).fileName), true));
		view.setBackgroundColor(getResources().getColor(R.color.deepblue));
		selected = true;
	}
	/**
	 * Reverses highlightItem, restoring the normal colours and icon; both methods set the shared
	 * selected flag, so it reflects whichever of the two ran last.
	 */
	final void resetItem(View view, int position) {
		ViewHolder holder = (ViewHolder)view.getTag();
		holder.nameView.setTextColor(getResources().getColor(R.color.bottombar_text));
		holder.pathView.setTextColor(getResources().getColor(R.color.phoneNumberColor));
		holder.iconView.setImageResource(FileUtil.getFileIconRes(FileUtil.getFileCategory(results.get(position).fileName), false));
		view.setBackgroundColor(getResources().getColor(R.color.bgcolor));
		selected = false;
	}
	/**
	 * Backing list indexed by row position in highlightItem and resetItem; it is created with the
	 * activity, so it is never null.
	 */
	List<DataManager$SearchResultSet> results = new ArrayList<DataManager$SearchResultSet>();
	Handler handler = new SearchActivity$UiHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Must come before setContentView, since requesting a window feature after content is set
		// throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchactivity);
		searchInput = (EditText) findViewById(R.id.search_input);
		resultList = (ListView) findViewById(R.id.result_list);
		adapter = new ResultAdapter(this);
		resultList.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.empty_view);
		// Starts hidden; nothing in onCreate shows it again.
		emptyView.setVisibility(View.GONE);
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		resultList.setOnItemClickListener(new ItemClickListener(this));
		resultList.setOnTouchListener(new SearchTouchListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
