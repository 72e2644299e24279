package com.tencent.ipai.utils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.task.TaskExecutor;
import com.tencent.common.utils.UrlUtils;
import com.tencent.ipai.base.stat.StatReporter;
import com.tencent.ipai.story.storyedit.album.creator.StoryAlbumCreator;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.browser.file.facade.ResultCallback;
import com.tencent.mtt.browser.window.UrlWindow;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

@ExtensionImpl(createMethod = CreateMethod.NEW, extension = IQBUrlProcessExtension.class, filters = {"jsstoryalbum"})
public class StoryAlbumQBUrlProcessor implements IQBUrlProcessExtension {
    private String tag = "StoryAlbumQBUrlProcessor";

    @Override // com.tencent.mtt.businesscenter.facade.IQBUrlProcessExtension
    public Boolean processUrl(final String str, Intent intent) {
        if (Build.VERSION.SDK_INT <= 19) {
            return false;
        }
        if (str.startsWith("qb://jsstoryalbum/edit")) {
            StatReporter.report("JHB016");
            // The from value is read now so that the callback can capture it.
            final String urlParamValue = UrlUtils.getUrlParamValue(str, "from");
            QBContext.getInstance().getService(IStoryBusinessForPlugin.class).loadPlugin(new ResultCallback() {
                @Override // com.tencent.mtt.browser.file.facade.ResultCallback
                public void onResult(int i, String msg, String extra) {
                    if (i != 0) {
                        return;
                    }
                    // Every query parameter is copied into the Bundle as a string, themeId
                    // included.
                    HashMap<String, String> urlParam = UrlUtils.getUrlParam(str);
                    String str3 = urlParam.get("themeId");
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, String> entry : urlParam.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    int i2 = 0;
                    // A themeId that is missing or not a number leaves the theme at 0, because the
                    // parse failure is caught.
                    try {
                        i2 = Integer.parseInt(str3);
                    } catch (Throwable th) {
                    }
                    // When from is absent or empty, the creation source defaults to 03.
                    if (!TextUtils.isEmpty(urlParamValue)) {
                        bundle.putString("create_album_from", urlParamValue);
                    } else {
                        bundle.putString("create_album_from", "03");
                    }
                    new StoryAlbumCreator(ContextHolder.getAppContext()).createAlbum(i2, bundle);
                }
            }, FunctionWindowManager.getInstance().getCurrentActivity(), true);
            return true;
        } else if (str.startsWith("qb://jsstoryalbum/cluster")) {
            QBContext.getInstance().getService(IStoryBusinessForPlugin.class).loadPlugin(new ResultCallback() {
                @Override // com.tencent.mtt.browser.file.facade.ResultCallback
                public void onResult(int i, String str, String str2) {
                    if (i != 0) {
                        return;
                    }
                    UrlWindow urlWindow = new UrlWindow("qb://storyalbum/aipage").setOpenType(1);
                    QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(urlWindow);
                }
            }, FunctionWindowManager.getInstance().getCurrentActivity(), true);
            return true;
        } else if (!str.startsWith("qb://jsstoryalbum")) {
            return false;
        } else {
            // The tab id is captured here and later appended unchanged to the homepage URL.
            final String urlParamValue2 = UrlUtils.getUrlParamValue(str, "tabid");
            QBContext.getInstance().getService(IStoryBusinessForPlugin.class).loadPlugin(new ResultCallback() {
                @Override // com.tencent.mtt.browser.file.facade.ResultCallback
                public void onResult(int i, String str, String str2) {
                    if (i != 0) {
                        TaskExecutor.submit(new Callable<Void>() {
                            @Override // java.util.concurrent.Callable
                            public Void call() throws Exception {
                                return null;
                            }
                        });
                        return;
                    }
                    TaskExecutor.submit(new Callable<Void>() {
                        @Override // java.util.concurrent.Callable
                        public Void call() throws Exception {
                            // The Wi-Fi check runs inside a TaskExecutor task. Off Wi-Fi nothing
                            // opens, even though processUrl has already returned true.
                            if (Apn.isWifiMode()) {
                                // The plugin is loaded a second time, this time with the current
                                // activity, and the homepage opens only if this load also reports
                                // code 0.
                                QBContext.getInstance().getService(IStoryBusinessForPlugin.class).loadPlugin(new ResultCallback() {
                                    @Override // com.tencent.mtt.browser.file.facade.ResultCallback
                                    public void onResult(int i, String str, String str2) {
                                        if (i == 0) {
                                            UrlWindow urlWindow = new UrlWindow("qb://storyalbum/homepage?tabid=" + urlParamValue2).setOpenType(1);
                                            QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(urlWindow);
                                        }
                                    }
                                }, FunctionWindowManager.getInstance().getCurrentActivity(), true);
                            }
                            return null;
                        }
                    });
                }
            });
            return true;
        }
    }
}
