/*
 * Runs a light window that shows one web page, with a title bar whose right button can reopen the
 * page in the full browser or open the file manager. createView reads the launch Bundle, builds
 * the web content and wires up the frame. When a page finishes loading, the web client sends
 * message 100 to this object's Handler. handleMessage then uses UrlResolver on the current URL to
 * set canOpen and choose the right-button icon. onClick reads canOpen and isFromFolder to decide
 * between a popup menu and opening files directly. createView must run before the other callbacks,
 * because it sets every field they read.
 */
package com.tencent.mtt.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.common.data.FilePageParam;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.QBWebViewClient;
import com.tencent.mtt.base.webview.WebTitleCallback;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.browser.file.facade.IFileManagerOpenParamFactory;
import com.tencent.mtt.browser.file.facade.IFilePageParamFactory;
import com.tencent.mtt.browser.menu.PopupMenu;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IExternalDispatchServer;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.lightwindow.ILightWindowExtension;
import com.tencent.mtt.lightwindow.LightWindowView;
import com.tencent.mtt.lightwindow.LightWindowParams;
import com.tencent.mtt.lightwindow.framwork.LightBrowserWindow;
import com.tencent.mtt.lightwindow.framwork.ILightWindowClient;
import com.tencent.mtt.lightwindow.framwork.LightWindowFrame;
import com.tencent.mtt.lightwindow.framwork.LightWindowContainer;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.uifw2.QBUIAppEngine;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageView;

import java.util.ArrayList;

