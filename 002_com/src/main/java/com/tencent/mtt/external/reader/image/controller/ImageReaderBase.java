package com.tencent.mtt.external.reader.image.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.external.reader.image.ui.ImageSourceStyle;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar;
import com.tencent.mtt.external.reader.image.ui.ImageViewPager;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.widget.QBLoadingView;

import java.io.File;
import java.util.ArrayList;

/**
 * A picture reader shown in a layout of its host: the pages of its pictures in a pager, a top bar
 * (place and name of the picture, buttons) and a bottom bar of actions, both shown once the
 * reader's style is ready and switched by a tap. Subclasses give the pictures and the pages.
 */
public abstract class ImageReaderBase implements FunctionWindowManager.ActivityResultListener {

    protected Context context;
    protected QBLinearLayout contentView;
    protected ImageReaderController host;
    protected ImageReaderParams params;
    protected FrameLayout rootView;
    protected ImageViewPager pagerLayout;
    protected ViewPager pager;
    protected ImageToolbar topBar;
    protected ImageToolbar toolbar;
    protected QBLoadingView loadingView;
    protected int sourceStyle = ImageSourceStyle.SOURCE_IMGE_STYLE;
    protected boolean styleReady = false;
    protected boolean busy = false;
    protected boolean animating = false;
    private boolean barsShown = true;

    public ImageReaderBase(Context context, QBLinearLayout contentView, ImageReaderController host) {
        this(context, contentView, host, new ImageReaderParams());
    }

    public ImageReaderBase(Context context, QBLinearLayout contentView, ImageReaderController host, ImageReaderParams params) {
        this.context = context;
        this.contentView = contentView;
        this.host = host;
        this.params = params != null ? params : new ImageReaderParams();
    }

    protected abstract void buildFileModels();

    protected abstract void initAdapter();

    protected abstract int getCount();

    protected abstract int getCurrentIndex();

    public abstract String getCurrentPath();

    protected abstract Bitmap getCurrentBitmap();

    protected abstract View createToolbar();

    public abstract void onToolbarAction(int action);

    public abstract void onResultReceived(int requestCode, int resultCode, Intent data);

    public abstract void onBackPressed();

    public abstract boolean dismissPopupIfShown();

