/*
 * Dialog that shows a PromoView at a fixed size in the middle of the screen. The window position
 * is computed from explicit coordinates each time show runs. setListener passes the button
 * callbacks through to the view.
 */
package com.tencent.mtt.tencentfile.c;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;

import qb.file.R;

public class PromoDialog extends BaseDialog {
    PromoView contentView;
    public PromoDialog(Context context) {
        super(context, R.style.PullQBDlg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setWindowAnimations(R.style.bottomsheetAnimation);
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        contentView = new PromoView(getContext());
        setContentView(contentView);
    }

    /**
     * With TOP|LEFT gravity, x and y are offsets from the top-left corner, so half the leftover
     * space on each axis centers the window. topMargin holds the horizontal gap and leftMargin the
     * vertical one. Example: a 1080 px wide screen and an 840 px dialog give x = 120.
     */
    protected void updatePosition() {
        int screenWidth = DeviceUtils.getWidth();
        int screenHeight = DeviceUtils.getHeight();

        int topMargin = (screenWidth - PromoView.dialogWidth) / 2;
        int leftMargin = (screenHeight - PromoView.dialogHeight) / 2;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = topMargin;
        lp.y = leftMargin;
        lp.width = PromoView.dialogWidth;
        lp.height = PromoView.dialogHeight;
        getWindow().setAttributes(lp);
    }

    public void setListener(PromoListener listener){
        contentView.setListener(listener);
    }

    @Override
    public void show() {
        // Recomputed on every show so the current screen size is used.
        updatePosition();
        super.show();
    }
}
