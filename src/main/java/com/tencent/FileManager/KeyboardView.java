/*
 * Builds a 4-by-3 numeric keypad in code. keys holds twelve values in row order. setupKeys adds
 * one horizontal row per group of three, with inflated separators between columns. Each key is an
 * ImageView whose tag holds its value, and onClick reads the tag back and passes it to the
 * registered KeyboardView$KeyboardTypedListener. Taps do nothing until that listener is set. Key
 * sizes come from the keyboard background bitmap and the display width.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private KeyboardView$KeyboardTypedListener typedListener;
	/**
	 * Values in layout order: 1 to 9, then -100, 0, -1; index k*3+i is row k, column i.
	 */
	private List keys;
	private void setupKeys() {
		setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(getContext());

		// 加入按键数据
		keys = new ArrayList();

		keys.add(1);
		keys.add(2);
		keys.add(3);
		keys.add(4);
		keys.add(5);
		keys.add(6);
		keys.add(7);
		keys.add(8);
		keys.add(9);
		keys.add(-100); // 清空当前
		keys.add(0);
		keys.add(-1); // 删除

		
		// The bitmap is decoded only to read its height; a quarter of it becomes each row's
		// height, so 480 px gives 120 px rows.
		Bitmap background = BitmapFactory.decodeResource(this.getResources(), R.drawable.keyboard_bg); 
		int height = background.getHeight();
		height = height / 4;
		// The view's context must be an Activity to reach its window manager; any other context
		// makes this cast throw ClassCastException.
		final WindowManager wm = ((Activity) this
				.getContext()).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Subtracts 4 px before splitting the width into three, so a 480 px display gives
		// (480-4)/3 = 158 px per key; weight 1 on every key shares any leftover row space equally.
		int keyWidth = (width - 4) / 3;
		
		// 4 行 3 列的按键，列之间插入分隔条
		for (int k = 0; k < 4; k++) {
			LinearLayout rowLayout = new LinearLayout(this.getContext());
			addView(rowLayout, LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < 3; i++) {
				if (i > 0) {
					// Separators go before columns 1 and 2 only, giving two per row.
					RelativeLayout separator = (RelativeLayout) inflater.inflate(R.layout.keyboard_view_item, null);
					rowLayout.addView(separator,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
				}
				LinearLayout.LayoutParams    params=new LinearLayout.LayoutParams(keyWidth,height);
				params.weight=1;
				// Example: row 3, column 0 takes keys.get(9), the clear key -100.
				rowLayout.addView(createKeyView((Integer) keys.get(k * 3 + i)), params);
			}
		}
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupKeys();
	}

	public KeyboardView(Context context) {
		super(context);
		setupKeys();
	}

	public void setTypedListener(KeyboardView$KeyboardTypedListener typedListener) {
		this.typedListener = typedListener;
	}

	/**
	 * Each value gets its own image, and a value outside the switch keeps only the background; the
	 * tag carries the value to onClick.
	 */
	private View createKeyView(Integer key) {
		ImageView keyView = new ImageView(this.getContext());
		keyView.setBackgroundResource(R.drawable.finger_prize_watch_key_bg);
		switch (key) {
		case -1:
			keyView.setImageResource(R.drawable.btn_keyboard_del_normal);
			break;
		case 0:
			keyView.setImageResource(R.drawable.btn_keyboard_0_normal);
			break;
		case 1:
			keyView.setImageResource(R.drawable.btn_keyboard_1_normal);
			break;
		case 2:
			keyView.setImageResource(R.drawable.btn_keyboard_2_normal);
			break;
		case 3:
			keyView.setImageResource(R.drawable.btn_keyboard_3_normal);
			break;
		case 4:
			keyView.setImageResource(R.drawable.btn_keyboard_4_normal);
			break;
		case 5:
			keyView.setImageResource(R.drawable.btn_keyboard_5_normal);
			break;
		case 6:
			keyView.setImageResource(R.drawable.btn_keyboard_6_normal);
			break;
		case 7:
			keyView.setImageResource(R.drawable.btn_keyboard_7_normal);
			break;
		case 8:
			keyView.setImageResource(R.drawable.btn_keyboard_8_normal);
			break;
		case 9:
			keyView.setImageResource(R.drawable.btn_keyboard_9_normal);
			break;
		case -100:
			keyView.setImageResource(R.drawable.btn_keyboard_clear_normal);
			break;

		}

		keyView.setOnClickListener(this);
		keyView.setScaleType(ImageView.ScaleType.CENTER);
		keyView.setTag(key);
		return keyView;
	}

	@Override
	public void onClick(View v) {
		Object key = v.getTag();
		// Clicks on views without an Integer tag, or before a listener is set, are ignored.
		if (key instanceof Integer && typedListener != null) {
			typedListener.onKeyTyped((Integer) key);
		}

	}
}
