/*
 * Service for the collect views: it builds the fast-link and mini-program layouts, toggles
 * fast-link edit mode, and gets or sets the AppItem fast-link list and the BookmarkOptions
 * mini-program list.
 */
package com.tencent.mtt.browser.homepage.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.browser.bookmark.engine.BookmarkOptions;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.view.layout.QBLinearLayout;

import java.util.ArrayList;
import java.util.List;

@Service
public abstract interface ICollectViewService {
    public abstract QBLinearLayout getCollectFastView(Context context);
    /**
     * Overload that adds a flag saying whether the view should re-lay out.
     */
    public abstract QBLinearLayout getCollectFastView(Context mContext,
                                                      boolean shouldReLayout);
    public abstract boolean isFloatEditShow();
    /**
     * Takes a mode int, while the matching exitFastLinkEditMode takes none.
     */
    public abstract void enterFastLinkEditMode(int mode);
    public abstract void exitFastLinkEditMode();
    public abstract ArrayList<AppItem> getUserApps();
    public abstract void setFastLinkItem(ArrayList<AppItem> mFastlinkItems);
    public abstract void setMiniProgramItem(List<BookmarkOptions> arrayList);
    public abstract QBLinearLayout getMiniProgramView(Context context);
}
