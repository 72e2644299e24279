/*
 * Shows a picker dialog that fills the window: a mask view takes the space above a panel holding a
 * four-column picture grid, and tapping the mask dismisses the dialog. The constructor first sets
 * window features and flags, then builds the layout. It wires a PickerAdapter that passes the
 * caller's OnActionListener on to a PickerStrategy, and calls release on the content view when the
 * dialog is dismissed. Window placement follows the host activity: if the host window is not
 * fullscreen, the dialog is pushed down by the status bar height and its own fullscreen flag is
 * cleared.
 */
package com.tencent.ipai.browser.file.export.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.tencent.common.data.StoryAlbumFilePageParam;
import com.tencent.mtt.browser.file.export.FileManagerBusiness;
import com.tencent.ipai.browser.file.export.ui.adapter.strategys.PickerStrategy;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.common.QBSimpleView;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.supportui.views.recyclerview.RecyclerViewBase;

import qb.storyalbum.R;

public class StoryAlbumPickerDialog extends BaseDialog {
    public interface OnActionListener {
        /**
         * Passed unchanged to PickerStrategy through the adapter; the dialog never calls it
         * itself.
         */
        public int onAction(int action, Object data);
    }

    /**
     * Holds the status bar height while the host window is not fullscreen, and 0 while it is.
     */
    protected int topOffset = 0;
    QBSimpleView maskView;
    StoryFileContentView contentView;
    public QBLinearLayout rootLayout;

    public StoryAlbumPickerDialog(Context context, FileManagerBusiness mFileMgrBusiness
            , StoryAlbumFilePageParam filePageParam
            , final OnActionListener listener) {
        super(context, android.R.style.Theme_NoTitleBar);
        // Must run before setContentView, because requestWindowFeature is rejected once content
        // has been set.
        applyWindowStyle();
        rootLayout = new QBLinearLayout(context);
        rootLayout.setOrientation(QBLinearLayout.VERTICAL);
        maskView = new QBSimpleView(context);
        maskView.setBackgroundNormalIds(0, R.color.story_album_image_picker_transparent_bg);
        // Weight 1 lets the mask take whatever height the fixed-height content view below leaves,
        // so taps in that space land on the mask.
        maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootLayout.addView(maskView);
        contentView = new PickerContentView(context, filePageParam);
        PickerAdapter adapter = new PickerAdapter(contentView.getRecyclerView()
                , mFileMgrBusiness
                , filePageParam
                , listener);
        contentView.setAdapter(adapter);
        adapter.setMode((byte) 2);
        LayoutParams rootLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        rootLayout.setLayoutParams(rootLayoutParam);
        setContentView(rootLayout);
        // Example: on a screen 1920 pixels tall the panel is 1536 pixels high, which leaves the
        // mask the remaining 384.
        int layoutHeight = (int) (DeviceUtils.getHeight() * 0.8);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
        contentView.setLayoutParams(layoutParams);
        rootLayout.addView(contentView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from a mask tap or another path.
                contentView.release();
            }
        });
        StatManager.getInstance().userBehaviorStatistics("AW1SD029");
    }

    private void applyWindowStyle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Touches outside the dialog window go to the windows behind it, and the dialog is
        // notified of them.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setBackgroundDrawableResource(qb.common.DrawableIds.dialogBackground);
        setWindowGravity(Gravity.TOP, this.getTopOffset());

        // Sets the fullscreen flag again from the host window's state, after setWindowGravity has
        // already set it from the offset.
        if (isWindowNotFullscreen(null)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void setWindowGravity(int gravity, int actualTopOffset) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        // Moves the window down from its top gravity by the offset.
        lp.y = actualTopOffset;

        // A zero offset turns fullscreen on; any other offset turns it off.
        if (actualTopOffset == 0) {
            lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        dialogWindow.setAttributes(lp);
    }

    static boolean isWindowNotFullscreen(Window window) {
        // One device model is always treated as fullscreen, and the flag check is skipped.
        if (android.os.Build.MODEL.contains("MediaPad 10")) {
            return false;
        }
        Activity currentActivity = null;
        if (window == null) {
            currentActivity = FunctionWindowManager.getInstance().getCurrentActivity();
            // With no current activity or window to inspect, the host is treated as not
            // fullscreen.
            if (currentActivity == null || currentActivity.getWindow() == null) {
                return true;
            }
            window = currentActivity.getWindow();
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return false;
        }
        return true;
    }

    private int getTopOffset() {
        if (isWindowNotFullscreen((Window) null)) {
            // The status bar height is fetched once and kept; a later fullscreen result resets it
            // to 0.
            if (topOffset == 0) {
                topOffset = SettingManager.getInstance().getStatusBarHeight();
            }
        } else {
            topOffset = 0;
        }
        return topOffset;
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Calls switchSkin on the content view on every focus change, whether focus is gained or
        // lost.
        contentView.switchSkin();
    }

    @Override
    public void show() {
        super.show();
    }


    public class PickerAdapter extends com.tencent.ipai.browser.file.export.ui.adapter.StoryFileAdapter {

        public PickerAdapter(RecyclerViewBase source,
                             FileManagerBusiness mFileMgrBusiness,
                             StoryAlbumFilePageParam filePageParam,
                             OnActionListener listener) {
            // The same byte value goes to the content view's constructor below.
            super(source, mFileMgrBusiness, filePageParam, (byte) 17);
            this.mFileMgrBusiness = mFileMgrBusiness;
            setItemClickListener(this);
            // Changes the caller's parameter object, which the content view also holds, before the
            // strategy receives it.
            filePageParam.pageType = 34;
            mStrategy = new PickerStrategy(mFileMgrBusiness, filePageParam, this, listener);
        }

        @Override
        public int getCardItemViewType(int position) {
            // Every position reports the same view type, so all items are treated as one kind.
            return Integer.MAX_VALUE - 105;
        }
    }

    class PickerContentView extends StoryFileContentView {
        public PickerContentView(Context context, StoryAlbumFilePageParam filePageParam) {
            super(context, filePageParam, (byte) 17, false);
            this.context = context;
            pageParam = filePageParam;
            setOrientation(LinearLayout.VERTICAL);
            setFocusable(false);
            setBackgroundNormalIds(0, qb.common.ColorIds.contentBackground);
            // The column count is taken at construction; onConfigurationChanged updates it later.
            recyclerView = new PictureWallFourColumnLayout(this.context, false, false, PictureWallFourColumnLayout.getColumnCount());
        }
    }
}
