/*
 * Shows a wheel with three fixed choices (secret, male, female) and reports the chosen index and
 * label to a listener when the user submits. The label list is built once in the constructor.
 * makeCenterView builds the wheel from the stored theme color, direction and selectedIndex. Wheel
 * scrolling updates selectedIndex, and onSubmit reads it back.
 */
package com.tencent.mtt.gender;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.picker.BasePicker;
import com.tencent.mtt.picker.WheelView;
import com.tencent.mtt.resource.ResourceSwitcher;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;

import qb.account.R;

/**
 * 弹出选择性别的弹框
 */
public class GenderPicker extends BasePicker {

    private OnGenderSelectedListener listener = null;

    private ArrayList<String> items = null;
    private int themeColor = 0;
    /**
     * Holds the starting position until the wheel is built, then follows each wheel selection;
     * range 0 to 2 for the three labels.
     */
    int selectedIndex;      //哪一项被选中了

    public GenderPicker(Activity activity) {
        super(activity);
        items = new ArrayList<String>();
        items.add(ResourceUtils.getString(R.string.user_center_secret_item));
        items.add(ResourceUtils.getString(R.string.user_center_gender_male));
        items.add(ResourceUtils.getString(R.string.user_center_gender_female));
    }

    /**
     * Stores the value in the inherited direction field, which makeCenterView passes to the wheel.
     */
    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setOnGenderSelectedListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setThemeColor(int color) {
        super.setThemeColor(color);
        // Kept so that makeCenterView can derive the wheel background from it.
        this.themeColor = color;
    }

    /**
     * Only affects the wheel's start position if it is called before the center view is built.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    @Override
    protected View makeCenterView() {
        QBLinearLayout bv = new QBLinearLayout(activity);
        int width = DeviceUtils.getWidth();
        int height = DeviceUtils.getHeight();
        // Uses the shorter screen side so the wheel has the same width in portrait and landscape.
        int bestWidth = width >= height ? height : width;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(bestWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        bv.setLayoutParams(param);
        bv.setOrientation(LinearLayout.HORIZONTAL);
        bv.setGravity(Gravity.CENTER);

        boolean showBorder = false;
        int color2 = ResourceSwitcher.getColor(themeColor, showBorder);

        WheelView wheelView = createWheelView();
        wheelView.setLoopEnabled(true);
        wheelView.setDirection(direction);
        wheelView.setBackgroundColor(color2);
        wheelView.setItems(items);
        wheelView.setOffset(5);
        wheelView.setSelectedIndex(selectedIndex);

        bv.addView(wheelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        wheelView.setOnWheelListener(new WheelView.OnWheelListener() {

            @Override
            public void onSelected(int index) {
                // Keeps selectedIndex current as the wheel moves, so onSubmit reports the last
                // selected item.
                selectedIndex = index;
            }

        });
        return bv;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // An index outside 0 to 2 is silently ignored, and so is a missing listener.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            String gender = items.get(selectedIndex);
            if (listener != null) {
                listener.onGenderSelected(selectedIndex, gender);
            }
        }

    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(int index, String gender);
    }
}
