/*
 * Provides a search page: a search box, a hint label, a filter tab bar and a result list, all fed
 * by one SearchFilterAdapter. onInit must come first, because it casts the owner to the page host
 * and loads the colours and strings that buildContent reads. createSearchBox must also run before
 * onCreateView, because buildContent ends by writing the category hint into the search box.
 * Queries go through doSearch to the adapter, which reports counts back through onHintUpdated to
 * update the label. onDestroy then destroys the adapter.
 */
package com.zalrovia.openmaster.base.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListView;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;

public class SearchPage extends EditablePageBase implements SearchResultListener {

	private SearchPageHost		host			= null;
	
	/**
	 * Created by createSearchBox; updateHint and hideKeyboard both dereference it.
	 */
	EditText					searchEdit 		= null;

	private LabelView			hintView		= null;
	private FileListView		fileList 		= null;
	private LinearContainer		container 		= null;

	/**
	 * Stays null until buildContent runs, which is why doSearch and onDestroy check it first.
	 */
	SearchFilterAdapter			filterAdapter	= null;

	/**
	 * Prefixes put before the formatted count, chosen by wantListText in setCountHint.
	 */
	private String				titleNormal		= "";
	private String				titleCount		= "";

	/**
	 * Last text built by buildHint, such as the search word followed by the document category
	 * label.
	 */
	private String				hint			= "";
	private String				hintFirst		= "";
	private String				hintSecond		= "";
	// alternates between the two default hints on each update
	static int					hintIndex		= 0;

	private int					bgColor			= 0;
	/**
	 * One-shot flag: the first search replaces the app background colour on the label and list,
	 * and later searches leave the colours alone.
	 */
	private boolean				colorsApplied	= false;

	/**
	 * With updateFromWordView true and visibleCount 5, the label reads the prefix plus the count
	 * string, using titleCount when wantListText is true and titleNormal otherwise. A count of 0,
	 * or updateFromWordView false, falls to the alternate branch instead: hintIndex 0 shows
	 * hintFirst, 1 shows hintSecond, 2 shows hintFirst again, and so on.
	 */
	private void setCountHint(boolean updateFromWordView, boolean wantListText, int visibleCount) {
		String hintText = null;
		if (updateFromWordView && visibleCount > 0) {
			hintText = MttResources.getString(R.string.search_view_hint_count, visibleCount);
			if (wantListText) {
				hintText = titleCount + hintText;
			} else {
				hintText = titleNormal + hintText;
			}
		} else {
			if ((hintIndex % 2) == 0) {
				hintText = hintFirst;
			} else {
				hintText = hintSecond;
			}
			++hintIndex;
		}

		hintView.setText(hintText);
	}

	/**
	 * Calls before the view is built do nothing, because the adapter does not exist yet.
	 */
	final void doSearch(String filter) {
		if (filterAdapter != null) {
			applyBackground();
			filterAdapter.search(filter);
		}
	}

	/**
	 * Fills the fields that buildContent and setCountHint read, so it has to run before the view
	 * is created.
	 */
	private void loadStrings() {
		titleNormal = MttResources.getString(R.string.search_recent_title);
		titleCount = MttResources.getString(R.string.search_recent_title_num);

		bgColor = MttResources.getColor(R.color.common_app_background);
		hintFirst = MttResources.getString(R.string.search_view_hint_first);
		hintSecond = MttResources.getString(R.string.search_view_hint_second);
	}

