/*
 * Builds WUP requests for the server named favorite and hands them to WUPTaskProxy, returning
 * whatever send returns. Add and delete requests bind a FavServiceHolder, so the caller's
 * callbacks travel with the request. Fetch binds none, so only its callBack hears the reply. The
 * shared instance is created lazily under the class lock.
 */
package com.tencent.mtt.favnew.inhost;

import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.favnew.inhost.MTT.AddFavReq;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the add, delete and fetch requests of the favourites server. The reply goes to the given
 * callback; the callbacks of the caller ride along as the request's FavServiceHolder.
 */
public class FavRequestManager {
    private static final String SERVER_NAME = "favorite";

    private static FavRequestManager sInstance = null;

    public static synchronized FavRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new FavRequestManager();
        }
        return sInstance;
    }

    public boolean addFav(String url, String title, int from, String icon, String source, IWUPRequestCallBack callBack,
            IFavService.AddFavCallback addCallback, IFavService.ViewFavListener viewListener) {
        WUPRequestBase request = new WUPRequestBase(SERVER_NAME, "addFav", callBack);
        // req always carries a new AddFavReq, so its eFavType is 0. The page fields go under keys
        // of their own.
        request.put("req", new AddFavReq());
        request.put("url", url);
        request.put("title", title);
        request.put("from", from);
        request.put("icon", icon);
        request.put("source", source);
        // An add fills the primary and tertiary slots. Delete callers such as FavPageGroup fill
        // the secondary slot instead.
        FavServiceHolder holder = new FavServiceHolder();
        holder.primaryService = addCallback;
        holder.tertiaryService = viewListener;
        request.setBindObject(holder);
        return WUPTaskProxy.send(request);
    }

    /**
     * ids holds the favourite ids to remove, keyed by their type.
     */
    public boolean delFav(HashMap<Integer, ArrayList<String>> ids, IWUPRequestCallBack callBack, FavServiceHolder holder) {
        WUPRequestBase request = new WUPRequestBase(SERVER_NAME, "delFav", callBack);
        // The whole type-to-ids map is sent as req, and the caller's own holder is bound rather
        // than a new one.
        request.put("req", ids);
        request.setBindObject(holder);
        return WUPTaskProxy.send(request);
    }

    /**
     * Asks for up to count favourites saved before lastTime; 0 starts from the newest.
     */
    public boolean fetchFavs(long lastTime, int count, IWUPRequestCallBack callBack) {
        // The keys are lastTime and count. No bind object is set.
        WUPRequestBase request = new WUPRequestBase(SERVER_NAME, "getFav", callBack);
        request.put("lastTime", lastTime);
        request.put("count", count);
        return WUPTaskProxy.send(request);
    }
}
