/*
 * Home-screen tab for files. It wraps a FileMainTabPresenter, supplies its view, and passes URL
 * changes, show, hide and destroy on to it. A URL may carry a jumpUrl parameter, which is opened
 * as a separate page, or the text showSecretGuide, which makes the presenter refresh after a short
 * delay.
 */
package com.tencent.mtt.file.page.homepage.tab;

import android.text.TextUtils;
import android.view.View;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.browser.file.tab.FileTabState;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.home.tab.HomeTabPage;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.file.page.homepage.FileHomeStateMgr;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.qbcontext.core.QBContext;

public class FileHomeTab extends HomeTabPage {
    FunctionWindowParams window;
    FileMainTabPresenter presenter;
    PageContext context;

    public FileHomeTab(FunctionWindowParams window, PageContext context) {
        super(context.activity);
        this.context = context;
        this.window = window;
        presenter = new FileMainTabPresenter(context);
        presenter.resetBackground();
        // The returned instance is dropped; the call only has getInstance run while the tab is
        // built.
        FileHomeStateMgr.getInstance();
    }

    private void openJumpUrl(String url) {
        // The parameter value goes through UrlUtils.decode and is loaded flagged as a jump. An
        // absent or empty parameter loads nothing.
        String jumpUrl = UrlUtils.getUrlParamValue(url, "jumpUrl");
        if (!TextUtils.isEmpty(jumpUrl)) {
            FunctionWindowParams functionWindowParams = new FunctionWindowParams(UrlUtils.decode(jumpUrl));
            functionWindowParams.setFromJump(true);
            IFrameworkDelegate delegate = QBContext.getInstance().getService(IFrameworkDelegate.class);
            delegate.doLoad(functionWindowParams);
        }
    }

    @Override
    public View getView() {
        return presenter.getView();
    }

    @Override
    public String getTabUrl() {
        return "qb://tab/file";
    }

    @Override
    public String getTabName() {
        return "文件";
    }

    @Override
    public void onUrlChanged(String newUrl) {
        super.onUrlChanged(newUrl);
        // The presenter handles the url before any jump page is opened.
        presenter.handleUrl(newUrl, window.extras);
        openJumpUrl(newUrl);
        // This is a plain substring test, so showSecretGuide matches anywhere in the url,
        // including inside a jumpUrl value. The refresh runs 200 ms later and reopens the top
        // bar's menu through presenter.refresh.
        if (newUrl.contains("showSecretGuide")) {
            TaskExecutor.delay(200L).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(TaskExecutor<Void> task) throws Exception {
                    presenter.refresh();
                    return null;
                }
            }, 6);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        FileTabState.onEnter();
        presenter.onShow();

        StatManager.getInstance().userBehaviorStatistics("BHD102");
    }

    @Override
    public void onHide() {
        super.onHide();
        FileTabState.onLeave();
        // Saving the exposed story ids runs on the IO executor, so onHide does not wait for it,
        // and presenter.onHide may run before the save finishes.
        BrowserExecutorSupplier.forIoTasks().execute(new Runnable() {
            @Override
            public void run() {
                QBContext.getInstance().getService(IStoryBusinessForPlugin.class).saveExposuredStoryIds();
            }
        });
        presenter.onHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
