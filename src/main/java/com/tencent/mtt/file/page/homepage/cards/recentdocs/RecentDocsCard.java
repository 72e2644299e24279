/*
 * Homepage card that lists the most recent documents and keeps the list current. createView builds
 * the data provider and view once, loads documents off the main thread, then on the main thread
 * fills the view, calls the refresh callback and marks the card visible. File changes and
 * visibility changes reload on the database executor and touch the view only when the provider
 * reports a difference; while paused, file changes wait in pendingRefresh until onResume. A URL
 * from onUrlChanged can trigger a one-time card or item animation once data is shown.
 */
package com.tencent.mtt.file.page.homepage.cards.recentdocs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.utils.listener.FileChangeListener;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.store.FileEventCenter;
import com.tencent.mtt.file.page.homepage.cards.HomepageCardListener;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.Map;

public class RecentDocsCard extends FileChangeListener implements HomepageCardListener {
    private PageContext host;
    private HomepageRefreshCallback callback;

    private RecentDocsView view;
    private RecentDocsDataProvider dataProvider;
    /**
     * Set on the first matching URL so an animation plays at most once per card.
     */
    private boolean animationPlayed = false;
    private volatile boolean paused = false;
    /**
     * Remembers a file change that arrived while paused; onResume consumes it.
     */
    private volatile boolean pendingRefresh = false;
    /**
     * Set true only after the first load has been shown, so animations requested earlier wait
     * until rows exist.
     */
    volatile boolean visible = false;
    String pendingUrl;

    public RecentDocsCard() {
        // Registered for file events from construction; onDestroy removes the listener.
        FileEventCenter.getInstance().addListener(this);
    }

    private void playAnimationFromUrl() {
        if (TextUtils.isEmpty(pendingUrl)) return;

        if (!pendingUrl.startsWith("qb://tab/file")) return;

        if (animationPlayed) return;

        String animation = UrlUtils.getDataFromQbUrl(pendingUrl, "animation");
        String target = UrlUtils.getDataFromQbUrl(pendingUrl, "target");
        String callFrom = UrlUtils.getDataFromQbUrl(pendingUrl, "callFrom");

        if (!TextUtils.isEmpty(animation)) {
            // animationPlayed is set before the animation type is checked, so a URL with an
            // unrecognized animation value also uses up the one-time animation.
            if ("recentDoc".equals(target) && view != null) {
                animationPlayed = true;

                if (animation.equals("cardAnimation")) {
                    // Both animations run 500 ms after the URL is handled, posted to the view's
                    // own queue so they execute on the main thread.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.playCardAnimation();
                        }
                    }, 500);
                } else if (animation.equals("itemAnimation")) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.highlightItem(0);
                        }
                    }, 500);
                }
            }
        }

        if (!TextUtils.isEmpty(callFrom) && callFrom.equals("")) {
            SettingManager2.getInstance().setBoolean("has_doc_bubble_clicked", true);
            StatManager.getInstance().userBehaviorStatistics("");
            StatManager.getInstance().userBehaviorStatistics("");
        }
    }

    private void refreshData() {
        if (dataProvider != null) {
            // Loading runs on the database executor; the main thread is posted to only when
            // refreshItems returned true, so unchanged results cause no redraw.
            BrowserExecutorSupplier.forDbTasks().execute(new Runnable() {
                @Override
                public void run() {
                    if (dataProvider.refreshItems()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.refreshItems();

                                    if (callback != null) {
                                        callback.refresh();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public int getHeight() {
        // Zero until createView has built the provider, and zero while the list is empty or not
        // yet loaded.
        if (dataProvider != null) {
            return dataProvider.getContentHeight();
        }

        return 0;
    }

    @Override
    public View createView(Context context) {
        if (view == null) {
            dataProvider = new RecentDocsDataProvider();
            view = new RecentDocsView(host);
            view.setDataProvider(dataProvider);

            BrowserExecutorSupplier.getInstance().getShortTimeExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    dataProvider.setItems(dataProvider.loadRecentDocs());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshItems();

                            if (dataProvider.getItems().size() > 0) {
                                StatManager.getInstance().userBehaviorStatistics("");
                            }

                            if (callback != null) {
                                callback.refresh();
                            }

                            // Marking visible only here means a URL received before the first load
                            // is stored and replayed right now.
                            visible = true;
                            playAnimationFromUrl();
                        }
                    });
                }
            });
        }

        return view;
    }

    @Override
    public void onPageScroll(int offset, int dy) {
    }

    @Override
    public void setCallback(HomepageRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setHost(PageContext host) {
        this.host = host;
    }

    @Override
    public void onUrlChanged(String url, Bundle data) {
        // The URL is always kept so it can be replayed once the card becomes visible.
        pendingUrl = url;

        if (visible) {
            playAnimationFromUrl();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Refreshes on every visibility change; the parameter shadows the field and is not stored.
        refreshData();
    }

    @Override
    public void onFileChanged(boolean[] fileTypes, Map<Integer, ArrayList<FSFileInfo>> files) {
        // Only events whose flag at index 5 is set matter; the length check avoids indexing past a
        // shorter array.
        if (fileTypes != null && (fileTypes.length > 5) && fileTypes[5]) {
            if (paused) {
                pendingRefresh = true;
            } else {
                pendingRefresh = false;
                refreshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.unregisterSkinListener();
        }

        FileEventCenter.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        // A change deferred while paused is loaded once on resume, clearing the flag first.
        paused = false;

        if (pendingRefresh) {
            pendingRefresh = false;
            refreshData();
        }
    }

    @Override
    public void onPause() {
        paused = true;
    }
}
