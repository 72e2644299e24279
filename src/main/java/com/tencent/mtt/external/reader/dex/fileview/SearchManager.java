/*
 * Keeps at most one search bar alive in a static instance: create destroys any previous manager
 * before building the new one, and getInstance returns it or null. The bar holds an input field, a
 * match count, and previous, next and close buttons. The keyboard action on the field runs search,
 * which calls onSearchStart and then search on the callback, and shows the returned count. show
 * attaches the bar to the top of the activity's content once and focuses the field. hide detaches
 * the bar, dismissSearch also sends the exit callback, and destroy also clears the static instance
 * if it still points here.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.resource.ResourceUtils;

import qb.file.R;

/**
 * The search bar over the top of the reader window: the typed text is searched in the document
 * through the callback, which also steps through the matches.
 */
public class SearchManager {

	public interface SearchCallback {
		/**
		 * Searches the text; returns the number of matches.
		 */
		int search(String text);

		void onSearchStart();

		void onFindPrevious();

		void onFindNext();

		void onSearchExit();

		void onResultSelected(Object result);
	}

	/**
	 * Replaced by create and cleared by destroy; it holds the context given to create until one of
	 * those runs.
	 */
	private static SearchManager instance = null;

	Context context = null;
	SearchCallback callback = null;
	LinearLayout bar = null;
	EditText input = null;
	TextView resultText = null;

	public static void create(Context context, SearchCallback callback) {
		// The old bar is detached first, so create never leaves two bars on screen.
		if (instance != null) {
			instance.destroy();
		}
		instance = new SearchManager(context, callback);
	}

	public static SearchManager getInstance() {
		return instance;
	}

	SearchManager(Context context, SearchCallback callback) {
		this.context = context;
		this.callback = callback;
		this.bar = new LinearLayout(context);
		this.bar.setOrientation(LinearLayout.HORIZONTAL);
		this.bar.setGravity(Gravity.CENTER_VERTICAL);
		this.bar.setBackgroundColor(ResourceUtils.getColor(R.color.reader_titlebar_bg));
		this.input = new EditText(context);
		this.input.setSingleLine();
		this.input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		this.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action runs the search, not only the search key, and returning true
				// marks the action as consumed.
				search();
				return true;
			}
		});
		// Width 0 with weight 1 lets the field take whatever width the count and the three buttons
		// leave.
		this.bar.addView(this.input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		this.resultText = new TextView(context);
		this.bar.addView(this.resultText);
		this.bar.addView(button("<", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchManager.this.callback.onFindPrevious();
			}
		}));
		this.bar.addView(button(">", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchManager.this.callback.onFindNext();
			}
		}));
		this.bar.addView(button("\u00d7", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSearch();
			}
		}));
	}

	Button button(String text, View.OnClickListener listener) {
		Button button = new Button(this.context);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	void search() {
		String text = this.input.getText().toString();
		// An empty field does nothing, so the old count stays shown; spaces are not trimmed and
		// are searched as typed.
		if (text.length() == 0) {
			return;
		}
		this.callback.onSearchStart();
		int total = this.callback.search(text);
		this.resultText.setText(String.valueOf(total));
	}

	/**
	 * Puts the bar over the top of the window's content.
	 */
	public void show() {
		// Only an Activity has a content view to add to; with any other context the bar is made
		// visible but never attached, so it does not appear.
		if (this.bar.getParent() == null && this.context instanceof Activity) {
			ViewGroup content = ((Activity) this.context).findViewById(android.R.id.content);
			content.addView(this.bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height), Gravity.TOP));
		}
		this.bar.setVisibility(View.VISIBLE);
		this.input.requestFocus();
	}

	public void hide() {
		// Detaching rather than hiding lets the next show attach the bar again through its
		// null-parent check.
		if (this.bar.getParent() != null) {
			((ViewGroup) this.bar.getParent()).removeView(this.bar);
		}
	}

	/**
	 * Closes the search and tells the reader window to go back to reading.
	 */
	public void dismissSearch() {
		hide();
		this.callback.onSearchExit();
	}

	public void destroy() {
		hide();
		// The check keeps a manager that create already replaced from clearing its successor.
		if (instance == this) {
			instance = null;
		}
	}
}
