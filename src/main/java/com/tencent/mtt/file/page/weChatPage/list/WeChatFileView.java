/*
 * Shows WeChat or QQ media files in a three-column grid, with top and bottom bars that swap with
 * edit mode. The constructor builds the title and hint bars and sets up the bars for the starting
 * mode. It then creates a ListHolder and registers this view for selection, edit-mode and click
 * events. loadUrl creates a MediaDataSource for the URL and attaches it to the list. Entering edit
 * mode shows select-all and action toolbars plus the picker helper view, and leaving it restores
 * the title and hint bars; each selection change rebuilds a ToolbarInfo for the FileActionHandler.
 */
package com.tencent.mtt.file.page.weChatPage.list;

import android.os.Bundle;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.file.page.action.FileActionHandler;
import com.tencent.mtt.file.page.stat.RecentDocEntry;
import com.tencent.mtt.file.page.weChatPage.media.MediaHintBar;
import com.tencent.mtt.file.page.weChatPage.media.source.MediaDataSource;
import com.tencent.mtt.file.pagecommon.filepick.base.FilePickHelper;
import com.tencent.mtt.file.pagecommon.items.SelectAllActionBar;
import com.tencent.mtt.file.pagecommon.items.SelectAllBar;
import com.tencent.mtt.file.pagecommon.model.FileListUtils;
import com.tencent.mtt.file.pagecommon.toolbar.PickToolbarInfo;
import com.tencent.mtt.file.pagecommon.toolbar.ToolbarActionListener;
import com.tencent.mtt.file.pagecommon.toolbar.ToolbarInfo;
import com.tencent.mtt.file.scan.core.FileScanManager;
import com.tencent.mtt.page.base.PageContext;
import com.tencent.mtt.page.list.ListFactory;
import com.tencent.mtt.page.list.ListHolder;
import com.tencent.mtt.page.list.OnEditModeListener;
import com.tencent.mtt.pageframe.bar.BarActionListener;
import com.tencent.mtt.pageframe.list.ItemClickListener;
import com.tencent.mtt.page.list.OnSelectionChangedListener;
import com.tencent.mtt.pageframe.list.PageConfig;
import com.tencent.mtt.pageframe.list.PageItem;
import com.tencent.mtt.pageframe.view.BasePageView;
import com.tencent.mtt.pageframe.view.OnBackClickListener;
import com.tencent.mtt.pageframe.view.TitleBarView;

import java.util.ArrayList;

