package com.tencent.mtt.pagekit.presenter;

import com.tencent.mtt.pageframe.list.ListContent;

/**
 * List content that builds its items in reload, each time its list page loads it.
 */
public class BasePresenter extends ListContent {

    @Override
    public void onLoad() {
        reload();
    }

    public void reload() {
        notifyLoaded(true, true);
    }
}
