/*
 * Builds the favourites window: create() keeps the context and host, buildEntryPage() makes a
 * FavPage, and the page lists the rows of the FavNewBean table as FavInfo records, newest save
 * time first. The list is read from the database again when the page is built, each time it
 * becomes active, and after the server reports a delete. A delete goes from an item's button
 * through FavPage.onDelete to FavRequestManager.delFav. Only the success callback of that request,
 * posted to the main thread, reloads the list.
 */
package com.tencent.mtt.favnew.inhost;

import android.content.Context;
import android.view.View;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.browser.window.BrowserWindow;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.WindowContainerCallback;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.favnew.inhost.MTT.FavInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The favourites page of qb://favnew: the favourites that FavImpl keeps, newest first, in a
 * FavRecyclerView; a click opens one, and deleting asks the favourites server to drop it.
 */
public class FavPageGroup {
    private final Context context;
    private final WindowContainerCallback host;

    private FavPageGroup(Context context, WindowContainerCallback host) {
        this.context = context;
        this.host = host;
    }

    public static FavPageGroup create(Context context, WindowContainerCallback host) {
        return new FavPageGroup(context, host);
    }

    /**
     * A new page is made on every call. With null params the page's url is null; otherwise the
     * params' url is only stored, for getUrl.
     */
    public BrowserWindow buildEntryPage(FunctionWindowParams params) {
        FavPage page = new FavPage(context);
        page.loadUrl(params != null ? params.url : null);
        return page;
    }

    /**
     * The stored favourites as the list shows them, newest first.
     */
    static ArrayList<FavInfo> loadFavs() {
        // Reads every row in one query on the calling thread, ordered by Favtime descending. An
        // empty table gives an empty list, never null.
        List<FavNewBean> beans = BrowserDbHelper.getDao(FavNewBeanDao.class).queryBuilder()
                .orderDesc(FavNewBeanDao.Properties.Favtime).list();
        ArrayList<FavInfo> favs = new ArrayList<FavInfo>();
        // Each bean is copied field by field into a fresh FavInfo. The id and type copied here are
        // what FavItemView later sends back for a delete.
        for (FavNewBean bean : beans) {
            FavInfo fav = new FavInfo();
            fav.sId = bean.favId;
            fav.sIcon = bean.icon;
            fav.sURL = bean.url;
            fav.sTitle = bean.title;
            fav.sSource = bean.source;
            fav.iFavTime = bean.favTime;
            fav.eUserType = bean.type;
            fav.iImgCount = bean.imageCount;
            fav.sAuthor = bean.author;
            favs.add(fav);
        }
        return favs;
    }

    private static class FavPage extends BrowserWindow implements FavDeleteListener {
        private final FavRecyclerView listView;
        private final FavAdapter adapter;
        private String url;

        /**
         * The adapter gets this page as its FavDeleteListener, and the first reload fills the list
         * before the page is ever shown.
         */
        FavPage(Context context) {
            listView = new FavRecyclerView(context);
            adapter = new FavAdapter(listView, this);
            listView.setAdapter(adapter);
            reload();
        }

        /**
         * Replaces the whole list with a fresh query result and redraws every item.
         */
        private void reload() {
            adapter.setFavList(loadFavs());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDelete(HashMap<Integer, ArrayList<String>> idsByType) {
            // The holder is bound to the request, and only its secondary slot is filled, with this
            // page's delete callback.
            FavServiceHolder holder = new FavServiceHolder();
            holder.secondaryService = new IFavService.DelFavCallback() {
                @Override
                public void onDelSuccess() {
                    // The reload swaps the adapter's list and redraws it, so it is posted to the
                    // main thread whichever thread reports success.
                    BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            reload();
                        }
                    });
                }

                @Override
                public void onDelFailed() {
                }
            };
            // idsByType arrives as FavItemView builds it: one type mapped to a one-id list for
            // each click.
            FavRequestManager.getInstance().delFav(idsByType, FavImpl.getInstance(), holder);
        }

        @Override
        public View getView() {
            return listView;
        }

        @Override
        public void loadUrl(String url) {
            this.url = url;
        }

        @Override
        public void active() {
            reload();
        }

        @Override
        public void deactive() {
            // Leaving the page ends any edit mode, so the list is not still in it when the page
            // comes back.
            listView.exitEditMode();
        }

        @Override
        public void destroy() {
            listView.setAdapter(null);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public boolean canGoBack() {
            return false;
        }

        @Override
        public boolean pageUp(boolean top) {
            // Returns false without scrolling when the list is already at its top. With top set it
            // scrolls by -Integer.MAX_VALUE / 2 to go as far up as the list allows; otherwise it
            // scrolls by one list height, so an 800 px tall list moves 800 px.
            return listView.canScrollVertically(-1) && scroll(top ? -Integer.MAX_VALUE / 2 : -listView.getHeight());
        }

        @Override
        public boolean pageDown(boolean bottom) {
            // This mirrors pageUp: false when already at the bottom, a very large distance with
            // bottom set, else one list height.
            return listView.canScrollVertically(1) && scroll(bottom ? Integer.MAX_VALUE / 2 : listView.getHeight());
        }

        private boolean scroll(int dy) {
            listView.scrollBy(0, dy);
            return true;
        }

        @Override
        public BussinessProxy getBussinessProxy() {
            return null;
        }
    }
}
