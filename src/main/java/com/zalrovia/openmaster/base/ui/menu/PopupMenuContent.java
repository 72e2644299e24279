package com.zalrovia.openmaster.base.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.popup.FileMenuPopup;
import com.tencent.common.resources.MttResources;

/**
 * The rows of a popup menu, one per item; a click closes the menu and opens the item's page.
 */
public class PopupMenuContent extends LinearLayout {

    private FileMenuPopup popup;

    public PopupMenuContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void attachTo(FileMenuPopup popup) {
        this.popup = popup;
        removeAllViews();
        int height = MttResources.getDimensionPixelSize(R.dimen.menu_item_height);
        int pad = MttResources.getDimensionPixelSize(R.dimen.menu_item_padding);
        for (final FileMenuPopup.Item item : popup.getItems()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, 0);
            if (item.background != null) {
                row.setBackgroundDrawable(item.background);
            }
            TextView text = new TextView(getContext());
            text.setText(item.text);
            text.setTextColor(MttResources.getColor(R.color.menu_item_text_color));
            row.addView(text);
            if (item.icon != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.icon);
                row.addView(icon);
            }
            row.setClickable(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    private void onItemClick(FileMenuPopup.Item item) {
        popup.dismiss();
        FilePageParam param = new FilePageParam();
        param.title = item.text;
        param.pageTitle = item.text;
        Intent intent = new Intent(getContext(), FunctionActivity.class);
        intent.putExtra("windowId", item.id);
        intent.putExtra("normalPageParams", param);
        getContext().startActivity(intent);
    }
}
