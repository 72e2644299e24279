/*
 * Shows a list of large files under a header line that states a count and a total size. onInit
 * stores the owning SearchPageHost and a main-looper handler, and onCreateView then builds the
 * header and a FileListView backed by a LargeFileDataManager. The data manager needs the host's
 * page parameter, pager listener and toolbar. Size results reach onSizeCalculated, which posts
 * message 1 to the handler with the count and a formatted size. updateHeaderText turns such a pair
 * into the header text. onAttachData loads the list from a fixed cache key, and the list's reload
 * action calls it again.
 */
package com.zalrovia.openmaster.base.ui.filecategory.largefile;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListView;
import com.zalrovia.openmaster.base.ui.search.SearchPageHost;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.ViewPagerListener;
import com.tencent.mtt.uifw2.base.ui.widget.LabelView;
import com.tencent.mtt.uifw2.base.ui.widget.LinearContainer;

public class LargeFileListPage extends EditablePageBase implements LargeFileListener{

    private FileListView listView;
    private LargeFileDataManager dataManager;
    private LinearContainer container = null;
    private LabelView sizeText = null;
    private LargeFileHandler handler = null;

    private SearchPageHost categoryHost;

    /**
     * Fills the header resource with the count and size string; it does nothing until buildViews
     * has created sizeText.
     */
    void updateHeaderText(int delNumber, String delSize) {
        if (sizeText != null) {
            String text = MttResources.getString(R.string.largefile_header_text, "" + delNumber, delSize);
            sizeText.setText(text);
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back is consumed only when the list reports that it handled it; otherwise false leaves
        // the press to the page base.
        if (listView != null && listView.handleBackPressed(this)) {
            return true;
        }
        return false;
    }

    private void buildViews(FilePageParam pageParam) {
        container = new LinearContainer(context);
        container.setOrientation(LinearLayout.VERTICAL);
        sizeText = new LabelView(context);
        sizeText.setText(R.string.back_delete_files_size_placeholder);
        sizeText.setTextSize(MttResources.getDimensionPixelSize(R.dimen.textsize_12));
        sizeText.setTextColor(MttResources.getColor(R.color.theme_autobackup_cloudlist));
        sizeText.setGravity(Gravity.CENTER_VERTICAL);

        // The header row fills the width at a fixed 45dp height, and its left padding is twice
        // dp_10.
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelOffset(R.dimen.dp_45));
        sizeText.setPadding(MttResources.getDimensionPixelSize(R.dimen.dp_10) * 2, 0, 0, 0);
        container.addView(sizeText, sizeParams);

        dataManager = new LargeFileDataManager(context, pageParam);

        listView = new FileListView(context, dataManager, pageParam);
        listView.setEditEnabled(true);
        // A reload from the list reruns onAttachData, so a refresh takes the same cached-data path
        // as the first load.
        listView.setReload(new Runnable() {
            @Override
            public void run() {
                onAttachData();
            }
        });
        // This key must match the one passed to loadCachedData in onAttachData.
        listView.setCacheDataKey("cache_data_tag_large_file_list");

        setFilterAdapter(dataManager);

        // Needs tabHost and the host's toolbar, so this runs only after onInit has set
        // categoryHost.
        dataManager.setPagerListener((ViewPagerListener) tabHost);
        dataManager.setToolBar(categoryHost.getToolBar());
        container.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dataManager.setListener(this);
        attachListView(listView);
    }

    @Override
    public void onSizeCalculated(int count, long size) {
        // The handler only exists once onInit has run, so a size reported earlier is dropped.
        if (this.handler!= null) {
            String sizeString = StringUtils.getSizeString(size);
            // Message 1 carries the count in arg1 and the formatted size in obj, and the handler
            // on the main looper receives it whatever thread reported the size.
            this.handler.obtainMessage(1, count, 0, sizeString).sendToTarget();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dataManager != null) {
            // Detaching the listener stops later size results from reaching a destroyed page.
            dataManager.setListener(null);
        }
    }

    @Override
    protected void onAttachData() {
        dataManager.loadCachedData("cache_data_tag_large_file_list", this);
    }

    @Override
    protected View onCreateView() {

        // categoryHost is set in onInit, so this has to run after onInit.
        buildViews(categoryHost.getFilePageParam());
        return container;

    }

    @Override
    public void onInit() {
        super.onInit();

        // The owner is cast to SearchPageHost here, before createContentView reads it.
        this.categoryHost = (SearchPageHost) owner;

        // The main looper makes header updates land on the UI thread.
        this.handler = new LargeFileHandler(Looper.getMainLooper(), this);
    }
}