public class WeChatFileView extends BasePageView implements ToolbarActionListener, ItemClickListener,
        OnEditModeListener, OnSelectionChangedListener {
    /**
     * Horizontal grid padding in pixels, applied on both sides.
     */
    public static final int PADDING = ResourceUtils.dip2px(11);
    protected TitleBarView toolbarView;
    /**
     * Supplies the bottom action toolbar in edit mode and receives a new ToolbarInfo on each
     * selection change; created once in initItems.
     */
    protected FileActionHandler intents;
    /**
     * Select-all bar shown on top in non-video edit mode; its label follows the title.
     */
    protected SelectAllActionBar fileItems;
    protected MediaHintBar hintBar;
    protected boolean isVideo;
    /**
     * In edit mode its view is attached as the extra bottom view, and it is given the current file
     * list.
     */
    FilePickHelper pageHelper;
    protected MediaDataSource dataSource;
    protected ListHolder selectionBar;
    /**
     * Top bar used in video mode; rebuilt on every initItems call.
     */
    protected SelectAllBar videoItems;
    /**
     * Set to 2 in the constructor and not changed in this class; it selects the refer type and
     * stat scene strings.
     */
    protected int fileType;
    protected PageContext host;

    public WeChatFileView(PageContext pageContext, boolean isVideo) {
        super(pageContext.context);
        this.intents = null;
        this.fileItems = null;
        this.hintBar = null;
        this.isVideo = false;
        this.pageHelper = null;
        this.dataSource = null;
        this.selectionBar = null;
        this.videoItems = null;
        this.fileType = 2;
        this.host = pageContext;
        this.isVideo = isVideo;
        this.pageHelper = new FilePickHelper(pageContext.context);
        // initViews must run before initToolbar, because initToolbar reads toolbarView and
        // hintBar.
        initViews();
        // Video mode starts with edit-style bars: first a toolbar info with stat data plus the
        // helper view, then the select-all and action bars. Other modes start with the title and
        // hint bars.
        if (this.isVideo) {
            initFileToolbar();
            initToolbar(1);
        } else {
            initToolbar(2);
        }
        PageConfig config = new PageConfig();
        config.useGrid = true;
        config.columnCount = 3;
        config.paddingLeft = PADDING;
        config.paddingRight = PADDING;
        // Mode 1 for video lists and 0 otherwise; here the value is only passed to ListFactory.
        config.mode = isVideo ? 1 : 0;
        this.selectionBar = ListFactory.create(getContext(), config).listHolder;
        // The casts choose which setListener overload runs, so this view is registered for all
        // three listener kinds.
        this.selectionBar.setListener((OnSelectionChangedListener) this);
        this.selectionBar.setListener((OnEditModeListener) this);
        this.selectionBar.setListener((ItemClickListener) this);
        setContentView(this.selectionBar.getView());
        updateTitle(getKeyword());
    }

    private void initToolbar(int mode) {
        // initItems runs first so that the bars passed to setBars below exist.
        initItems();
        setTopBarHeight(ResourceUtils.dip2px(48));
        setBottomBarHeight(ResourceUtils.dip2px(48));
        // Mode 1 is the edit layout; mode 2 and any other value both show the title bar over the
        // hint bar.
        if (mode == 1) {
            if (this.isVideo) {
                setBars(this.videoItems, this.intents.getToolbarView());
            } else {
                setBars(this.fileItems, this.intents.getToolbarView());
            }
            // Also attaches the picker helper view below the bottom bar.
            updateToolbar();
        } else if (mode == 2) {
            setBars(this.toolbarView, this.hintBar);
        } else {
            setBars(this.toolbarView, this.hintBar);
        }
    }

    private void initFileToolbar() {
        initItems();
        ToolbarInfo tabInfo = new ToolbarInfo();
        tabInfo.statInfo = new RecentDocEntry();
        tabInfo.statInfo.callFrom = this.host.callFrom;
        tabInfo.statInfo.callerName = this.host.callerName;
        tabInfo.statInfo.action = "LP";
        // fileType 2 gives scene JUNK_QQIMG and 3 gives JUNK_QQVIDEO; any other value leaves the
        // scene as RecentDocEntry created it.
        if (this.fileType == 2) {
            tabInfo.statInfo.scene = "JUNK_QQIMG";
        } else if (this.fileType == 3) {
            tabInfo.statInfo.scene = "JUNK_QQVIDEO";
        }
        tabInfo.listener = this;
        updateToolbar();
        // The helper and the handler are given the same tabInfo.files reference.
        this.pageHelper.setFiles(tabInfo.files);
        this.intents.setToolbarInfo(tabInfo);
    }

    private void updateToolbar() {
        // Skipped when pageHelper is null.
        if (this.pageHelper != null) {
            setBottomExtraView(this.pageHelper.getView());
            setBottomExtraHeight(this.pageHelper.getViewHeight());
        }
    }

    private void resetToolbar() {
        // Removes the helper view and collapses its space to zero height.
        setBottomExtraView((View) null);
        setBottomExtraHeight(0);
    }

    @Override
    public void onEnterEditMode() {
        // Swaps to the edit bars, then calls applyLayout so the new bars and extra view are laid
        // out.
        initToolbar(1);
        applyLayout();
    }

    protected void initViews() {
        this.hintBar = new MediaHintBar(this.host, 2);
        this.toolbarView = new TitleBarView(getContext());
        this.toolbarView.setOnBackClickListener(new OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back on the title bar pops the host navigator.
                WeChatFileView.this.host.navigator.back();
            }
        });
        this.toolbarView.setTitle(getKeyword());
        setTopBarHeight(ResourceUtils.dip2px(48));
        setBottomBarHeight(ResourceUtils.dip2px(48));
    }

    public void setDataSource(MediaDataSource dataSource) {
        // selectionBar must already exist, so this works only after the constructor has run; the
        // content view is set again after the source changes.
        this.dataSource = dataSource;
        this.selectionBar.setDataSource(this.dataSource);
        setContentView(this.selectionBar.getView());
    }

    @Override
    public void onToolbarAction(ToolbarInfo config, boolean isSelectAll) {
        // A select-all toolbar action reloads the source before leaving edit mode, and every
        // action ends edit mode; dataSource must be set when isSelectAll is true.
        if (isSelectAll) {
            this.dataSource.reload();
        }
        this.selectionBar.exitEditMode();
    }

    @Override
    public void onItemClick(PageItem item) {
        // Clicks before a data source is set are ignored; fileType 2 opens with refer type QQ_IMG
        // and any other value with QQ_VIDEO.
        if (this.dataSource != null) {
            String referType;
            if (this.fileType == 2) {
                referType = "QQ_IMG";
            } else {
                referType = "QQ_VIDEO";
            }
            this.dataSource.openItem(item, referType);
        }
    }

    public void updateTitle(String keyword) {
        // Each bar may not exist yet, so only the bars created so far get the new title.
        if (this.toolbarView != null) {
            this.toolbarView.setTitle(keyword);
        }
        if (this.fileItems != null) {
            this.fileItems.setLabel(keyword);
        }
        if (this.videoItems != null) {
            this.videoItems.setHint(keyword);
        }
    }

    /**
     * Replaces any earlier data source. url and extras must be non-null; the title comes from the
     * extras title key, falling back to getKeyword.
     */
    public void loadUrl(String url, Bundle extras) {
        // URLs with the QQ videos prefix load category 3; every other URL loads category 2. QQ
        // URLs list QQ's files, the others WeChat's.
        int source = url.startsWith("qb://filesdk/qq/") ? FileScanManager.SOURCE_QQ : FileScanManager.SOURCE_WX;
        if (url.startsWith("qb://filesdk/qq/videos")) {
            this.dataSource = new MediaDataSource(this.host, this.isVideo, (byte) 3, source);
        } else {
            this.dataSource = new MediaDataSource(this.host, this.isVideo, (byte) 2, source);
        }
        setDataSource(this.dataSource);
        updateTitle(extras.getString("title", getKeyword()));
        applyLayout();
    }

    @Override
    public void onSelectionChanged(ArrayList<PageItem> pageData, int pageSize, boolean hasMore) {
        // Both counters read the data source, so it must be set before any selection change.
        if (this.fileItems != null) {
            this.fileItems.setSelectedCount(this.dataSource.getSelectedCount());
        }
        if (this.videoItems != null) {
            this.videoItems.setSelectedCount(this.dataSource.getSelectedCount());
        }
        ToolbarInfo barToolbarInfo;
        // Video mode uses a PickToolbarInfo and other modes a plain ToolbarInfo; both carry the
        // same stat fields.
        if (this.isVideo) {
            barToolbarInfo = new PickToolbarInfo();
        } else {
            barToolbarInfo = new ToolbarInfo();
        }
        barToolbarInfo.statInfo = new RecentDocEntry();
        barToolbarInfo.statInfo.callFrom = this.host.callFrom;
        barToolbarInfo.statInfo.callerName = this.host.callerName;
        barToolbarInfo.statInfo.action = "LP";
        if (this.fileType == 2) {
            barToolbarInfo.statInfo.scene = "QQ_IMG";
        } else if (this.fileType == 3) {
            barToolbarInfo.statInfo.scene = "QQ_VIDEO";
        }
        // The toolbar and the picker helper each get a list converted from the same page data.
        barToolbarInfo.files = FileListUtils.toFileInfoList(pageData);
        barToolbarInfo.listener = this;
        ArrayList<FSFileInfo> initData = FileListUtils.toFileInfoList(pageData);
        this.pageHelper.setFiles(initData);
        // intents is non-null here because the constructor always runs initToolbar, which runs
        // initItems.
        this.intents.setToolbarInfo(barToolbarInfo);
    }

    void initItems() {
        // The action handler and the select-all bar are created only once, but their label and
        // listeners are set again on every call.
        if (this.intents == null) {
            this.intents = new FileActionHandler(this.host);
        }
        if (this.fileItems == null) {
            this.fileItems = new SelectAllActionBar(getContext());
        }
        this.fileItems.setLabel(getKeyword());
        // Select and deselect go to dataSource, so it must be set before the user taps them.
        this.fileItems.setSelectAllListener(new SelectAllActionBar.SelectAllListener() {
            @Override
            public void onSelectAll() {
                WeChatFileView.this.dataSource.selectAll();
            }

            @Override
            public void onDeselectAll() {
                WeChatFileView.this.dataSource.deselectAll();
            }
        });
        this.fileItems.setDoneListener(new SelectAllActionBar.DoneListener() {
            @Override
            public void onDone() {
                WeChatFileView.this.selectionBar.exitEditMode();
            }
        });
        // In video mode a new SelectAllBar replaces the previous one on each call; its action
        // button navigates back.
        if (this.isVideo) {
            this.videoItems = new SelectAllBar(getContext());
            this.videoItems.setActionClickListener(new BarActionListener() {
                @Override
                public void onAction() {
                    WeChatFileView.this.host.navigator.back();
                }
            });
            this.videoItems.setSelectAllListener(new SelectAllActionBar.SelectAllListener() {
                @Override
                public void onSelectAll() {
                    WeChatFileView.this.dataSource.selectAll();
                }

                @Override
                public void onDeselectAll() {
                    WeChatFileView.this.dataSource.deselectAll();
                }
            });
        }
    }

    /**
     * Default title keyword; the constructor and initItems use it for the initial title.
     */
    public String getKeyword() {
        return "";
    }

    public boolean exitSelection() {
        // Returns false without changing anything in video mode, before the list exists, or
        // outside edit mode; true means edit mode was just exited.
        if (this.isVideo || this.selectionBar == null || !this.selectionBar.isEditMode()) {
            return false;
        }
        this.selectionBar.exitEditMode();
        return true;
    }

    public void refreshData() {
        // No-op until a data source is set.
        if (this.dataSource != null) {
            this.dataSource.refresh();
        }
    }

    @Override
    public void onExitEditMode() {
        // Restores the title and hint bars, removes the helper view, then lays the page out again.
        initToolbar(2);
        resetToolbar();
        applyLayout();
    }
}
