/*
 * A base for picture readers that build their views into a host's content view. There are two ways
 * in: show builds a plain pager with a top bar, the subclass's bottom bar and a loading view,
 * while showImageSet builds a set pager under a header, with an optional gallery overlay.
 * Subclasses supply the adapter, page count, current index, url, bitmap and toolbar. The pager
 * listeners feed onPageSelected and onPageSettled, which refresh the titles. Leaving runs
 * finishWithAnimation, finish, releaseResources, exitReader, onDestroyView, then the host's
 * onBackBtnClick, and the finishing flag keeps this from running twice.
 */
package com.tencent.mtt.external.reader.image.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.window.FloatViewManager;
import com.tencent.mtt.external.reader.image.ImageReaderController;
import com.tencent.mtt.external.reader.image.adapter.ImageSetAdapter;
import com.tencent.mtt.external.reader.image.facade.ImageItem;
import com.tencent.mtt.external.reader.image.facade.ImageReaderParams;
import com.tencent.mtt.external.reader.image.ui.ImageAnimConfig;
import com.tencent.mtt.external.reader.image.ui.ImageSourceStyle;
import com.tencent.mtt.external.reader.image.ui.ImageToolbar;
import com.tencent.mtt.external.reader.image.ui.ImageViewPager;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.viewpager.ViewPagerLayout;
import com.tencent.mtt.view.widget.QBLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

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
    protected int style = ImageSourceStyle.SOURCE_IMGE_STYLE;
    /**
     * refreshState applies bar visibility only once this is true; nothing in this class sets it.
     */
    protected boolean styleReady = false;
    /**
     * True while the views are being built; the key handlers return it, so keys are consumed
     * during that time.
     */
    protected boolean busy = false;
    /**
     * True during the shrink-out animation of onDestroyView, while refreshState leaves the bars
     * alone.
     */
    protected boolean animating = false;
    /**
     * Flipped by toggleToolbar and set back to true by onShowImageStyle.
     */
    private boolean barsShown = true;
    protected SetPager pagerView;
    protected SetContainer container;
    protected View background;
    protected View overlay;
    /**
     * Dismissed and cleared when the pages scroll or resources are released.
     */
    protected Dialog activeDialog;
    /**
     * Once true, finishWithAnimation does nothing; nothing here sets it back.
     */
    protected boolean finishing = false;
    /**
     * The last page the pager came to rest on, passed as lastPosition to the next onPageSettled.
     */
    private int settledPage = 0;

    /**
     * Told by the pages of a picture set: its pictures came or changed, a page is ready, the pages
     * were left.
     */
    public interface PageCallback {
        void onDataLoaded(LinkedList<ImageItem> items);

        void onDataUpdated(LinkedList<ImageItem> items);

        void onViewReady();

        void onPageExit();
    }

    /**
     * Told as the picture of a url starts to load, has loaded, or is dropped.
     */
    public interface UrlStateListener {
        void onUrlLoading(String url);

        void onUrlLoaded(String url);

        void onUrlRemoved(String url);
    }

    /**
     * The pager of a picture set; its current view is the page of its adapter in front.
     */
    public static class SetPager extends ViewPagerLayout.DragOutViewPager {
        public SetPager(Context context) {
            super(context);
        }

        public void jumpTo(int index) {
            // Moves without the paging animation.
            setCurrentItem(index, false);
        }

        public Object getCurrentView() {
            // A current view exists only when the adapter is an ImageSetAdapter; otherwise this is
            // null.
            return getAdapter() instanceof ImageSetAdapter ? ((ImageSetAdapter) getAdapter()).getCurrentPage() : null;
        }
    }

    /**
     * The pages of a picture set under a header that shows the place of the picture in front.
     */
    public static class SetContainer extends RelativeLayout {
        private final TextView headerView;

        public SetContainer(Context context) {
            super(context);
            headerView = new TextView(context);
            headerView.setTextColor(Color.WHITE);
            headerView.setGravity(Gravity.CENTER);
            // 12dp in pixels.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            headerView.setPadding(pad, pad, pad, pad);
        }

        public TextView getHeaderView() {
            return headerView;
        }
    }

    public ImageReaderBase(Context context, QBLinearLayout contentView, ImageReaderController host) {
        this(context, contentView, host, new ImageReaderParams());
    }

    public ImageReaderBase(Context context, QBLinearLayout contentView, ImageReaderController host, ImageReaderParams params) {
        this.context = context;
        this.contentView = contentView;
        this.host = host;
        // A null params is replaced, so getItemRect and the animators never need a null check.
        this.params = params != null ? params : new ImageReaderParams();
    }

    /**
     * The files of the pictures, from what the reader was handed; a picture set is handed its
     * pictures as they are, with setImageItems.
     */
    protected void buildFileModels() {
        // The base class only takes the loading view away.
        hideLoading(true);
    }

    protected abstract void initAdapter();

    protected abstract int getPageCount();

    protected abstract int getCurrentIndex();

    public abstract String getCurrentUrl();

    protected abstract Bitmap getCurrentBitmap();

    protected abstract View createToolbar();

    public abstract void onMenuAction(int action);

    /**
     * A result of a page that the reader opened; a picture set opens none.
     */
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        // The base class opens no pages, so it only hides the loading view.
        hideLoading(true);
    }

    public void onBackPressed() {
        finishWithAnimation(true);
    }

    public boolean dismissPopupIfShown() {
        // Returns whether a dialog was actually dismissed.
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
            return true;
        }
        return false;
    }

    public void hideFloatView() {
        FloatViewManager.getInstance().hideAll();
    }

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
            // Starts at -1, so the first selection reports that there was no previous page.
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
            // A device without a permanent menu key is taken to have on-screen navigation, and the
            // bottom bar gains 48dp of bottom padding to clear it.
            if (hasNavigationBar()) {
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(), bottom.getPaddingRight(),
                        bottom.getPaddingBottom() + (int) (48 * context.getResources().getDisplayMetrics().density));
            }
            rootView.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        loadingView = new QBLoadingView(context, (byte) 3, (byte) 3, (byte) 1, true);
        rootView.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // File models are built before the adapter so the adapter sees them.
        buildFileModels();
        initAdapter();
        hideLoading(true);
        FunctionWindowManager.getInstance().addActivityResultListener(this);
        // onShown clears busy before the style and the first page are shown.
        onShown();
        showImageStyle();
        // ViewPager does not call onPageSelected for the page it starts on, so that page is
        // reported here by hand, with -1 as its previous page.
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
        int count = getPageCount();
        String path = getCurrentUrl();
        // For example, index 2 of 10 with path "/x/y/b.jpg" gives "3/10  b.jpg"; with no pages the
        // title is empty.
        topBar.setTitle(count > 0 ? (getCurrentIndex() + 1) + "/" + count + (path != null ? "  " + new File(path).getName() : "") : "");
        // Visibility changes are skipped until the style is ready and while the exit animation
        // runs.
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
        // The index is read before initAdapter, because a new adapter sends the pager back to page
        // 0. It is then clamped; for example, index 7 with 5 pages gives 4.
        int index = getCurrentIndex();
        initAdapter();
        if (getPageCount() > 0) {
            pager.setCurrentItem(Math.max(0, Math.min(index, getPageCount() - 1)), false);
        }
        refreshState();
    }

    public void onPageSelected(int pos, int lastPos) {
        refreshState();
        updateTitle();
    }

    protected void toggleToolbar() {
        // Both bars follow the same flag, so they always show or hide together.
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
            // The alpha is scaled to 0 to 255; for example, 0.5 gives 127.
            rootView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    protected void resetDragState() {
        setBackgroundAlpha(1f);
        refreshState();
    }

    public void hideLoading(boolean immediately) {
        if (loadingView != null) {
            // The loading view is stopped, detached and dropped, so nothing here can show it
            // again, and later calls do nothing.
            loadingView.stopLoading();
            if (loadingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            loadingView = null;
        }
    }

    protected void showDeleteDialog() {
        if (toolbar != null) {
            toolbar.collapse();
        }
    }

    protected void showDetailPage() {
        if (toolbar != null) {
            toolbar.collapse();
        }
    }

    protected void shareImage() {
        if (toolbar != null) {
            toolbar.collapse();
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
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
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
        // The grid has four columns: column = position % 4 and row = position / 4. For example,
        // with firstCellLeft 0, secondCellLeft 100, firstCellTop 50, secondCellTop 150 and
        // position 6, the result is left 200 and top 150. Only left and top are filled in.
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
        // A device without a permanent menu key is taken to have a navigation bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Keys are consumed only while the reader is busy.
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
        // A view that was never built or is already detached needs no removal, but busy is still
        // cleared.
        if (rootView == null || rootView.getParent() == null) {
            return;
        }
        final View view = rootView;
        int width = getItemWidth();
        int height = getItemHeight();
        // The view animates only when both it and the grid cell have sizes. For example, a
        // 1080x1920 view shrinking to a 270x270 cell scales to 0.25 by about 0.14.
        if (animate && width > 0 && height > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
            Rect rect = getItemRect();
            animating = true;
            // With the pivot at the top-left, the translation puts the shrunk corner on the cell's
            // position.
            view.setPivotX(0);
            view.setPivotY(0);
            view.animate().scaleX(width / (float) view.getWidth()).scaleY(height / (float) view.getHeight())
                    .translationX(rect.left).translationY(rect.top).alpha(0f).setDuration(ImageAnimConfig.ANIM_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The view is removed only after the animation ends, and animating is
                            // cleared then.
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
            // The host is told after the view's removal has started.
            host.onBackBtnClick(null, animate);
        }
    }

    public void onDestroy() {
        FunctionWindowManager.getInstance().removeActivityResultListener(this);
        if (rootView != null && rootView.getParent() != null) {
            // If the view is still attached, it is removed at once, without animation.
            onDestroyView(false);
        }
    }

    /**
     * Builds a picture set into its content view (pages under a header, the bar the subclass
     * makes, the gallery where there is one) and shows it.
     */
    public void showImageSet() {
        busy = true;
        rootView = new FrameLayout(context);
        background = new View(context);
        background.setBackgroundColor(Color.BLACK);
        rootView.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container = new SetContainer(context);
        pagerView = new SetPager(context);
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, the page a new pager shows first.
            private int last = 0;
            private int state = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ImageReaderBase.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ImageReaderBase.this.onPageSelected(position, last);
                last = position;
                // A selection that arrives while the pager is idle, as when it jumps without
                // scrolling, counts as settled at once, because no change to the idle state will
                // follow.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onPageSettled(position, settledPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.state = state;
                ImageReaderBase.this.onPageScrollStateChanged(state);
            }
        });
        container.addView(pagerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Added after the pager, so the header draws over the pages.
        container.addView(container.getHeaderView(), headerParams);
        rootView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View bottom = createToolbar();
        if (bottom != null) {
            rootView.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        overlay = createImageSetView();
        if (overlay != null) {
            // The gallery starts hidden above the pages.
            overlay.setVisibility(View.GONE);
            rootView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        contentView.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FunctionWindowManager.getInstance().addActivityResultListener(this);
        // onShow sets up the layout and adapter between busy being set and cleared; updateTitle
        // runs afterwards so the count is right.
        onShow();
        busy = false;
        updateTitle();
    }

    public void onShow() {
        adjustLayout();
        // The layout is adjusted before the adapter is created.
        initAdapter();
    }

    /**
     * The gallery of all the pictures of a set, laid over its pages; none by default.
     */
    protected com.tencent.mtt.external.reader.image.gallery.ImageGalleryView createImageSetView() {
        return null;
    }

    /**
     * Full screen when the window hides the system's bars.
     */
    protected boolean isFullScreen() {
        // Full screen means the window has FLAG_FULLSCREEN set.
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    protected void adjustLayout() {
        if (host != null) {
            // The host shows the system bar only when the window is not full screen.
            host.resetSystemBar(!isFullScreen());
        }
        if (pagerView != null && pagerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) pagerView.getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * Fetches ahead the picture shown behind the pages; a set of the base has none.
     */
    protected void preloadBackgroundImage() {
        setBackgroundAlpha(1f);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any nonzero offset means the pages are moving, and an open dialog is dismissed.
        if (positionOffset != 0) {
            dismissPopupIfShown();
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pagerView != null) {
            // The same page can also be reported by onPageSelected, so onPageSettled must tolerate
            // being called twice for one page.
            onPageSettled(pagerView.getCurrentItem(), settledPage);
        }
    }

    /**
     * The pager came to rest on a page.
     */
    public void onPageSettled(int position, int lastPosition) {
        // The position is stored so it becomes lastPosition for the next settle.
        settledPage = position;
        updateTitle();
    }

    /**
     * Shows the place of the picture in front in the header of the set.
     */
    protected void updateTitle() {
        if (container == null) {
            return;
        }
        int count = getPageCount();
        // For example, "3/10"; unlike the top bar's title, it carries no file name.
        container.getHeaderView().setText(count > 0 ? (getCurrentIndex() + 1) + "/" + count : "");
    }

    protected void refreshLayout() {
        if (rootView != null) {
            rootView.requestLayout();
        }
        updateTitle();
    }

    /**
     * The picture dragged away goes back into place, and the background with it.
     */
    protected void cancelDrag() {
        // The current page slides back to zero offset, and the background returns to fully opaque.
        Object page = pagerView != null ? pagerView.getCurrentView() : null;
        if (page instanceof View) {
            ((View) page).animate().translationY(0).setDuration(ImageAnimConfig.ANIM_DURATION).start();
        }
        resetDragState();
    }

    /**
     * The pages grow out of the picture on the page that opened the reader; null where it gave
     * none.
     */
    protected AnimatorSet createEnterAnimator() {
        // Returns null when there is no source rectangle, no source image, or the set is not built
        // yet.
        Rect rect = params.getSourceRect();
        if (rect == null || params.getSourceImage() == null || pagerView == null) {
            return null;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        pagerView.setPivotX(0);
        pagerView.setPivotY(0);
        AnimatorSet set = new AnimatorSet();
        // Each scale starts at the source size over the screen size and grows to 1. For example, a
        // 270-pixel-wide source on a 1080-pixel screen starts at 0.25, with the corner moving from
        // the source position to 0.
        set.playTogether(ObjectAnimator.ofFloat(pagerView, View.SCALE_X, rect.width() / (float) width, 1f),
                ObjectAnimator.ofFloat(pagerView, View.SCALE_Y, rect.height() / (float) height, 1f),
                ObjectAnimator.ofFloat(pagerView, View.TRANSLATION_X, rect.left, 0f),
                ObjectAnimator.ofFloat(pagerView, View.TRANSLATION_Y, rect.top, 0f));
        set.setDuration(ImageAnimConfig.ANIM_DURATION);
        return set;
    }

    /**
     * Leaves the set; animated, the picture goes back into the place it came from.
     */
    public void finishWithAnimation(boolean animate) {
        // Repeated calls, such as a second back press during the animation, are ignored.
        if (finishing) {
            return;
        }
        finishing = true;
        Rect rect = params.getSourceRect();
        if (animate && rect != null && pagerView != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            pagerView.setPivotX(0);
            pagerView.setPivotY(0);
            pagerView.animate().scaleX(rect.width() / (float) width).scaleY(rect.height() / (float) height)
                    .translationX(rect.left).translationY(rect.top).setDuration(ImageAnimConfig.ANIM_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The exit that follows the animation is not animated again.
                            finish(false);
                        }
                    }).start();
        } else {
            finish(false);
        }
    }

    public void exitReader() {
        finishWithAnimation(true);
    }

    /**
     * Closes the set and its host.
     */
    protected void finish(boolean animate) {
        // Also set here, so a direct call to finish blocks later finishWithAnimation calls.
        finishing = true;
        releaseResources();
        exitReader(animate);
    }

    public void releaseResources() {
        dismissPopupIfShown();
        FunctionWindowManager.getInstance().removeActivityResultListener(this);
    }

    /**
     * Lets the pages go; with removeRoot the reader's views leave the content view too.
     */
    protected void releaseViews(boolean removeRoot) {
        if (pagerView != null) {
            // Clearing the adapter makes the pager destroy its pages, which releases each one.
            pagerView.setAdapter(null);
        }
        if (removeRoot && rootView != null && rootView.getParent() != null) {
            contentView.removeView(rootView);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key handlers answer with busy.
        return handleKeyEvent(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return shouldInterceptKey(keyCode, event);
    }

    /**
     * Tells where a saved picture went, or that it could not be saved.
     */
    protected void onImageSaved(String path) {
        // A null or empty path shows the failure toast; otherwise the toast names the saved path.
        // Each is shown for 1000.
        if (path == null || path.length() == 0) {
            MttToaster.show("保存失败", 1000);
        } else {
            MttToaster.show("已保存到" + path, 1000);
        }
    }

    protected void saveImage2() {
        if (toolbar != null) {
            toolbar.collapse();
        }
    }
}
