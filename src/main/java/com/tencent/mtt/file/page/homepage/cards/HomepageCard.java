package com.tencent.mtt.file.page.homepage.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.page.base.PageContext;

/**
 * Base of the file home cards: keeps the page and the refresh callback and maps the list's calls
 * onto the card's attach, active and exposure hooks.
 */
public abstract class HomepageCard implements HomepageCardListener {
    protected PageContext page;
    protected HomepageRefreshCallback refreshCallback;
    protected View contentView;

    public int getCardHeight() {
        return contentView != null ? contentView.getHeight() : 0;
    }

    @Override
    public int getHeight() {
        return getCardHeight();
    }

    @Override
    public abstract View createView(Context context);

    public void onViewCreated(View view) {
        contentView = view;
    }

    public void attach(PageContext page) {
        this.page = page;
    }

    @Override
    public void setHost(PageContext host) {
        attach(host);
    }

    public void setRefreshCallback(HomepageRefreshCallback callback) {
        refreshCallback = callback;
    }

    @Override
    public void setCallback(HomepageRefreshCallback callback) {
        setRefreshCallback(callback);
    }

    public void onActive() {
    }

    public void onDeactive() {
    }

    public void reportExposure() {
    }

    @Override
    public void onResume() {
        onActive();
    }

    @Override
    public void onPause() {
        onDeactive();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            reportExposure();
        }
    }

    @Override
    public void onPageScroll(int offset, int dy) {
    }

    @Override
    public void onUrlChanged(String url, Bundle data) {
    }

    @Override
    public void onDestroy() {
    }
}