    public abstract void hideFloatView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onResultReceived(requestCode, resultCode, data);
    }

    /**
     * Builds the reader into its content view and shows its pictures.
     */
    public void show() {
        busy = true;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.BLACK);
        pagerLayout = new ImageViewPager(context);
        pager = pagerLayout.getViewPager();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int last = -1;

            @Override
            public void onPageSelected(int position) {
                ImageReaderBase.this.onPageSelected(position, last);
                last = position;
            }
        });
        rootView.addView(pagerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar = new ImageToolbar(context, new ArrayList<ImageToolbar.ToolbarItem>());
        rootView.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        View bottom = createToolbar();
        if (bottom != null) {
            if (hasNavigationBar()) {
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(),
                        bottom.getPaddingBottom() + (int) (48 * context.getResources().getDisplayMetrics().density));
            }
            rootView.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        loadingView = new QBLoadingView(context, (byte) 3, (byte) 3, (byte) 1, true);
        rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        buildFileModels();
        initAdapter();
        hideLoading(true);
        FunctionWindowManager.getInstance().addActivityResultListener(this);
        onShown();
        showImageStyle();
        onPageSelected(getCurrentIndex(), -1);
        refreshState();
    }

    public void onShown() {
        busy = false;
    }

    protected void showImageStyle() {
        onShowImageStyle();
    }

    protected void onShowImageStyle() {
        setBackgroundAlpha(1f);
        barsShown = true;
    }

    /**
     * Shows the place and name of the picture in front, and the bars when they are on.
     */
    protected void refreshState() {
        if (topBar == null) {
            return;
        }
        int count = getCount();
        String path = getCurrentPath();
        topBar.setTitle(count > 0 ? (getCurrentIndex() + 1) + "/" + count + (path != null ? "  " + new File(path).getName() : "") : "");
        if (styleReady && !animating) {
            int visibility = barsShown ? View.VISIBLE : View.INVISIBLE;
            topBar.setVisibility(visibility);
            if (toolbar != null) {
                toolbar.setVisibility(visibility);
            }
        }
    }

    /**
     * Shows the pictures again after the list changed, from the place of the one in front.
     */
    protected void refreshImages() {
        int index = getCurrentIndex();
        initAdapter();
        if (getCount() > 0) {
            pager.setCurrentItem(Math.max(0, Math.min(index, getCount() - 1)), false);
        }
        refreshState();
    }

    public void onPageSelected(int pos, int lastPos) {
        refreshState();
    }

    protected void toggleToolbar() {
        barsShown = !barsShown;
        topBar.applyStyle(barsShown, true);
        if (toolbar != null) {
            toolbar.applyStyle(barsShown, true);
        }
    }

    /**
     * The black behind the pictures fades while one is dragged away.
     */
    protected void setBackgroundAlpha(float alpha) {
        if (rootView != null) {
            rootView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    protected void resetDragState() {
        setBackgroundAlpha(1f);
        refreshState();
    }

    public void hideLoading(boolean immediately) {
        if (loadingView != null) {
            loadingView.stopLoading();
            if (loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView = null;
        }
    }

    protected void showDeleteDialog() {
        if (toolbar != null) {
            toolbar.dismissMenu();
        }
    }

    protected void showDetailPage() {
        if (toolbar != null) {
            toolbar.dismissMenu();
        }
    }

    protected void shareCurrentImage() {
        if (toolbar != null) {
            toolbar.dismissMenu();
        }
    }

    /**
     * Opens the file with another app.
     */
    protected void performFileAction(String path) {
        if (path == null) {
            return;
        }
        String ext = FileUtils.getFileExt(path);
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "image/*" : mime);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
        }
    }

    /**
     * Where the picture in front sits on the page that opened the reader: a grid of four columns
     * whose cells the params measure.
     */
    protected Rect getItemRect() {
        int position = getCurrentIndex();
        int left = position % 4 * (params.secondCellLeft - params.firstCellLeft);
        int top = params.firstCellTop + position / 4 * (params.secondCellTop - params.firstCellTop);
        return new Rect(left, top, 0, 0);
    }

    protected int getItemWidth() {
        return params.secondCellLeft - params.firstCellLeft;
    }

    protected int getItemHeight() {
        return params.secondCellTop - params.firstCellTop;
    }

    protected boolean hasNavigationBar() {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return busy;
    }

    public boolean shouldInterceptKey(int keyCode, KeyEvent event) {
        return busy;
    }

    public void onLayoutChanged(int newRotation, int newWidth) {
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    public void onScreenChange(Activity act, int orientation) {
        onLayoutChanged(orientation, act.getResources().getDisplayMetrics().widthPixels);
        refreshState();
    }

    /**
     * Takes the reader off its host's layout; animated, the picture shrinks to where it sits on
     * the page that opened the reader.
     */
    public void onDestroyView(boolean animate) {
        busy = false;
        if (rootView == null || rootView.getParent() == null) {
            return;
        }
        final View view = rootView;
        int width = getItemWidth();
        int height = getItemHeight();
        if (animate && width > 0 && height > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
            Rect rect = getItemRect();
            animating = true;
            view.setPivotX(0);
            view.setPivotY(0);
            view.animate().scaleX(width / (float) view.getWidth()).scaleY(height / (float) view.getHeight())
                    .translationX(rect.left).translationY(rect.top).alpha(0f).setDuration(ImageAnimConfig.ANIM_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                            contentView.removeView(view);
                        }
                    }).start();
        } else {
            contentView.removeView(view);
        }
    }

    /**
     * Leaves the reader and closes its host.
     */
    public void exitReader(boolean animate) {
        onDestroyView(animate);
        if (host != null) {
            host.onBackBtnClick(null, animate);
        }
    }

    public void onDestroy() {
        FunctionWindowManager.getInstance().removeActivityResultListener(this);
        if (rootView != null && rootView.getParent() != null) {
            onDestroyView(false);
        }
    }
}
