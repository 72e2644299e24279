/*
 * A spreadsheet-style cell editor strip: the host calls createEditor once, then bindData for each
 * cell Bundle (keys "text", "row", "col", "activeedit"), and collectData reads the edited text
 * back into that same Bundle. The inner InputEditText is the only child; its focusability, enabled
 * state and activation all depend on the panel's editable flag. It also keeps its own list of
 * input-method status listeners and moves them on and off the shared monitor service as the view
 * is detached and reattached. The editable flag should be set before createEditor and bindData,
 * because both read it.
 */
package com.tencent.mtt.external.reader.dex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.InputMethodUtils;
import com.tencent.mtt.browser.inputmethod.facade.IInputMethodStatusMonitor;
import com.tencent.mtt.browser.inputmethod.facade.IInputMethodStatusMonitor.InputMethodStatusListener;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

import qb.common.Colors;
import qb.common.Dimens;
import qb.file.R;

public class ReaderInputPanel extends QBLinearLayout {

	private InputEditText editor = null;
	/**
	 * Pixel sizes are resolved once, when the panel is constructed.
	 */
	private int editPadding = ResourceUtils.getDimensionPixelSize(Dimens.input_panel_padding);
	/**
	 * Read only by InputEditText.applyMaxHeight, which caps the editor's height.
	 */
	private int maxHeight = ResourceUtils.getDimensionPixelSize(Dimens.input_max_height);
	/**
	 * Read by configure (focusability), by bindData (enabled state and previous-cell callback) and
	 * by collectData (whether a "modified" change is computed).
	 */
	private boolean editable = false;

	private Context context = null;
	/**
	 * The current cell's Bundle; collectData writes into it and returns this same object.
	 */
	private Bundle arguments = null;

	/**
	 * Receives the previous cell's collected Bundle when bindData switches to another cell.
	 */
	public interface ResultCallback {
		public void onResult(Bundle updated);
	}

	// converts a 1-based column index to a spreadsheet label (A, B, ..., Z, AA, ...)
	private String columnLabel(int col) {
		StringBuffer sb = new StringBuffer();
		int dividend = col;
		int mod;
		// The index is shifted to 0-based so that 26 maps to "Z" rather than "BA". For col 28: 27
		// gives mod 1 ('B') and next 0, then mod 0 ('A') and next -1, so the result is "AB". A col
		// of 0 or less yields "".
		dividend -= 1;
		while (dividend >= 0) {
			mod = dividend % 26;
			dividend = dividend / 26 - 1;
			sb.insert(0, (char) (mod + 65));
		}
		return sb.toString();
	}

	public ReaderInputPanel(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.rgb(255, 255, 255));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	private void activateInput() {
		if (editor != null) {
			editor.doActive();
		}
	}

