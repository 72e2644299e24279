/*
 * Builds one storage row in a frame. On the left is a square mark coloured with the pie chart's
 * colour for the type, followed by the type's name. On the right is the formatted size. Name and
 * colour both come from the type code, so a row and its arc in the chart always match.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryModel;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.SizeFormatter;

/**
 * A row of the storage list: the colour mark and name of a category on the left, its size on the
 * right.
 */
public class StorageItemView extends FrameLayout {

    public StorageItemView(Context context, byte type, long size) {
        super(context);
        int pad = MttResources.getDimensionPixelSize(R.dimen.storage_detail_margin);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(MttResources.getDimensionPixelSize(R.dimen.storage_detail_item_height));

        TextView name = new TextView(context);
        // The first character is the mark; the name follows after one space.
        name.setText("\u25A0 " + labelOf(type));
        name.setTextColor(MttResources.getColor(R.color.list_text_color));
        name.setGravity(Gravity.CENTER_VERTICAL);
        android.text.SpannableString text = new android.text.SpannableString(name.getText());
        // Only the span from 0 to 1 is coloured, so just the mark takes the chart's colour while
        // the name keeps the list text colour.
        text.setSpan(new android.text.style.ForegroundColorSpan(StorageSizePieChart.colorOf(type)), 0, 1, 0);
        name.setText(text);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        TextView value = new TextView(context);
        // The size is passed straight to the formatter, so it should be in the same unit the
        // formatter expects.
        value.setText(SizeFormatter.formatSize(context, size));
        value.setTextColor(MttResources.getColor(R.color.list_info_color));
        value.setGravity(Gravity.CENTER_VERTICAL);
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /**
     * The name of a storage type: a category tile, 10 for other used space, 0 for free space.
     */
    static String labelOf(byte type) {
        // The two fixed codes are checked first. Every other code goes to CategoryModel.labelOf,
        // whose result is used as a string resource id; a code it can't map is left to that method
        // to handle.
        switch (type) {
            case 0:
                return MttResources.getString(R.string.storage_free);
            case 10:
                return MttResources.getString(R.string.storage_other);
            default:
                return MttResources.getString(CategoryModel.labelOf(type));
        }
    }
}
