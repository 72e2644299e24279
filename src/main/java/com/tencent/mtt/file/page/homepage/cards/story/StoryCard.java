/*
 * Hosts the story album view supplied by the IStoryBusinessForPlugin service as a homepage card.
 * createView builds the album view lazily and reuses it afterwards. The card's height follows that
 * view, falling back to 170 dp before it exists. When the album reports a column-count change, the
 * card asks its refresh callback to refresh so the homepage can re-read getCardHeight. Lifecycle
 * calls are forwarded to the album view.
 */
package com.tencent.mtt.file.page.homepage.cards.story;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.file.facade.IStoryBusinessForPlugin;
import com.tencent.mtt.file.page.homepage.cards.HomepageCard;
import com.tencent.mtt.file.page.homepage.cards.HomepageRefreshCallback;
import com.tencent.mtt.qbcontext.core.QBContext;

public class StoryCard extends HomepageCard {
    private IStoryBusinessForPlugin.AlbumView albumView;
    private HomepageRefreshCallback presenter;

    @Override
    public int getCardHeight() {
        // Before createView runs there is no album view, so a fixed 170 dp height is reported.
        return albumView != null ? albumView.getViewHeight() : ResourceUtils.dpToPx(170);
    }

    @Override
    public View createView(Context context) {
        return createAlbumView(context);
    }

    @Override
    public void setRefreshCallback(HomepageRefreshCallback callback) {
        super.setRefreshCallback(callback);
        // Kept separately so the album callback can reach it; it stays null until set, and the
        // callback checks for that.
        this.presenter = callback;
    }

    public View createAlbumView(Context context) {
        // Created only once; later calls hand back the same underlying view and call onViewCreated
        // on it again.
        if (albumView == null) {
            albumView = QBContext.getInstance().getService(IStoryBusinessForPlugin.class)
                    .getQBStoryAblumView(context, new IStoryBusinessForPlugin.AlbumCallback() {
                        @Override
                        public void onItemClick(int position) {
                        }

                        @Override
                        public void onColumnCountChanged(int oldColumnCount, int newColumnCount) {
                            // A new column count changes the album's height, so the homepage is
                            // refreshed to pick up getCardHeight again.
                            if (presenter != null) presenter.refresh();
                        }

                        @Override
                        public void onCountChanged(int count) {

                        }
                    }, 10, page.callFrom, page.callerName);
        }

        View view = albumView.getView();
        onViewCreated(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (albumView != null) {
            albumView.onDestroy();
        }
    }

    @Override
    public void onActive() {
        super.onActive();
        QBContext.getInstance().getService(IStoryBusinessForPlugin.class).setBreakCount(10);
    }

    @Override
    public void reportExposure() {
        StatManager.getInstance().userBehaviorStatistics("");
    }
}
