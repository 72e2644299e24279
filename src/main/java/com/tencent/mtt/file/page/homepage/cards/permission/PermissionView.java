/*
 * Vertical, centered prompt with an explanatory message and a button that asks for storage
 * permission through PermissionManager. It holds no state; after a grant, the refresh work happens
 * in PermissionManager, not here.
 */
package com.tencent.mtt.file.page.homepage.cards.permission;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.file.R;
import qb.res.Colors;

public class PermissionView extends QBLinearLayout {

    public PermissionView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        QBTextView textView = new QBTextView(context);
        textView.setTextSize(ResourceUtils.dpToPx(14));
        // The message wraps within 226 dp so it stays a narrow centered block.
        textView.setMaxWidth(ResourceUtils.dpToPx(226));
        textView.setTextColorNormalIds(Colors.textNormal);
        textView.setText("部分功能已隐藏，如需正常使用需要开启文件存储和访问权限。");
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        QBTextView functionButton = new QBTextView(context);
        functionButton.setTextSize(ResourceUtils.dpToPx(12));
        functionButton.setTextColorNormalIds(Colors.textOnButton);
        functionButton.setText("");
        functionButton.setGravity(Gravity.CENTER);
        int horizontalPadding = ResourceUtils.dpToPx(32);
        int verticalPadding = ResourceUtils.dpToPx(8);
        // 32 dp side and 8 dp top and bottom padding size the button around its text over the
        // button background drawable.
        functionButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        functionButton.setBackgroundNormalIds(R.drawable.permssion_btn_bg, 0);
        functionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No callback is passed: a grant still refreshes file data and home tab selection,
                // and a denial shows a toast.
                PermissionManager.getInstance().requestStoragePermission(null);
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 20 dp gap separates the button from the message above.
        layoutParams.topMargin = ResourceUtils.dpToPx(20);
        addView(functionButton, layoutParams);
    }
}
