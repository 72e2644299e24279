/*
 * The constructor builds a vertical root: a title bar (stretched title text, button text at its
 * end) above a scroll view that holds one page view at a time. Pages live in one list, lowest
 * first. addPage and insertPage add entries without views; addView fills the lowest empty entry,
 * then showTopPage picks the highest entry that has a view. showPage swaps the view, refreshes the
 * title bar and tells the controller if it implements PageChangeListener. The host's lifecycle
 * calls are passed on to the WindowController.
 */
package com.tencent.mtt.base.functionwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A window of stacked pages that a WindowController fills. Pages are added first and get their
 * views in the same order; the top page with a view is the one shown, under a title bar with the
 * page's title (or the window's) and the page's button; a page longer than the window scrolls.
 * Back leaves the top page for the one below it.
 */
public class PageStackWindow extends FunctionWindow {

    /**
     * Called only on a controller that also implements this; for the first page shown prevIndex is
     * -1 and prevPage null.
     */
    public interface PageChangeListener {
        void onPageChanged(int prevIndex, WindowPage prevPage, int currentIndex, WindowPage currentPage);
    }

    private final Context context;
    private final Bundle arguments;
    private final List<WindowPage> pages = new ArrayList<WindowPage>();
    /**
     * The ScrollView used as a FrameLayout; it holds at most one child, the shown page's view.
     */
    private final FrameLayout pageFrame;
    private final TextView titleView;
    private final TextView buttonView;
    private WindowPage.WindowPageInfo windowInfo;
    private WindowController controller;
    /**
     * -1 while no page is shown, otherwise the index in pages of the shown page.
     */
    private int currentIndex = -1;

    public PageStackWindow(Context context, Bundle arguments) {
        this.context = context;
        this.arguments = arguments;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Zero width with weight 1 gives the title all the room the button leaves.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttonView = new TextView(context);
        titleBar.addView(buttonView);
        root.addView(titleBar);
        ScrollView scroller = new ScrollView(context);
        // fillViewport stretches a short page to the window's height; longer pages scroll.
        scroller.setFillViewport(true);
        pageFrame = scroller;
        // Zero height with weight 1 gives the scroller all the height below the title bar.
        root.addView(pageFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setWindowController(WindowController controller) {
        this.controller = controller;
    }

    /**
     * What the window says of itself: its title stands over pages that show none of their own.
     */
    public void setPageInfo(WindowPage.WindowPageInfo info) {
        windowInfo = info;
        // Refreshed at once, because the window title shows while no page is current or the
        // current page hides its own.
        updateTitle();
    }

    public void addPage(WindowPage.WindowPageInfo info) {
        pages.add(new WindowPage(info));
    }

    /**
     * Puts the page under all the others.
     */
    public void insertPage(WindowPage.WindowPageInfo info) {
        pages.add(0, new WindowPage(info));
        // The shown page moved up one index. Example: showing b at index 1 of [a, b]; inserting z
        // gives [z, a, b] and currentIndex 2, still b.
        if (currentIndex >= 0) {
            currentIndex++;
        }
    }

    /**
     * Gives the view to the lowest page still without one; the top page with a view is shown.
     */
    public void addView(View view) {
        // Views pair with pages in order: with pages [a, b, c], the first view goes to a and the
        // second to b; a view with no empty page left is dropped.
        for (WindowPage page : pages) {
            if (page.content == null) {
                page.content = view;
                showTopPage(false);
                return;
            }
        }
    }

    public void animatePageIn(boolean animation, int from) {
        // Shows the top page with a view, sliding it in from the right when animation is set.
        showTopPage(animation);
    }

    public View getCurrentContent() {
        return currentIndex < 0 ? null : pages.get(currentIndex).content;
    }

    public int getViewCount() {
        int count = 0;
        for (WindowPage page : pages) {
            if (page.content != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * index counts only pages with views, as getViewCount does; index-- runs only for such pages.
     * Example: [a(view), b(none), c(view)] with index 1 returns c's view.
     */
    public View getViewAt(int index) {
        for (WindowPage page : pages) {
            if (page.content != null && index-- == 0) {
                return page.content;
            }
        }
        return null;
    }

    private void showTopPage(boolean animation) {
        int top = -1;
        // Scans downward from the top, so later pages win; -1 when no page has a view, which
        // empties the frame.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).content != null) {
                top = i;
                break;
            }
        }
        showPage(top, animation);
    }

    private void showPage(int index, boolean animation) {
        // Showing the index already shown does nothing, so an addView that leaves the top
        // unchanged causes no redraw and no listener call.
        if (index == currentIndex) {
            return;
        }
        int prevIndex = currentIndex;
        WindowPage prevPage = prevIndex < 0 ? null : pages.get(prevIndex);
        currentIndex = index;
        // The old view goes first, because the scroll view takes a single child.
        pageFrame.removeAllViews();
        if (index < 0) {
            updateTitle();
            return;
        }
        WindowPage page = pages.get(index);
        pageFrame.addView(page.content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A newly shown page starts at its top, not at the previous page's scroll offset.
        pageFrame.scrollTo(0, 0);
        if (animation) {
            // The view starts one screen width to the right and slides to its place.
            page.content.setTranslationX(context.getResources().getDisplayMetrics().widthPixels);
            page.content.animate().translationX(0).start();
        }
        updateTitle();
        if (controller instanceof PageChangeListener) {
            ((PageChangeListener) controller).onPageChanged(prevIndex, prevPage, index, page);
        }
    }

    private void updateTitle() {
        WindowPage.WindowPageInfo info = currentIndex < 0 ? null : pages.get(currentIndex).info;
        // Example: a page with showTitle false under the window title "Settings" shows "Settings";
        // an empty result hides the title view.
        String title = info != null && info.showTitle ? info.title : windowInfo == null ? null : windowInfo.title;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        buttonView.setText(info == null ? null : info.buttonText);
        buttonView.setOnClickListener(info == null ? null : info.buttonClickListener);
        // The button shows only for a current page with button text; its listener is replaced on
        // every update.
        buttonView.setVisibility(info == null || TextUtils.isEmpty(info.buttonText) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        if (controller != null) {
            controller.onStart(false);
        }
    }

    @Override
    public void onStop() {
        if (controller != null) {
            controller.onStop(false);
        }
    }

    /**
     * The controller may keep the back press; else the top page goes and the one below shows.
     * False when only one page is left, for the host to close the window.
     */
    @Override
    public boolean onBackPressed() {
        // The controller is asked first, with clickType 0; the stack changes only when it
        // declines.
        if (controller != null && controller.onBackPressed(0)) {
            return true;
        }
        // At index 0, or with no page shown, nothing lies below, so the host's default back
        // handling runs.
        if (currentIndex <= 0) {
            return false;
        }
        // The page below is shown before the top is removed, so the indices stay valid in showPage
        // and the listener gets the leaving page as prevPage.
        int top = currentIndex;
        showPage(top - 1, false);
        pages.remove(top);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (controller != null) {
            controller.onRequestResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.onDestroy();
        }
    }
}
