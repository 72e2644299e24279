/*
 * Drives a ten-key number pad: it links digit views to digits, shrinks a key while it is pressed
 * and reports taps as digits. After inflation, initDigitViews finds the view for each digit and
 * registers this class as its click listener. dispatchTouchEvent finds the key under the finger
 * from raw screen coordinates, scales it and then passes the event on. onClick maps the clicked
 * view's id back to a digit for the NumberPadListener.
 */
package com.tencent.mtt.browser.file.crypto.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;

import java.util.ArrayList;

public class PanelNumberViewGroup extends LinearLayout implements View.OnClickListener {
    /**
     * Used only by onClick to turn a clicked view's id back into its digit.
     */
    private SparseArray<Integer> idToDigit = new SparseArray();
    /**
     * Indexed by digit: position i holds the view for digit i. findDigitAt and dispatchTouchEvent
     * both rely on this.
     */
    private ArrayList<ImageView> digitViews = new ArrayList();
    private NumberPadListener listener;
    private SparseArray<Integer> digitToId = new SparseArray();

    public PanelNumberViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelNumberViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initDigitViews() {
        digitToId.put(1, R.id.number_1);
        digitToId.put(2, R.id.number_2);
        digitToId.put(3, R.id.number_3);
        digitToId.put(4, R.id.number_4);
        digitToId.put(5, R.id.number_5);
        digitToId.put(6, R.id.number_6);
        digitToId.put(7, R.id.number_7);
        digitToId.put(8, R.id.number_8);
        digitToId.put(9, R.id.number_9);
        digitToId.put(0, R.id.number_0);
        // Adding digits in order 0 through 9 makes each list index equal its digit. Every number_N
        // id must be present in the inflated children, or the setOnClickListener call fails.
        for (int i = 0; i <= 9; ++i) {
            ImageView digitView = (ImageView) findViewById(digitToId.get(i));
            digitView.setOnClickListener(this);
            digitViews.add(digitView);
        }

        idToDigit.put(R.id.number_1, 1);
        idToDigit.put(R.id.number_2, 2);
        idToDigit.put(R.id.number_3, 3);
        idToDigit.put(R.id.number_4, 4);
        idToDigit.put(R.id.number_5, 5);
        idToDigit.put(R.id.number_6, 6);
        idToDigit.put(R.id.number_7, 7);
        idToDigit.put(R.id.number_8, 8);
        idToDigit.put(R.id.number_9, 9);
        idToDigit.put(R.id.number_0, 0);

    }

    // Returns the digit whose view lies under the touch point, or -1.
    public int findDigitAt(MotionEvent event) {
        Rect bounds = new Rect();
        for (int i = 0; i <= 9; ++i) {
            View view = digitViews.get(i);
            // getDrawingRect gives the view's local size, which is then moved to screen position.
            // For example, a rect of (0,0,100,80) for a view at screen (200,500) becomes
            // (200,500,300,580).
            view.getDrawingRect(bounds);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            bounds.left = location[0];
            bounds.top = location[1];
            bounds.right += location[0];
            bounds.bottom += location[1];
            // getRawX and getRawY are screen coordinates, which is why the rect was moved to
            // screen space first.
            if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                return i;
            }
        }
        return -1;
    }

    public void setListener(NumberPadListener listener) {
        this.listener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        int digit = findDigitAt(event);
        // A touch outside all keys changes no scale, but the event is still dispatched below.
        if (digit >= 0 && digit <= 9) {
            ImageView digitView = digitViews.get(digit);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The pressed key shrinks to 90 percent until an up or cancel event over that
                    // same key restores it.
                    digitView.setScaleX(0.9f);
                    digitView.setScaleY(0.9f);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    digitView.setScaleX(1.0f);
                    digitView.setScaleY(1.0f);
                    break;
                }
            }
        }
        // Passing the event to the parent implementation lets the child views still receive it and
        // fire their click listeners.
        return super.dispatchTouchEvent(event);
    }

    public void onClick(View view) {
        if (listener != null) {
            listener.onNumberClick(idToDigit.get(view.getId()));
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // initDigitViews needs the inflated child views, so it runs only after
        // super.onFinishInflate.
        initDigitViews();
    }

}
