/*
 * Shows a one-item popup menu where the finger pressed when this text view is long-pressed, and
 * hands the view's current text to onTextLongClick when that item is tapped. onTouchEvent stores
 * the press position, getAnchorPoint turns it into screen coordinates, and onLongClick places the
 * menu there, so the position must be recorded before the long press fires.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.dialog.popup.QBPopupMenu;

import qb.common.StringRes;

public class FileTextView extends QBTextView implements View.OnLongClickListener {

    public FileTextView(Context context) {
        super(context);
        setOnLongClickListener(this);
    }

    /**
     * Press position relative to the view, set on ACTION_DOWN and reset to 0 on ACTION_UP or
     * ACTION_CANCEL; a long press fires while the finger is still down, so it reads the current
     * press.
     */
    float touchX = 0;
    float touchY = 0;

    /**
     * Adds the press offset to the view's screen origin; the float-to-int compound add truncates,
     * e.g. origin (100,400) with press (30.7,12.0) gives (130,412).
     */
    Point getAnchorPoint() {
        int[] postion = new int[]{0, 0};
        getLocationOnScreen(postion);

        Point ret = new Point(0, 0);

        ret.x += postion[0];
        ret.y += postion[1];

        ret.x += touchX;
        ret.y += touchY;

        return ret;
    }

    /**
     * Empty here; it is where the menu item's action goes, receiving the text as it is when the
     * item is tapped.
     */
    protected void onTextLongClick(String text) {

    }

    @Override
    public boolean onLongClick(View v) {
        QbActivityBase activity = FunctionWindowManager.getInstance().getCurrentActivity();

        if (activity == null)
            return true;

        final QBPopupMenu dialog = new QBPopupMenu(activity);

        dialog.setAnchorPoint(this.getAnchorPoint());

        OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onTextLongClick(FileTextView.this.getText().toString());

                dialog.dismiss();
            }
        };

        dialog.addMenuItem(0, ResourceUtils.getString(StringRes.menuItemLabel), listener);
        dialog.show();

        // Returning true marks the long press as handled, also when no activity exists and no menu
        // is shown.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchX = 0;
                touchY = 0;
                break;
        }

        return super.onTouchEvent(event);
    }
}
