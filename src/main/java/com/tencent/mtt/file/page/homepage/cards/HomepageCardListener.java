package com.tencent.mtt.file.page.homepage.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mtt.page.base.PageContext;

/**
 * One card of the file home list, as the list drives it.
 */
public interface HomepageCardListener {
    int getHeight();

    View createView(Context context);

    void onPageScroll(int offset, int dy);

    void setCallback(HomepageRefreshCallback callback);

    void setHost(PageContext host);

    void onUrlChanged(String url, Bundle data);

    void onVisibilityChanged(boolean visible);

    void onDestroy();

    void onResume();

    void onPause();
}
