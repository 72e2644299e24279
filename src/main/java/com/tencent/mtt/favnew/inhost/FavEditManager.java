/*
 * Keeps one process-wide edit state for the favourites list: whether editing is on, the selected
 * urls in selection order, and the labels and flags for the edit bar. The selection is emptied
 * whenever editing ends, so every edit session starts with nothing selected. Counts come from the
 * favourites table through BrowserDbHelper. Selection changes reach the edit bar only when
 * refreshSelection hands them to FavImpl.
 */
package com.tencent.mtt.favnew.inhost;

import android.view.View;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.base.utils.QBUrlUtils;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.favnew.facade.IFavService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Edit state of the favourites list, shared by FavImpl and the page showing the list: the edit
 * bar, the selection (by url) and the page's listener. A page attaches by setting editListener.
 */
public class FavEditManager {

    public interface EditListener {
        void onEditStart();

        void onEditEnd();

        void onAllSelected();

        void onPartSelected();
    }

    private static FavEditManager sInstance = null;

    /**
     * Null until a page attaches; hasInit and isReactPage both test it.
     */
    public EditListener editListener;
    /**
     * Set by a page whose list is drawn by script, which gets the edit events through sendEvent.
     */
    public boolean reactPage = false;

    private boolean editing = false;
    private boolean deleteEnabled = false;
    private boolean contentStale = true;
    private int editBarVisibility = View.GONE;
    /**
     * Label of the select-all control, switched by showAllSelected and showPartSelected.
     */
    private String selectAllText = "全选";
    /**
     * A linked set, so duplicates are ignored and urls keep the order they were selected in.
     */
    private final Set<String> selectedUrls = new LinkedHashSet<String>();

    /**
     * Synchronized lazy creation gives every caller the same instance.
     */
    public static synchronized FavEditManager getInstance() {
        if (sInstance == null) {
            sInstance = new FavEditManager();
        }
        return sInstance;
    }

    public boolean hasInit() {
        return editListener != null;
    }

    public boolean isReactPage() {
        // Both conditions are needed: the flag alone does not count once the listener is gone.
        return reactPage && editListener != null;
    }

    /**
     * Opens a favourite's page in a new window, unless the list is being edited.
     */
    public void openUrl(String url) {
        if (!editing) {
            // The url is normalized before opening; the window type and origin values are passed
            // as given.
            new FunctionWindowParams(QBUrlUtils.normalizeUrl(url)).setWindowType(1).setFromWhere((byte) 34).open();
        }
    }

    /**
     * The list now holds count favourites; with none left there is nothing to edit.
     */
    public void updateFavCount(int count) {
        // A count of zero or below ends edit mode through FavImpl.
        if (count <= 0) {
            FavImpl.getInstance().exitEditModeIfActive();
        }
    }

    public int getFavCount() {
        // Counts every row of the favourites table, with the long count cast to int.
        return (int) BrowserDbHelper.getDao(FavNewBeanDao.class).count();
    }

    /**
     * The stored list changed on the server; the page reloads it the next time it shows.
     */
    public void resetContent() {
        contentStale = true;
    }

    public void sendEvent(String event) {
        // Event names are prefixed, so sendEvent("start") emits favnew.edit.start.
        EventEmiter.getDefault().emit(new EventMessage("favnew.edit." + event));
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Leaving edit mode always drops the selection; entering it keeps the selection.
        if (!editing) {
            selectedUrls.clear();
        }
    }

    public void setEditBarVisibility(int visibility) {
        editBarVisibility = visibility;
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteEnabled = enabled;
    }

    public void setSelectAllText(String text) {
        selectAllText = text;
    }

    public void showAllSelected() {
        selectAllText = "取消全选";
    }

    public void showPartSelected() {
        selectAllText = "全选";
    }

    public void onEditModeEntered() {
        editing = true;
        selectedUrls.clear();
    }

    public void onEditModeExited() {
        editing = false;
        selectedUrls.clear();
    }

    public void selectAll() {
        // Loads every stored favourite. Rows with a null url cannot be selected and are skipped.
        List<FavNewBean> all = BrowserDbHelper.getDao(FavNewBeanDao.class).loadAll();
        for (FavNewBean bean : all) {
            if (bean.url != null) {
                selectedUrls.add(bean.url);
            }
        }
    }

    public void unselectAll() {
        selectedUrls.clear();
    }

    /**
     * Tells FavImpl how many of the stored favourites are selected, which updates the edit bar.
     */
    public void refreshSelection() {
        // Passes the selected count, then the total stored count: selecting 3 of 5 gives
        // updateSelection(3, 5).
        FavImpl.getInstance().updateSelection(selectedUrls.size(), getFavCount());
    }

    public void deleteSelected() {
        // Iterates over a copy because a success callback removes urls from selectedUrls, which
        // would break iteration over the set itself if it ran during the loop.
        for (String url : new ArrayList<String>(selectedUrls)) {
            final String selectedUrl = url;
            FavImpl.getInstance().delFav(selectedUrl, new IFavService.DelFavCallback() {
                @Override
                public void onDelSuccess() {
                    // Only a deleted url leaves the selection; a url whose deletion fails stays
                    // selected.
                    selectedUrls.remove(selectedUrl);
                }

                @Override
                public void onDelFailed() {
                }
            });
        }
    }
}