	/**
	 * The adapter is attached to the tab host and the toolbar before the list view is built around
	 * it. loadDefault runs last, once the listener, pager, list and hint are all in place.
	 */
	private View buildContent() {
		container = new LinearContainer(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(bgColor);

		hintView = new LabelView(context);
		hintView.setBackgroundColor(bgColor);
		hintView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.search_view_hint_size));
		hintView.setTextColor(MttResources.getColor(R.color.common_hint_text_color));
		hintView.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelOffset(R.dimen.search_view_hint_height));
		// Left padding is twice the divider size; the other sides get none.
		hintView.setPadding(MttResources.getDimensionPixelSize(R.dimen.common_divider_size) * 2, 0, 0, 0);
		container.addView(hintView, llp);

		filterAdapter = new SearchFilterAdapter(context, host.getFilePageParam());
		filterAdapter.setResultListener(this);
		setFilterAdapter(filterAdapter);
		// tabHost comes from the base class and must be a TabViewPager, or this cast throws.
		filterAdapter.attachPager((com.tencent.mtt.uifw2.base.ui.viewpager.TabViewPager) tabHost);
		filterAdapter.setToolBar(host.getToolBar());

		tabHost.setHost(host);

		// list view
		fileList = new FileListView(context, filterAdapter, host.getFilePageParam());
		fileList.setBackgroundColor(bgColor);
		fileList.setSearchMode(true);
		container.addView(fileList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// This sets the hint on searchEdit, so createSearchBox must already have run.
		updateHint();

		filterAdapter.loadDefault();

		return container;
	}

	private void updateHint() {
		hint = buildHint();
		searchEdit.setHint(hint);
	}

	private void applyBackground() {
		if (!colorsApplied) {
			hintView.setBackgroundColor(MttResources.getColor(R.color.common_background_color));
			fileList.setBackgroundColor(MttResources.getColor(R.color.file_category_list_view_bgcolor));
			colorsApplied = true;
		}
	}

	/**
	 * Builds "search" plus a category label from param.category. A null param, or a code not listed, uses
	 * the whole-category label.
	 */
	private String buildHint() {
		String title = MttResources.getString(R.string.menu_search);

		String fileType = MttResources.getString(R.string.common_category_whole);
		FilePageParam param = host.getFilePageParam();
		// A page with no parameters gets the whole-category label.
		if (param == null) {
			title += fileType;
		} else {
			// Codes without a case, such as 7 or 10, keep the whole-category label; for example,
			// category 8 gives the search word followed by the document label.
			switch (param.category) {
				case 1:
					fileType = MttResources.getString(R.string.category_img);
					break;
				case 2:
					fileType = MttResources.getString(R.string.category_audio);
					break;
				case 3:
					fileType = MttResources.getString(R.string.category_music);
					break;
				case 4:
					fileType = MttResources.getString(R.string.category_all_video);
					break;
				case 5:
					fileType = MttResources.getString(R.string.category_photo);
					break;
				case 6:
					fileType = MttResources.getString(R.string.category_wechat_album);
					break;
				case 8:
					fileType = MttResources.getString(R.string.category_doc);
					break;
				case 9:
					fileType = MttResources.getString(R.string.category_archive);
					break;
				case 11:
					fileType = MttResources.getString(R.string.category_apk);
					break;
			}
			title += fileType;
		}
		return title;
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onHintUpdated(boolean updateFromWordView, boolean wantListText, int visibleCount) {
		setCountHint(updateFromWordView, wantListText, visibleCount);
	}

	@Override
	public void onHidden() {
		hideKeyboard();
	}

	@Override
	protected View onCreateView() {
		return buildContent();
	}

	@Override
	public void onInit() {
		super.onInit();
		// The owner must be a SearchPageHost, or this cast throws.
		host = (SearchPageHost) owner;
		loadStrings();
	}

	public View createSearchBox() {
		// The layout is inflated with the application context and no parent, so the layout params
		// are set by hand below.
		searchEdit = (EditText) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.search_input, null);
		searchEdit.setSingleLine();
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelOffset(R.dimen.search_edit_height));
		flp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		flp.leftMargin = MttResources.getDimensionPixelOffset(R.dimen.search_page_left_margin);
		searchEdit.setLayoutParams(flp);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);

		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.getDimensionPixelOffset(R.dimen.search_edit_text_size));
		searchEdit.setTextColor(MttResources.getColor(R.color.search_edit_text_color));
		searchEdit.setHintTextColor(MttResources.getColor(R.color.search_edit_hint_color));
		// Focus is requested before showKeyboard at the end, so the forced keyboard has a focused
		// field to type into.
		searchEdit.requestFocus();
		searchEdit.setBackgroundResource(R.drawable.search_input_noframe_bg);
		searchEdit.setCompoundDrawablePadding(MttResources.getDimensionPixelOffset((R.dimen.search_page_drawable_padding)));
		// A transparent left drawable together with the drawable padding indents the text from the
		// box's left edge.
		searchEdit.setCompoundDrawables(new ColorDrawable(Color.TRANSPARENT), null, null, null);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.setOnClickListener(new SearchEditClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		showKeyboard();
		return searchEdit;
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the search box's window token, so the box must exist and be attached to a window.
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter exists only if the view was built.
		if (filterAdapter != null) {
			filterAdapter.destroy();
		}
	}
}
