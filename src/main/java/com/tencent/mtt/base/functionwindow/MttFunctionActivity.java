/*
 * The window is resolved once in onCreate through up to three url lookups and kept for the
 * activity's life. The activity's start, stop, back, result and destroy calls are passed on to it.
 * A page or tab container is wrapped in PageWindow so that it answers the same calls. getWindowUrl
 * lets FunctionWindowManager find open windows by url.
 */
package com.tencent.mtt.base.functionwindow;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.PageEventManager;
import com.tencent.mtt.browser.window.home.IQBUrlTabExtension;
import com.tencent.mtt.businesscenter.facade.IQBUrlPageExtension;

/**
 * Hosts the function window named by the "url" extra, made by the extension registered for that
 * url from the extras it was opened with, or else the page window that the url's page extension
 * builds, or else the window of the home tab the url names. With no window for the url it finishes.
 */
public class MttFunctionActivity extends QbActivityBase {

    /**
     * Extra name that FunctionWindowManager.openWindow writes the url under.
     */
    public static final String KEY_URL = "url";

    private String url;
    private FunctionWindow window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        // The params receive every extra of the intent, the url extra included.
        FunctionWindowParams params = new FunctionWindowParams(url).setExtras(getIntent().getExtras());
        // A null url skips every lookup, so the activity finishes.
        IFuncwindowExtension extension = url == null ? null
                : AppManifest.getInstance().queryExtension(IFuncwindowExtension.class, url);
        if (extension != null) {
            window = extension.createWindow(this, url, params);
        } else if (url != null) {
            IQBUrlPageExtension page = AppManifest.getInstance().queryExtension(IQBUrlPageExtension.class, url);
            // The tab extension is asked only when the page extension is missing or builds
            // nothing.
            BrowserWindow container = page == null ? null : page.buildContainer(this, params, null, url, null);
            if (container == null) {
                IQBUrlTabExtension tab = AppManifest.getInstance().queryExtension(IQBUrlTabExtension.class, url);
                container = tab == null ? null : tab.buildContainer(this, params);
            }
            if (container != null) {
                window = new PageWindow(container);
            }
        }
        // A window without a content view counts as none; the return keeps setContentView from
        // receiving null.
        if (window == null || window.getContentView() == null) {
            finish();
            return;
        }
        setContentView(window.getContentView());
    }

    public String getWindowUrl() {
        return url;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (window != null) {
            window.onStart();
        }
        // another page is in front now
        PageEventManager.getInstance().notifyPageChanged();
    }

    @Override
    protected void onStop() {
        // The window stops before the activity's own onStop, and in onDestroy it is destroyed
        // before super.onDestroy.
        if (window != null) {
            window.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The window has the first chance at back; the default handling, which finishes the
        // activity, runs only when the window declines.
        if (window == null || !window.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (window != null) {
            window.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // window is null when onCreate finished early, and onDestroy still runs in that case.
        if (window != null) {
            window.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A page extension's browser window shown as a function window.
     */
    private static class PageWindow extends FunctionWindow {

        private final BrowserWindow container;

        PageWindow(BrowserWindow container) {
            this.container = container;
            // Set in the constructor so MttFunctionActivity finds the content view right after
            // creating the window; a container returning a null view makes the activity finish.
            setContentView(container.getView());
        }

        @Override
        public void onStart() {
            // start, stop and destroy map onto active, deactive and destroy of the container.
            container.active();
        }

        @Override
        public void onStop() {
            container.deactive();
        }

        @Override
        public void onDestroy() {
            container.destroy();
        }
    }
}