	/**
	 * Must run before bindData, which uses editor without a null check; repeat calls add nothing,
	 * because the editor is built only once.
	 */
	public void createEditor() {
		setOrientation(LinearLayout.HORIZONTAL);
		if (editor == null) {
			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.rgb(240, 240, 240));
			gd.setCornerRadius(6);

			editor = new InputEditText(context);
			editor.setBackgroundDrawable(gd);
			editor.configure();

			editor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editor.doActive();
				}
			});
			this.addView(editor);
		}
	}

	public void bindData(Bundle argument, ResultCallback callback) {
		if (argument == null) {
			return;
		}

		// Before being replaced, the previous cell's data is collected and passed to the callback,
		// but only when that cell existed and the panel is editable.
		if (this.arguments != null && this.editable && callback != null) {
			callback.onResult(this.collectData());
		}
		this.arguments = argument;
		this.setVisibility(View.VISIBLE);

		// The editor is enabled first so text and selection can be set, then disabled again below
		// when the panel is read-only.
		editor.setEnabled(true);
		String text = "";
		if (this.arguments.containsKey("text")) {
			text = this.arguments.getString("text");
		}
		editor.setText(text);
		editor.setSelection(text.length());
		int row = this.arguments.getInt("row");
		// For example, col 3 and row 5 give the hint "C5".
		String hint = columnLabel(this.arguments.getInt("col")) + row;
		editor.setHint(hint);
		if (!this.editable) {
			editor.setEnabled(false);
		} else {
			if (this.arguments.getBoolean("activeedit")) {
				activateInput();
			}
		}
	}

	public void addTextWatcher(TextWatcher watcher) {
		if (editor != null) {
			editor.addTextChangedListener(watcher);
		}
	}

	public void addStatusListener(InputMethodStatusListener listener) {
		if (editor != null) {
			editor.addStatusListener(listener);
		}
	}

	/**
	 * Returning true consumes every touch that reaches the panel, so it does not fall through to
	 * the views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return true;
	}
	
	@Override
	public void setOnKeyListener(View.OnKeyListener listener) {
		if(editor != null) {
			editor.setOnKeyListener(listener);
		}
	}
	
	/**
	 * Affects focusability only if called before createEditor, and affects the enabled state only
	 * from the next bindData call.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Clearing focus and turning off both kinds of focusability keeps a later touch from bringing
	 * the keyboard back up.
	 */
	public void hideKeyboard() {
		if (editor != null) {
			editor.clearFocus();
			editor.setFocusable(false);
			editor.setFocusableInTouchMode(false);
			editor.hideInputMethod();
		}
	}

	/**
	 * Returns null when no cell has been bound yet.
	 */
	public Bundle collectData() {
		if (arguments != null) {
			// In read-only mode the Bundle comes back unchanged except that "modified" is set to
			// false.
			if(!this.editable) {
				this.arguments.putBoolean("modified", false);
				return this.arguments;
			}
			Editable text = editor.getText();
			String value_c = "";
			if (text != null) {
				value_c = new String(text.toString());
			}
			String value_b = "";
			if (this.arguments.containsKey("text")) {
				value_b = this.arguments.getString("text");
			}
			// "modified" compares the edited text with the stored "text" (a missing key counts as
			// ""); for example, stored "12" and typed "12" give false. Overwriting "text"
			// afterwards makes the next call compare against this value.
			this.arguments.putBoolean("modified", !value_c.equals(value_b));
			this.arguments.putString("text", value_c);
		}
		return this.arguments;
	}

	/**
	 * The editor child, which also receives the status monitor's keyboard show/hide callbacks and
	 * adjusts its maximum height.
	 */
	public class InputEditText extends MttEditTextViewNew implements
			InputMethodStatusListener {
		private int margin = ResourceUtils.getDimensionPixelSize(Dimens.input_spacing);
		private int paddingHorizontal = ResourceUtils.getDimensionPixelSize(Dimens.input_spacing);
		private int paddingVertical = ResourceUtils.getDimensionPixelSize(Dimens.input_spacing);
		/**
		 * Selection that the handler's message 0 restores after activating the input.
		 */
		protected int selectionStart = 0;
		protected int selectionEnd = 0;
		private final ArrayList<InputMethodStatusListener> statusListeners = new ArrayList<InputMethodStatusListener>();
		/**
		 * Set on detach, so that reattach re-registers the stored listeners; on a first attach
		 * nothing is added twice, because addStatusListener has already registered them.
		 */
		private boolean listenersDetached = false;

		// message 0 activates the input and restores the stored selection
		private Handler activateHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
					case 0:
						InputEditText.this.doActive();
						InputEditText.this.setSelection(InputEditText.this.selectionStart,
								InputEditText.this.selectionEnd);
						break;
					default:
						break;
				}
			}
		};

		public InputEditText(Context context) {
			super(context);
		}

		/**
		 * Sets the panel's maxHeight whatever bshow is.
		 */
		private void applyMaxHeight(boolean bshow) {
			int top = DeviceUtils.STATUSBAR_HEIGHT;
			int h = DeviceUtils.getHeight();		

			int titlebar_height = ResourceUtils
					.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
			
			this.setMaxHeight(ReaderInputPanel.this.maxHeight);
		}		

		/**
		 * Called from createEditor after construction, so it reads the panel's editable flag as it
		 * is at that moment.
		 */
		public void configure() {
			this.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
					| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
			this.setGravity(Gravity.CENTER);
			this.setSingleLine(false);
			
			this.setTextColor(ResourceUtils.getColor(Colors.input_text_color));
			// The dimension is already in pixels, so it is applied with the PX unit rather than
			// being scaled as sp.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils
					.getDimensionPixelOffset(Dimens.content_text_size));
			this.setMinLines(1);
			this.setMaxLines(3);
			this.setHintTextColor(Color.argb(255, 0xAB, 0xAB, 0xAb));

			// ADJUST_RESIZE makes the activity window shrink when the soft keyboard opens, instead
			// of letting the keyboard cover the editor.
			if (ReaderInputPanel.this.context instanceof Activity) {
				Activity activity = (Activity) ReaderInputPanel.this.context;
				activity.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}

			this.setPadding(paddingHorizontal, paddingVertical,
					paddingHorizontal, paddingVertical);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = margin;
			lp.topMargin = margin;
			lp.rightMargin = margin;
			lp.bottomMargin = margin;
			this.setLayoutParams(lp);

			// These extras are handed to the input method only when InputMethodUtils reports
			// support and a Bundle is returned.
			if (InputMethodUtils.isInputExtrasSupported()) {
				Bundle extra = this.getInputExtras(true);
				if (extra != null) {
					extra.putByte("etype", (byte) 0);
					extra.putString("curl", "qb://explorerone");
					extra.putString("heclass", "input");
					extra.putString("heid", "search");
					extra.putString("hename", "explorerinput");
				}
			}

			if(!ReaderInputPanel.this.editable) {
				InputEditText.this.setFocusable(false);
				InputEditText.this.setFocusableInTouchMode(false);
			}
		}

		/**
		 * The height cap is applied only in portrait, both when the keyboard shows and when it
		 * hides.
		 */
		@Override
		public void onInputMethodShown() {
			if (!DeviceUtils.isLandscape()) {
 				applyMaxHeight(true);
			}
		}

		@Override
		public void onInputMethodHidden() {
			if (!DeviceUtils.isLandscape()) {
				applyMaxHeight(false);
			}
		}

		@Override
		public void onInputMethodLayoutChanged(int l, int t, int r, int b) {

		}

		/**
		 * The listener is kept in the list even when the monitor service is absent, so it can
		 * still be registered on a later reattach; duplicates are kept as well.
		 */
		public void addStatusListener(InputMethodStatusListener listener) {
			statusListeners.add(listener);
			IInputMethodStatusMonitor service = QBContext.getInstance()
					.getService(IInputMethodStatusMonitor.class);
			if (service != null) {
				service.addInputMethodStatusListener(listener);
			}
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			if (listenersDetached) {
				listenersDetached = false;
				IInputMethodStatusMonitor service = QBContext.getInstance()
						.getService(IInputMethodStatusMonitor.class);
				if (service != null) {
					for (InputMethodStatusListener l : statusListeners) {
						service.addInputMethodStatusListener(l);
					}
				}
			}
		}

		/**
		 * Unregisters this view and the added listeners from the status monitor so the monitor does
		 * not keep a detached view; the listeners are registered again on reattach.
		 */
		@Override
		protected void onDetachedFromWindow() {
			IInputMethodStatusMonitor monitor = QBContext
					.getInstance().getService(IInputMethodStatusMonitor.class);
			if (monitor != null) {
				monitor.removeInputMethodStatusListener(this);
				for (InputMethodStatusListener l : statusListeners) {
					monitor.removeInputMethodStatusListener(l);
				}
			}
			listenersDetached = true;

			super.onDetachedFromWindow();
		}
		
		@Override
		protected void onTextChanged(CharSequence text,
				int start , int lengthBefore ,int lengthAfter) {
			
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
		}

		/**
		 * The text color is set before super.switchSkin.
		 */
		@Override
		public void switchSkin() {
			setTextColor(ResourceUtils.getColor(R.color.theme_edittext));
			super.switchSkin();
		}

	}

}