public class DynamicLightWindow implements Handler.Callback, View.OnClickListener,
        ILightWindowClient {
    private LightWindowFrame frameWindow;
    private LightWindowParams windowParams;
    private LightWindowView contentView;
    private LightHeaderView headerView_;
    private LightWindowContainer window = null;
    /**
     * Taken from the "need_skin" launch parameter, defaulting to true, and passed to
     * ContentBuilder.
     */
    boolean needSkin = true;
    /**
     * True in folder mode. Folder mode removes the header and the bottom toolbar margin, drops the
     * open-in-file menu item, and hides the right button for pages that cannot be opened.
     */
    private boolean isFromFolder = false;
    private Bundle args = null;
    /**
     * Stays null until createView runs, which is why onPageFinished and onDestroy check it before
     * use.
     */
    private Handler handler = null;
    private UrlResolver urlResolver = null;
    /**
     * Recomputed on every message 100 from the current URL, so it always describes the most
     * recently finished page.
     */
    private boolean canOpen = true;

    /**
     * Returns the ContentBuilder itself as the content view. It is set to load automatically, to
     * route non-web URLs out of the WebView, to signal when a page finishes and to keep the frame
     * title in sync.
     */
    private LightWindowView createContentView(final LightWindowContainer container,
                                              final LightWindowFrame frame, boolean needSkin) {
        ContentBuilder builder = new ContentBuilder(container, needSkin);
        builder.setWebViewClient(new QBWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(AdBlockWebView webView, String url) {
                // Web URLs stay in the WebView (returns false). Every other scheme goes to the
                // external dispatcher and cancels the WebView load (returns true); trusted schemes
                // use the variant without a dialog.
                if (QBUrlUtils.isWebUrl(url)) {
                    return false;
                }
                if (QBUrlUtils.isTrustedScheme(url)) {
                    QBContext.getInstance().getService(IExternalDispatchServer.class).doUnknownSchemeNoDlg(webView.getUrl(), url, 0);
                    return true;
                }

                QBContext.getInstance().getService(IExternalDispatchServer.class).doUnknownScheme(webView.getUrl(), url, 0);
                return true;
            }

            @Override
            public void onPageFinished(AdBlockWebView webView, String url) {
                super.onPageFinished(webView, url);
                if (handler != null) {
                    // Message 100 makes handleMessage refresh the right button for the page that
                    // just finished.
                    handler.sendEmptyMessage(100);
                }
            }
        }).setTitleCallback(new WebTitleCallback() {
            @Override
            public void onReceivedTitle(AdBlockWebView webView, final String title) {
                // Posted to the main looper so the title view is updated on the main thread,
                // whichever thread delivers the title.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (title != null) {
                            View v = frame.getTitleView();
                            // An empty title falls back to a fixed string resource. A null title
                            // leaves the current text unchanged.
                            if (TextUtils.isEmpty(title) && v instanceof TextView) {
                                ((TextView) v).setText(ResourceUtils.getString(com.zalrovia.openmaster.R.string.bookmark_folder_name));
                            } else {
                                ((TextView) v).setText(title);
                            }
                        }
                    }
                });
            }
        }).setAutoLoad(true);
        return builder;

    }

    /**
     * Opens the file manager function window with two read-only pages that have no title bar or
     * toolbar: the page created with id 6 first, then id 5. It does nothing if that window is
     * already open or if either factory service is unavailable.
     */
    private void openFileWindow() {
        if (FunctionWindowManager.getInstance().isWindowOpened("function/file")) {
            return;
        }
        IFileManagerOpenParamFactory factory = QBContext.getInstance().getService(IFileManagerOpenParamFactory.class);
        IFilePageParamFactory pageParamfactory = QBContext.getInstance().getService(IFilePageParamFactory.class);
        if (factory == null || pageParamfactory == null) {
            return;
        }
        FilePageParam pageParamRec = pageParamfactory.createPage(5, null);
        pageParamRec.showTitleBar = false;
        pageParamRec.showToolBar = false;
        pageParamRec.editable = false;

        FilePageParam pageParamDocument = pageParamfactory.createPage(6, null);
        pageParamDocument.showTitleBar = false;
        pageParamDocument.showToolBar = false;
        pageParamDocument.editable = false;

        ArrayList<FilePageParam> pageParams = new ArrayList<FilePageParam>();
        pageParams.add(pageParamDocument);
        pageParams.add(pageParamRec);
        Bundle bundle = factory.createOpenParams(pageParams, false, 0, -1);
        bundle.putBoolean("createPrevPages", true);
        FunctionWindowParams windowParam =
                new FunctionWindowParams("function/file").setWindowType(2).setExtras(bundle).setNeedAnimation(true);
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(windowParam);
    }

    /**
     * Reads params without a null check, so the caller must always pass a Bundle.
     */
    @Override
    public View createView(LightWindowContainer container, LightWindowFrame frame, Bundle params) {
        window = container;
        frameWindow = frame;
        args = params;
        // Bound to the current thread's looper, so handleMessage runs on the thread that created
        // the view.
        handler = new Handler(Looper.myLooper(), this);
        needSkin = params.getBoolean("need_skin", true);
        isFromFolder = params.getBoolean("IS_FROM_FOLDER", false);
        urlResolver = new UrlResolver();
        urlResolver.init();
        String startUrl = args.getString("entry_url");
        contentView = createContentView(window, frameWindow, needSkin).setArgs(args).loadUrl(startUrl);

        QBFrameLayout rootview = new QBFrameLayout(window.getContainer());
        contentView.prepare();
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // Outside folder mode, a header is attached to the content and the content gets a bottom
        // margin equal to the toolbar height. In folder mode the content fills the root and
        // headerView_ stays null.
        if(!isFromFolder){
            lp.bottomMargin = ResourceUtils.getDimensionPixelSize(qb.R.dimen.toolbar_height);
            headerView_ = new LightHeaderView(window.getContainer());
            headerView_.attachContent(contentView);
            rootview.addView(headerView_, headerView_.getHeaderLayoutParams());

            StatManager.getInstance().reportAction("BWPSADR1");
        }

        rootview.addView(contentView, lp);

        int icon = com.zalrovia.openmaster.R.drawable.del_light_icon_chrome_normal;
        windowParams = new LightWindowParams();
        frameWindow.setParams(windowParams).setLeftIcon(qb.R.drawable.light_window_close)
                .setTitle("", qb.R.color.theme_common_color_a4).setRightIcon(icon).setClickListener(this).setContent(rootview);

        // The right button starts hidden. Only handleMessage shows it, after the first page
        // finishes.
        frameWindow.setRightButtonVisible(false);
        return (ViewGroup) frameWindow.getView();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNewIntent(Intent data) {
        // Reads extras directly, so the new intent must carry them.
        isFromFolder = data.getExtras().getBoolean("IS_FROM_FOLDER", false);
        if(isFromFolder){
            if(headerView_!=null){
                headerView_.setVisibility(View.GONE);
            }
            // Forces a right-button refresh so the folder-mode rule, which hides the button when
            // the page cannot be opened, applies without waiting for the next page load.
            handler.sendEmptyMessage(100);
        }

        if(contentView!= null){
            FrameLayout.LayoutParams params  = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // Leaving folder mode restores the toolbar margin, but a header hidden earlier stays
            // hidden.
            params.bottomMargin = isFromFolder?0:ResourceUtils.getDimensionPixelSize(qb.R.dimen.toolbar_height);
            contentView.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBackPressed() {

        // Back steps through the web history first and closes the window only when there is no
        // page left to return to.
        if (contentView.canGoBack())
            contentView.goBack();
        else {
            window.closeWindow();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops any pending refresh that was queued by onPageFinished or onNewIntent.
            handler.removeMessages(100);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 100) {
            if(headerView_!=null)
                headerView_.setPageLoaded(true);
            int icon = com.zalrovia.openmaster.R.drawable.del_light_icon_chrome_normal;
            // If the current URL resolves to empty, nothing can be opened in the browser, so the
            // icon becomes a close icon and canOpen is cleared. canOpen is decided again for each page.
            canOpen = true;
            if(TextUtils.isEmpty(urlResolver.resolve(contentView.getUrl())) ){
                icon = com.zalrovia.openmaster.R.drawable.qb_setting_close;
                canOpen = false;;
            }
            // Cast to QBImageView so the icon and mask color can be set by resource ids.
            QBImageView rightBtn = (QBImageView) frameWindow.getRightButton();
            // Example outside folder mode: when the URL resolves to empty, the close icon is shown
            // and canOpen is false, so a tap opens the file window. In folder mode the same case
            // hides the button.
            if(!canOpen && isFromFolder){
                frameWindow.setRightButtonVisible(false);
            }else {
                rightBtn.setImageIds(icon, 0, windowParams.getIconMaskColor());
                frameWindow.setRightButtonVisible(true);
            }

        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onClick(View v) {
        // With canOpen set, a tap on the right button shows a popup menu. Without it, the tap
        // opens the file window directly.
        if (v == frameWindow.getRightButton()) {
            if(canOpen) {
                StatManager.getInstance().reportAction("BWPSADR10");
                final PopupMenu menu = new PopupMenu(window.getContainer());
                // The open-in-file item is offered only outside folder mode, so in folder mode the
                // menu has just the browser item.
                if (!isFromFolder) {
                    menu.addMenuItem(0, ResourceUtils.getString(com.zalrovia.openmaster.R.string.dynamic_open_in_file),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    openFileWindow();
                                    StatManager.getInstance().reportAction("BWPSADR12");
                                    menu.dismiss();
                                }
                            });
                    StatManager.getInstance().reportAction("BWPSADR11");
                }

                menu.addMenuItem(0, ResourceUtils.getString(com.zalrovia.openmaster.R.string.dynamic_open_in_browser),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Activity top =
                                        FunctionWindowManager.getInstance().getCurrentActivity();
                                // Finishes the current activity before loading in the main
                                // browser, but only when that activity is a LightBrowserWindow.
                                if (top instanceof LightBrowserWindow) {
                                    top.finish();
                                }
                                StatManager.getInstance().reportAction("BWPSADR14");
                                // Resolved again at click time, so the URL matches the page shown
                                // now rather than the one checked in handleMessage.
                                String url = urlResolver.resolve(contentView.getUrl());
                                QBContext.getInstance()
                                        .getService(IFrameworkDelegate.class)
                                        .doLoad(
                                                new FunctionWindowParams(url).setOpenType(1).setFromWhere(
                                                        (byte) 0));
                                menu.dismiss();
                            }
                        });
                StatManager.getInstance().reportAction("BWPSADR13");

                // The menu is anchored at the right screen edge. Its y is the title bar height
                // minus the menu offset, plus the host window's y offset when a status provider
                // exists. For example, a 48px bar, an 8px offset and a 0 window offset give y =
                // 40.
                int yOffset = new LightWindowParams().getTitleBarHeight() - ResourceUtils.getDimensionPixelSize(qb.R.dimen.light_menu_offset);
                if (QBUIAppEngine.getInstance().getHostStatusProvider() != null) {
                    yOffset += QBUIAppEngine.getInstance().getHostStatusProvider().getWindowOffset().y;
                }

                menu.setMenuWidth(200);

                menu.setShowPoint(new Point(DeviceUtils.getScreenWidth(), yOffset));
                menu.show();
            }else{
                // 打开文件页面
                openFileWindow();
            }
        } else if (v == frameWindow.getLeftButton()) {
            window.closeWindow();
        }
    }

    @ExtensionImpl(createMethod = CreateMethod.NEW, extension = ILightWindowExtension.class,
            filters = {"qb://lightwindow/dynamic"})
    public static class WindowExtension implements ILightWindowExtension {
        @Override
        public ILightWindowClient createLightWindow() {
            return new DynamicLightWindow();
        }
    }
}
