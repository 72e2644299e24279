/*
 * Turns a layout of ten digit image buttons into a keypad that reports the pressed digit to a
 * NumberInputListener. After inflation, setupButtons looks up the buttons, makes this view their
 * click listener and builds two maps between digits and view ids. dispatchTouchEvent finds the
 * button under each touch by screen coordinates and shrinks it while it is pressed. It then passes
 * the event on, so the normal click still fires. onClick turns the clicked view id back into its
 * digit and hands it to the listener set through setOnNumberInputListener.
 */
package com.zalrovia.openmaster.base.ui.secret;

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
     * Maps a button's view id to the digit it enters; onClick reads it to turn a click into a
     * number.
     */
    private SparseArray<Integer> digitByViewId = new SparseArray<Integer>();
    /**
     * Buttons in digit order, so the element at index i is the button for digit i; setupButtons
     * fills it once.
     */
    private ArrayList<ImageView> digitViews = new ArrayList<ImageView>();
    private NumberInputListener numberInputListener;
    /**
     * Maps each digit to its button's view id; it is used to find the buttons during setup.
     */
    private SparseArray<Integer> viewIdByDigit = new SparseArray<Integer>();

    public PanelNumberViewGroup(Context context) {
        super(context);
    }

    public PanelNumberViewGroup(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public PanelNumberViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate, once the child buttons exist. All ten ids must be present in the
     * inflated layout, or the cast and setOnClickListener below fail.
     */
    private void setupButtons() {
        viewIdByDigit.put(1, R.id.secret_panel_button_1);
        viewIdByDigit.put(2, R.id.secret_panel_button_2);
        viewIdByDigit.put(3, R.id.secret_panel_button_3);
        viewIdByDigit.put(4, R.id.secret_panel_button_4);
        viewIdByDigit.put(5, R.id.secret_panel_button_5);
        viewIdByDigit.put(6, R.id.secret_panel_button_6);
        viewIdByDigit.put(7, R.id.secret_panel_button_7);
        viewIdByDigit.put(8, R.id.secret_panel_button_8);
        viewIdByDigit.put(9, R.id.secret_panel_button_9);
        viewIdByDigit.put(0, R.id.secret_panel_button_0);

        // Looping from 0 to 9 is what makes each list index equal its digit, which
        // findTouchedIndex and dispatchTouchEvent rely on.
        for (int digit = 0; digit <= 9; ++digit) {
            ImageView digitView = (ImageView) findViewById(viewIdByDigit.get(digit));
            digitView.setOnClickListener(this);
            digitViews.add(digitView);
        }

        digitByViewId.put(R.id.secret_panel_button_1, 1);
        digitByViewId.put(R.id.secret_panel_button_2, 2);
        digitByViewId.put(R.id.secret_panel_button_3, 3);
        digitByViewId.put(R.id.secret_panel_button_4, 4);
        digitByViewId.put(R.id.secret_panel_button_5, 5);
        digitByViewId.put(R.id.secret_panel_button_6, 6);
        digitByViewId.put(R.id.secret_panel_button_7, 7);
        digitByViewId.put(R.id.secret_panel_button_8, 8);
        digitByViewId.put(R.id.secret_panel_button_9, 9);
        digitByViewId.put(R.id.secret_panel_button_0, 0);
    }

    // Returns the index of the digit button under the touch point, or -1 if none.
    public int findTouchedIndex(MotionEvent event) {
        Rect rect = new Rect();
        int buttonIndex = 0;
        for (buttonIndex = 0; buttonIndex <= 9; ++buttonIndex) {
            ImageView digitView = digitViews.get(buttonIndex);
            // getDrawingRect supplies the button's size, offset by any scroll. Its left and top
            // are then replaced by the screen position, and the same position is added to right
            // and bottom. Example: an 80x80 button at screen position (100, 400) gives (100, 400,
            // 180, 480).
            digitView.getDrawingRect(rect);
            int[] location = new int[2];
            digitView.getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right += location[0];
            rect.bottom += location[1];

            // Raw coordinates are relative to the screen, like the rectangle. A touch at (150,
            // 420) hits the button above and returns its index, which is also its digit.
            if (rect.contains((int) event.getRawX(), (int) event.getRawY()))
                return buttonIndex;
        }

        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touchIndex = findTouchedIndex(event);

        // Touches outside every button pass through unchanged.
        if (touchIndex < 0 || touchIndex > 9)
            return super.dispatchTouchEvent(event);

        ImageView digitView = digitViews.get(touchIndex);

        // A press scales the button to 90% and a release or cancel restores it. The hit test runs
        // again for each event, so only the button under the current point is changed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                digitView.setScaleX(0.9f);
                digitView.setScaleY(0.9f);

                break;

            case MotionEvent.ACTION_CANCEL:
                // The empty statement falls through, so a cancel restores the size just as a
                // release does.
                ;
            case MotionEvent.ACTION_UP:
                digitView.setScaleX(1f);
                digitView.setScaleY(1f);

                break;
        }

        // Calling super in every case keeps the normal click handling, which is what triggers
        // onClick.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.secret_panel_button_1:
            case R.id.secret_panel_button_2:
            case R.id.secret_panel_button_3:
            case R.id.secret_panel_button_4:
            case R.id.secret_panel_button_5:
            case R.id.secret_panel_button_6:
            case R.id.secret_panel_button_7:
            case R.id.secret_panel_button_8:
            case R.id.secret_panel_button_9:
            case R.id.secret_panel_button_0:
                // With no listener set, the press is ignored.
                if (this.numberInputListener != null) {
                    this.numberInputListener.onNumberInput(digitByViewId.get(view.getId()));
                }

                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupButtons();
    }

    /**
     * May be set at any time; onClick reads the field on each click.
     */
    public void setOnNumberInputListener(NumberInputListener numberInputListener) {
        this.numberInputListener = numberInputListener;
    }
}
