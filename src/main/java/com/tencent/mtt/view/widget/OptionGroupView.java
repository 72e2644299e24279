/*
 * Builds a vertical radio group with one styled RadioButton per option string, in the given order,
 * so a row's child index is its option index. The group's checked-change callback turns the
 * checked view id back into that index for the listener. A selecting flag marks changes made in
 * code, so setSelectedIndex can check a row without the listener hearing it. getSelectedIndex maps
 * the checked id back to an index the same way.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.zalrovia.openmaster.R;

/**
 * A group of options, one row each, of which one is selected. The rows are the group's children,
 * in the order of the options given.
 */
public class OptionGroupView extends RadioGroup {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    private OnOptionSelectedListener optionListener;
    /**
     * True only while setSelectedIndex is checking a row. The checked-change callback reads it to
     * skip the listener.
     */
    private boolean selecting;

    public OptionGroupView(Context context, String... options) {
        super(context);
        setOrientation(VERTICAL);
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_height);
        int margin = ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_margin);
        for (String option : options) {
            RadioButton row = new RadioButton(context);
            // RadioGroup tracks and checks rows by id, so each row needs a distinct one. Rows
            // without ids could not be checked through the group.
            row.setId(View.generateViewId());
            row.setText(option);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixelSize(R.dimen.setting_item_text_size));
            row.setTextColor(ResourceUtils.getColor(R.color.setting_item_title_text));
            row.setBackgroundColor(ResourceUtils.getColor(R.color.setting_item_background));
            row.setPadding(margin, 0, margin, 0);
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // NO_ID arrives when the check is cleared. That is not a selection, so it is not
                // reported.
                if (!selecting && optionListener != null && checkedId != View.NO_ID) {
                    // Maps the checked id to its row and then to the row's position, which is the
                    // index of its option string.
                    optionListener.onOptionSelected(indexOfChild(findViewById(checkedId)));
                }
            }
        });
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        optionListener = listener;
    }

    public View getOption(int index) {
        return getChildAt(index);
    }

    /**
     * Selects an option without telling the listener, which hears only the user's choices.
     */
    public void setSelectedIndex(int index) {
        // An index out of range gives a null child, and then nothing changes.
        View option = getChildAt(index);
        if (option != null) {
            selecting = true;
            // check runs the checked-change callback synchronously. The flag is set around it so
            // that callback sees the change as made in code.
            check(option.getId());
            selecting = false;
        }
    }

    public int getSelectedIndex() {
        // Goes from the checked id to the row to its index, the reverse of the mapping the
        // listener uses.
        return indexOfChild(findViewById(getCheckedRadioButtonId()));
    }
}
