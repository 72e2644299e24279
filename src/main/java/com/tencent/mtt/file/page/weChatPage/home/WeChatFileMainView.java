package com.tencent.mtt.file.page.weChatPage.home;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.file.pagecommon.items.FileItem;
import com.tencent.mtt.file.pagecommon.toolbar.handler.FileOpenHandler;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.pageframe.list.ListPage;
import com.tencent.mtt.pageframe.list.ListPageFactory;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;

/**
 * The WeChat (source 1) or QQ (source 2) file page: a title bar over the list of its data
 * holder's model; a click on a file opens it.
 */
public class WeChatFileMainView extends LinearLayout {

    private final PageContext pageContext;
    private ListPage listPage;

    public WeChatFileMainView(final PageContext pageContext, int source) {
        super(pageContext.context);
        this.pageContext = pageContext;
        setOrientation(VERTICAL);
        TitleBarView titleBar = new TitleBarView(getContext());
        titleBar.setTitle(source == 2 ? "QQ文件" : "微信文件");
        titleBar.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                pageContext.navigator.back();
            }
        });
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(48)));
    }

    /**
     * Shows the holder's model in a list below the title bar, which starts loading it.
     */
    public void setDataHolder(WeChatDataHolder dataHolder) {
        if (listPage != null) {
            removeView(listPage.getView());
        }
        PageConfig config = new PageConfig();
        config.content = dataHolder.getSource();
        config.host = new ItemClickListener() {
            @Override
            public void onItemClick(PageItem item) {
                if (item instanceof FileItem) {
                    FileOpenHandler.openFile(((FileItem) item).fileInfo, pageContext, null);
                }
            }
        };
        listPage = ListPageFactory.create(getContext(), config);
        addView(listPage.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    void onActive() {
        if (listPage != null) {
            listPage.onActive();
        }
    }

    /**
     * The page has no state of its own to leave on back.
     */
    public boolean onBackPressed() {
        return false;
    }
}
