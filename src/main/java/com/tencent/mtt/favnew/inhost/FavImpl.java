/*
 * Implements the favorites service: adding, deleting and checking favorites, keeping a local
 * database copy of the server's favorite list, and driving the favorites edit mode. Adds and
 * deletes go through FavRequestManager with this object as the request callback, and
 * onWUPTaskSuccess and onWUPTaskFail route each reply by the FavServiceHolder bound to the
 * request: an add callback marks an add, a delete callback marks a delete, and a GetFavRsp with
 * neither marks a page of the fetched list. After a successful add or delete the local table is
 * cleared and, when FavEditManager reports it has not initialised, refetched in pages from time 0.
 * The fields lastTime, totalCount and fetchedCount hold the paging cursor between those replies.
 * Edit-mode flags live here and are mirrored to FavEditManager; UI work is posted to the main
 * thread and database or request work to background executors.
 */
package com.tencent.mtt.favnew.inhost;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.functionwindow.FunctionWindowManager;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.user.FavNewBeanDao;
import com.tencent.mtt.browser.db.user.FavNewBean;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.external.favnew.facade.IFavService;
import com.tencent.mtt.favnew.inhost.MTT.AddFavReq;
import com.tencent.mtt.favnew.inhost.MTT.DelFavRsp;
import com.tencent.mtt.favnew.inhost.MTT.FavInfo;
import com.tencent.mtt.favnew.inhost.MTT.GetFavRsp;
import com.tencent.mtt.multiproc.QBSharedPreferences;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.toast.ActionToast;
import com.tencent.mtt.view.toast.MttToaster;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.log.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import qb.basebusiness.R;

/**
 * One shared object serves as the service, the click listener for the edit bar and dialogs, and
 * the callback for every favorites request, so all request replies arrive in the two onWUPTask
 * methods below.
 */
@ServiceImpl(createMethod = CreateMethod.GET, service = IFavService.class)
public class FavImpl implements View.OnClickListener, IWUPRequestCallBack, IFavService {

    /**
     * Lazily created by getInstance and never cleared afterwards.
     */
    private static FavImpl sInstance = null;

    /**
     * Page size for follow-up fetches; -1 means not yet computed, and once the first non-null page
     * arrives it is set to at least 300 and stays at that value for the life of the process.
     */
    private static int sFetchPageSize = -1;

    /**
     * Favorite time of the last item in the most recent page, sent as the cursor for the next
     * fetch; 0 starts from the beginning.
     */
    private long lastTime = 0;
    /**
     * Total number of favorites the server reported in the latest GetFavRsp.
     */
    private int totalCount = 0;
    /**
     * Running count of items received across pages since the last resetFetchState; paging stops
     * once it reaches totalCount.
     */
    private int fetchedCount = 0;
    /**
     * True after updateSelection sees the selected count equal the total; onClick uses it to
     * decide whether the select button selects or clears all.
     */
    private boolean allSelected = false;
    public boolean editMode = false;
    /**
     * Starts true; updateSelection turns it off when nothing is selected, and onClick shows the
     * delete dialog only while it is true.
     */
    boolean deleteEnabled = true;
    /**
     * Serialises saveFavs and clearAll, so a page being saved cannot interleave with the table
     * being wiped after an add or delete.
     */
    private Object dbLock = new Object();

    private FavImpl() {
    }

    /**
     * Runs the actual add request on a background thread; the add callback and view listener
     * travel with the request so the reply can reach them.
     */
    private void addToFavImpl(final String url, final String title, final int from, final String icon, final String source, final IFavService.AddFavCallback addCallback, final IFavService.ViewFavListener viewListener) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                Logger.d("FavImpl", "addToFavImpl msg=addFavReq");
                FavRequestManager.getInstance().addFav(url, title, from, icon, source, FavImpl.this, addCallback, viewListener);
            }
        });
    }

    /**
     * Handles the UI side of a successful add: records a statistic keyed by the favorite type in
     * the JSON, then either shows the one-time first-add dialog or the usual action toast, never
     * both.
     */
    private void addToFavSuccess(JSONObject jSONObject, final IFavService.ViewFavListener viewListener) {
        try {
            Logger.d("FavImpl", "addToFavSuccess ");
            // optInt returns 0 when "type" is absent, so a reply whose type could not be stored is
            // counted under the case-0 key.
            switch (jSONObject.optInt("type")) {
                case 0:
                    StatManager.getInstance().userBehaviorStatistics("BWSCADR17");
                    break;
                case 1:
                    StatManager.getInstance().userBehaviorStatistics("BWSCADR15");
                    break;
                case 2:
                    StatManager.getInstance().userBehaviorStatistics("BWSCADR16");
                    break;
            }
        } catch (Exception e) {
        }
        // The "fav_new" preference flag defaults to true, so the dialog branch runs on the first
        // add in a fresh install and then never again once the flag is committed.
        SharedPreferences sharedPreferences = QBSharedPreferences.getSharedPreferences(ContextHolder.getAppContext(), "fav_new", 0);
        if (sharedPreferences != null && sharedPreferences.getBoolean("first_add_fav", true)) {
            Logger.d("FavImpl", "addToFavSuccess msg=KEY_FIRST_ADD_FAV");
            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new FavSuccessDialog(FunctionWindowManager.getInstance().getCurrentActivity(), viewListener).show();
                        StatManager.getInstance().userBehaviorStatistics("BWSCADR302");
                    } catch (Exception e2) {
                    }
                }
            });
            // The flag is written on the calling thread right away, while the dialog is only
            // queued to the main thread; a failure to show the dialog still clears the flag.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("first_add_fav", false);
            edit.commit();
            return;
        }
        Logger.d("FavImpl", "addToFavSuccess msg=成功添加");
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                Logger.d("FavImpl", "addToFavSuccess msg=" + ResourceUtils.getString(R.string.add_to_fav_success_toaster) + "，" + ResourceUtils.getString(R.string.notify_check_img));
                // The toast lasts 2000 ms and its action text invites the user to view the
                // favorites; tapping it calls the view listener, if given, and emits the
                // "startViewFav" event handled by startViewFav at the end of this class.
                final ActionToast toast = new ActionToast(ResourceUtils.getString(R.string.add_to_fav_success_toaster) + "，", ResourceUtils.getString(R.string.notify_check_img), 2000);
                toast.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewListener != null) {
                            viewListener.onViewFav();
                        }
                        StatManager.getInstance().userBehaviorStatistics("BWSCADR4");
                        EventEmiter.getDefault().emit(new EventMessage("startViewFav"));
                        toast.dismiss();
                    }
                });
                StatManager.getInstance().userBehaviorStatistics("BWSCADR3");
                toast.show();
            }
        });
    }

    /**
     * Resets the paging cursor so the next fetch starts again from time 0 with nothing counted;
     * called after every successful add or delete, right after the local table is cleared.
     */
    private void resetFetchState() {
        this.lastTime = 0L;
        this.totalCount = 0;
        this.fetchedCount = 0;
    }

    /**
     * The method is synchronized on the class and the block locks the class again, so only one
     * instance is ever created even with concurrent first calls.
     */
    public static synchronized FavImpl getInstance() {
        FavImpl favImpl;
        synchronized (FavImpl.class) {
            if (sInstance == null) {
                sInstance = new FavImpl();
            }
            favImpl = sInstance;
        }
        return favImpl;
    }

    /**
     * Switches on edit mode on the main thread; the editMode check there makes repeated calls fire
     * onEditStart and the edit bar change only once, although the statistic below is recorded on
     * every call.
     */
    public void enterEditMode() {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (!FavImpl.this.editMode) {
                    FavImpl.this.editMode = true;
                    if (FavEditManager.getInstance().editListener != null) {
                        FavEditManager.getInstance().editListener.onEditStart();
                    }
                    FavEditManager.getInstance().onEditModeEntered();
                    FavEditManager.getInstance().setEditBarVisibility(0);
                }
            }
        });
        StatManager.getInstance().userBehaviorStatistics("BWSCADR10");
    }

    /**
     * Updates delete and select-all state from the two counts; for example i=3, i2=5 enables
     * delete and shows part-selected, while i=0, i2=0 disables delete yet shows all-selected. When
     * i is greater than i2 neither selection branch runs and allSelected keeps its previous value.
     */
    public void updateSelection(final int i, final int i2) {
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (i <= 0) {
                    FavImpl.this.deleteEnabled = false;
                    FavEditManager.getInstance().setDeleteEnabled(FavImpl.this.deleteEnabled);
                } else if (i > 0) {
                    FavImpl.this.deleteEnabled = true;
                    FavEditManager.getInstance().setDeleteEnabled(FavImpl.this.deleteEnabled);
                }
                if (i == i2) {
                    FavImpl.this.allSelected = true;
                    if (FavEditManager.getInstance().editListener != null) {
                        FavEditManager.getInstance().editListener.onAllSelected();
                    }
                    FavEditManager.getInstance().showAllSelected();
                } else if (i < i2) {
                    FavImpl.this.allSelected = false;
                    if (FavEditManager.getInstance().editListener != null) {
                        FavEditManager.getInstance().editListener.onPartSelected();
                    }
                    FavEditManager.getInstance().showPartSelected();
                }
            }
        });
    }

    /**
     * Stores a batch of fetched favorites under dbLock in one DAO transaction; the flag is passed
     * straight to insertOrReplaceInTx, and any database exception is swallowed so a failed page is
     * simply not saved.
     */
    public void saveFavs(ArrayList<FavNewBean> arrayList, boolean z) {
        synchronized (this.dbLock) {
            try {
                BrowserDbHelper.getDao(FavNewBeanDao.class).insertOrReplaceInTx(arrayList, z);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Convenience overload that supplies an add callback whose methods do nothing, so the add flow
     * always has a non-null callback even when the caller wants no result.
     */
    @Override
    public void addToFav(String url, String title, int from) {
        addToFav(url, title, from, null, null, new IFavService.AddFavCallback() {
            @Override
            public void onAddSuccess(JSONObject jSONObject) {
            }

            @Override
            public void onAddFailed(JSONObject jSONObject) {
            }
        }, null);
    }

    @Override
    public void addToFav(String url, String title, int from, IFavService.AddFavCallback addCallback) {
        addToFav(url, title, from, null, null, addCallback, null);
    }

    @Override
    public void addToFav(final String url, final String title, final int from, final String icon, final String source, final IFavService.AddFavCallback addCallback, final IFavService.ViewFavListener viewListener) {
        Logger.d("FavImpl", "addToFav url=" + url + " title=" + title);
        if (!Apn.isNetworkAvailable()) {
            MttToaster.show(ResourceUtils.getString(R.string.fav_no_net_tips), 2000);
            Logger.d("FavImpl", "addToFav msg=没有网络");
        } else if (FavEditManager.getInstance().getFavCount() >= 3000) {
            MttToaster.show(ResourceUtils.getString(R.string.fav_is_full_tips), 3000);
            Logger.d("FavImpl", "addToFav count=" + FavEditManager.getInstance().getFavCount());
        } else {
            IAccountService iAccountService = QBContext.getInstance().getService(IAccountService.class);
            if (iAccountService.getCurrentUserInfo().isLogined()) {
                Logger.d("FavImpl", "addToFav msg=开始收藏");
                addToFavImpl(url, title, from, icon, source, addCallback, viewListener);
                return;
            }
            // Extras for the login screen: the origin code 20 and a custom title telling the user
            // the item will be favorited after logging in.
            final Bundle bundle = new Bundle();
            bundle.putInt("key_from_where", 20);
            bundle.putString("LOGIN_CUSTOM_TITLE", "登录后立即收藏");
            Logger.d("FavImpl", "addToFav msg=not login");
            BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    QBContext.getInstance().getService(IAccountService.class).callUserLogin(FunctionWindowManager.getInstance().getMainActivity(), bundle, new AccountUIListener() {
                        @Override
                        public void onLoginFailed(int i2, String str5) {
                            // A failed or cancelled login reports failure to the caller with an
                            // empty JSON object.
                            if (addCallback != null) {
                                Logger.d("FavImpl", "addToFav msg=onLoginFailed");
                                addCallback.onAddFailed(new JSONObject());
                            }
                        }

                        @Override
                        public void onLoginSuccess() {
                            // Login state is read again before adding, so a success callback
                            // without a logged-in user adds nothing and reports nothing.
                            if (QBContext.getInstance().getService(IAccountService.class).getCurrentUserInfo().isLogined()) {
                                Logger.d("FavImpl", "addToFav msg=onLoginSuccess");
                                Logger.d("FavImpl", "addToFav msg=addToFavImpl");
                                FavImpl.this.addToFavImpl(url, title, from, icon, source, addCallback, viewListener);
                                StatManager.getInstance().userBehaviorStatistics("BWSCADR6");
                            }
                        }
                    });
                    StatManager.getInstance().userBehaviorStatistics("BWSCADR5");
                }
            });
        }
    }

    /**
     * Wipes every local favorite row under dbLock; exceptions are swallowed, so the table may keep
     * its rows if the delete fails.
     */
    public void clearAll() {
        synchronized (this.dbLock) {
            try {
                BrowserDbHelper.getDao(FavNewBeanDao.class).deleteAll();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Leaves edit mode unconditionally on the calling thread, unlike enterEditMode which posts to
     * the main thread; FavEditManager gets the "finish" event, editing off and the bar hidden (8,
     * the value enterEditMode replaces with 0), then the listener and exit hook are notified and a
     * statistic is recorded.
     */
    public void exitEditMode() {
        this.allSelected = false;
        this.editMode = false;
        FavEditManager.getInstance().sendEvent("finish");
        FavEditManager.getInstance().setEditing(false);
        FavEditManager.getInstance().setEditBarVisibility(8);
        if (FavEditManager.getInstance().editListener != null) {
            FavEditManager.getInstance().editListener.onEditEnd();
        }
        FavEditManager.getInstance().onEditModeExited();
        StatManager.getInstance().userBehaviorStatistics("BWSCADR12");
    }

    /**
     * Same teardown as exitEditMode but only when edit mode is on, without the statistic, and
     * returns whether anything was exited so a caller can tell if the event was consumed.
     */
    public boolean exitEditModeIfActive() {
        if (this.editMode) {
            this.editMode = false;
            this.allSelected = false;
            FavEditManager.getInstance().sendEvent("finish");
            FavEditManager.getInstance().setEditing(false);
            FavEditManager.getInstance().setEditBarVisibility(8);
            if (FavEditManager.getInstance().editListener != null) {
                FavEditManager.getInstance().editListener.onEditEnd();
            }
            FavEditManager.getInstance().onEditModeExited();
            return true;
        }
        return false;
    }

    /**
     * Looks up every local row with this URL on a background thread and asks FavRequestManager to
     * delete them on the server, keyed by favorite type; the delete callback rides in the holder's
     * secondaryService slot so the reply is routed as a delete.
     */
    @Override
    public void delFav(final String url, final IFavService.DelFavCallback delCallback) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                try {
                    HashMap hashMap = new HashMap();
                    // The server delete needs favorite IDs, not URLs, so they are taken from the
                    // local copy; a URL that was never fetched into the table yields no IDs.
                    List<FavNewBean> list = BrowserDbHelper.getDao(FavNewBeanDao.class).queryBuilder().where(FavNewBeanDao.Properties.Url.eq(url)).list();
                    if (list != null) {
                        for (FavNewBean favBean : list) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(favBean.favId);
                            hashMap.put(Integer.valueOf(favBean.type), arrayList);
                            StatManager.getInstance().userBehaviorStatistics("BWSCADR010");
                            switch (favBean.type) {
                                case 0:
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR013");
                                    break;
                                case 1:
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR011");
                                    break;
                                case 2:
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR012");
                                    break;
                                case 3:
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR015");
                                    break;
                                case 4:
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR014");
                                    break;
                            }
                        }
                        FavServiceHolder favServiceHolder = new FavServiceHolder();
                        favServiceHolder.secondaryService = delCallback;
                        // If the query throws, the catch below swallows it and no request is sent,
                        // so delCallback is not called at all in that case.
                        FavRequestManager.getInstance().delFav(hashMap, FavImpl.this, favServiceHolder);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Answers asynchronously on the database executor: 1 when at least one local row has this URL,
     * 0 when none, and -1 if the query throws. The callback runs on that executor's thread, not
     * the main thread, and the type argument is not used in the lookup.
     */
    @Override
    public void hasFavored(final String url, int type, final ValueCallback<Integer> valueCallback) {
        BrowserExecutorSupplier.postForDbTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                try {
                    List list = BrowserDbHelper.getDao(FavNewBeanDao.class).queryBuilder().where(FavNewBeanDao.Properties.Url.eq(url)).list();
                    if (list != null && list.size() > 0) {
                        valueCallback.onReceiveValue(1);
                    } else {
                        valueCallback.onReceiveValue(0);
                    }
                } catch (Exception e) {
                    valueCallback.onReceiveValue(-1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Two ID schemes are handled: the React page uses 0 for select-all, 1 for exit and 4 for
        // delete, while the other page uses 1 for select-all, 2 to start editing, 3 for exit and 4
        // for delete. Any other ID does nothing.
        if (FavEditManager.getInstance().isReactPage()) {
            switch (view.getId()) {
                case 0:
                    // Select-all is a toggle that acts only in edit mode, using allSelected (set
                    // by updateSelection) to pick selecting or clearing; on the React page the
                    // button label is also swapped.
                    if (!this.allSelected && this.editMode) {
                        FavEditManager.getInstance().setSelectAllText("取消全选");
                        FavEditManager.getInstance().selectAll();
                        FavEditManager.getInstance().refreshSelection();
                        StatManager.getInstance().userBehaviorStatistics("BWSCADR14");
                        return;
                    } else if (this.allSelected && this.editMode) {
                        FavEditManager.getInstance().setSelectAllText("全选");
                        FavEditManager.getInstance().unselectAll();
                        FavEditManager.getInstance().refreshSelection();
                        return;
                    } else {
                        return;
                    }
                case 1:
                    exitEditMode();
                    return;
                case 4:
                    if (this.deleteEnabled) {
                        // The confirm dialog reports its positive button as ID 100 and its
                        // negative as 101, which the listener below switches on.
                        final AlertDialog dialog = new DialogBuilder().setPositiveButton(ResourceUtils.getString(R.string.delete), 2).setNegativeButton(ResourceUtils.getString(R.string.cancel)).create();
                        dialog.setMessage("删除所选收藏？");
                        dialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view2) {
                                switch (view2.getId()) {
                                    case 101:
                                        dialog.dismiss();
                                        return;
                                    case 100:
                                        // Without network the dialog stays open and only a toast
                                        // is shown, so the user can retry or cancel.
                                        if (!Apn.isNetworkAvailable()) {
                                            MttToaster.show(R.string.fav_no_net_tips, 2000);
                                            return;
                                        }
                                        // The "delete" event is sent and the selection deleted
                                        // before the same teardown as exitEditMode runs, with the
                                        // delete statistic instead of the exit one.
                                        FavEditManager.getInstance().sendEvent("delete");
                                        FavEditManager.getInstance().deleteSelected();
                                        FavImpl.this.allSelected = false;
                                        FavImpl.this.editMode = false;
                                        FavEditManager.getInstance().sendEvent("finish");
                                        FavEditManager.getInstance().setEditing(false);
                                        FavEditManager.getInstance().setEditBarVisibility(8);
                                        // editListener may be unset here, as in exitEditMode.
                                        if (FavEditManager.getInstance().editListener != null) {
                                            FavEditManager.getInstance().editListener.onEditEnd();
                                        }
                                        FavEditManager.getInstance().onEditModeExited();
                                        StatManager.getInstance().userBehaviorStatistics("BWSCADR13");
                                        dialog.dismiss();
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                        dialog.show();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        switch (view.getId()) {
            case 1:
                if (!this.allSelected && this.editMode) {
                    FavEditManager.getInstance().selectAll();
                    FavEditManager.getInstance().refreshSelection();
                    StatManager.getInstance().userBehaviorStatistics("BWSCADR14");
                    return;
                } else if (this.allSelected && this.editMode) {
                    FavEditManager.getInstance().unselectAll();
                    FavEditManager.getInstance().refreshSelection();
                    return;
                } else {
                    return;
                }
            case 2:
                // Starting to edit on this page begins with delete disabled until a selection
                // arrives through updateSelection.
                FavEditManager.getInstance().setDeleteEnabled(false);
                FavEditManager.getInstance().setEditing(true);
                return;
            case 3:
                exitEditMode();
                return;
            case 4:
                if (this.deleteEnabled) {
                    final AlertDialog dialog = new DialogBuilder().setPositiveButton(ResourceUtils.getString(R.string.delete), 2).setNegativeButton(ResourceUtils.getString(R.string.cancel)).create();
                    dialog.setMessage("删除所选收藏？");
                    dialog.setButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {
                            switch (view2.getId()) {
                                case 101:
                                    dialog.dismiss();
                                    return;
                                case 100:
                                    if (!Apn.isNetworkAvailable()) {
                                        MttToaster.show(R.string.fav_no_net_tips, 2000);
                                        return;
                                    }
                                    FavEditManager.getInstance().sendEvent("delete");
                                    FavEditManager.getInstance().deleteSelected();
                                    FavImpl.this.allSelected = false;
                                    FavImpl.this.editMode = false;
                                    FavEditManager.getInstance().sendEvent("finish");
                                    FavEditManager.getInstance().setEditing(false);
                                    FavEditManager.getInstance().setEditBarVisibility(8);
                                    if (FavEditManager.getInstance().editListener != null) {
                                        FavEditManager.getInstance().editListener.onEditEnd();
                                    }
                                    FavEditManager.getInstance().onEditModeExited();
                                    StatManager.getInstance().userBehaviorStatistics("BWSCADR13");
                                    dialog.dismiss();
                                    return;
                                default:
                                    return;
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Maps a failed request to the caller's failure callback: the add callback wins when present,
     * otherwise the delete callback is told. A fetch request has neither, so a failed page simply
     * stops the paging.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase wUPRequestBase) {
        Logger.d("FavImpl", "onWUPTaskFail");
        if (wUPRequestBase != null) {
            IFavService.AddFavCallback addCallback = null;
            IFavService.DelFavCallback delCallback = null;
            try {
                // getBindObject is read twice and cast each time; a bind object of another type
                // leaves both callbacks null.
                if (wUPRequestBase.getBindObject() instanceof FavServiceHolder) {
                    addCallback = ((FavServiceHolder) wUPRequestBase.getBindObject()).primaryService;
                    delCallback = ((FavServiceHolder) wUPRequestBase.getBindObject()).secondaryService;
                }
                if (addCallback != null) {
                    addCallback.onAddFailed(new JSONObject());
                } else if (delCallback != null) {
                    delCallback.onDelFailed();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase wUPRequestBase, WUPResponseBase wUPResponseBase) {
        Logger.d("FavImpl", "onWUPTaskSuccess");
        // A reply with no return code is logged and dropped without notifying any callback.
        Integer returnCode = wUPResponseBase.getReturnCode();
        if (returnCode == null) {
            Logger.d("FavImpl", "onWUPTaskSuccess msg=no rsp code");
            return;
        }
        Object obj = wUPResponseBase.get("resp");
        if (obj instanceof DelFavRsp) {
            DelFavRsp delFavRsp = (DelFavRsp) obj;
        }
        Logger.d("FavImpl", "onWUPTaskSuccess rspCode=" + returnCode.intValue());
        // A non-zero return code is treated like a failed request, with the same add-before-delete
        // precedence as onWUPTaskFail.
        if (returnCode.intValue() != 0) {
            IFavService.AddFavCallback addCallback = null;
            IFavService.DelFavCallback delCallback = null;
            if (wUPRequestBase.getBindObject() instanceof FavServiceHolder) {
                addCallback = ((FavServiceHolder) wUPRequestBase.getBindObject()).primaryService;
                delCallback = ((FavServiceHolder) wUPRequestBase.getBindObject()).secondaryService;
            }
            if (addCallback != null) {
                addCallback.onAddFailed(new JSONObject());
                return;
            } else if (delCallback != null) {
                delCallback.onDelFailed();
                return;
            } else {
                return;
            }
        }
        Object bindObject = wUPRequestBase.getBindObject();
        IFavService.AddFavCallback addCallback2 = null;
        IFavService.DelFavCallback delCallback2 = null;
        // The order of the checks below decides the request kind: an add callback means an add,
        // else a delete callback means a delete, and only when both are absent is the body read as
        // a GetFavRsp page.
        if (bindObject instanceof FavServiceHolder) {
            addCallback2 = ((FavServiceHolder) wUPRequestBase.getBindObject()).primaryService;
            delCallback2 = ((FavServiceHolder) wUPRequestBase.getBindObject()).secondaryService;
        }
        Object obj2 = wUPResponseBase.get("resp");
        if (addCallback2 != null) {
            JSONObject jSONObject = new JSONObject();
            try {
                // The favorite type is read from the original AddFavReq, not from the reply; if
                // storing it fails the JSON stays empty and addToFavSuccess counts it as type 0.
                jSONObject.put("type", ((AddFavReq) wUPRequestBase.getRequestParams().get("req")).eFavType);
            } catch (JSONException e) {
            }
            Logger.trace("OVERLOAD_FAV_WUP", "FavImpl-onWUPTaskSuccess-listeners.favListener != null-resetContent");
            FavEditManager.getInstance().resetContent();
            // The tertiaryService slot carries the view listener given to addToFav, so the toast
            // or dialog can open the favorites on tap.
            addToFavSuccess(jSONObject, ((FavServiceHolder) bindObject).tertiaryService);
            addCallback2.onAddSuccess(jSONObject);
            // After an add the local table is thrown away and the cursor reset, so a refetch
            // rebuilds the whole list from time 0 in a first page of 300.
            clearAll();
            resetFetchState();
            if (!FavEditManager.getInstance().hasInit()) {
                Logger.trace("OVERLOAD_FAV_WUP", "FavImpl-onWUPTaskSuccess-listeners.favListener != null-!FavReactManager.getInstance().hasInit()-resetContent");
                FavRequestManager.getInstance().fetchFavs(this.lastTime, 300, this);
            }
        } else if (delCallback2 != null) {
            // The delete reply shows its own toast and statistic before the callback, then
            // rebuilds the local copy exactly as the add path does.
            MttToaster.show(R.string.del_fav_success, 0);
            StatManager.getInstance().userBehaviorStatistics("BWSCADR301");
            delCallback2.onDelSuccess();
            Logger.trace("OVERLOAD_FAV_WUP", "FavImpl-onWUPTaskSuccess-listeners.delFavListener != null-resetContent");
            FavEditManager.getInstance().resetContent();
            clearAll();
            resetFetchState();
            if (!FavEditManager.getInstance().hasInit()) {
                Logger.trace("OVERLOAD_FAV_WUP", "FavImpl-onWUPTaskSuccess-listeners.delFavListener != null-!FavReactManager.getInstance().hasInit()-resetContent");
                FavRequestManager.getInstance().fetchFavs(this.lastTime, 300, this);
            }
        } else if (obj2 instanceof GetFavRsp) {
            ArrayList<FavInfo> arrayList = ((GetFavRsp) obj2).vFavInfo;
            // totalCount is replaced by each page, so the loop condition always uses the server's
            // latest count.
            this.totalCount = ((GetFavRsp) obj2).iTotalCount;
            if (arrayList != null) {
                this.fetchedCount += arrayList.size();
                Logger.trace("OVERLOAD_FAV_WUP", "list.size = " + arrayList.size());
                ArrayList<FavNewBean> arrayList2 = new ArrayList<>();
                Iterator<FavInfo> it = arrayList.iterator();
                while (it.hasNext()) {
                    FavInfo next = it.next();
                    // Items are assumed to arrive in favorite-time order; the last item's time
                    // becomes the cursor for the next request.
                    this.lastTime = next.iFavTime;
                    FavNewBean favBean = new FavNewBean();
                    favBean.favId = next.sId;
                    favBean.icon = next.sIcon;
                    favBean.url = next.sURL;
                    favBean.title = next.sTitle;
                    favBean.source = next.sSource;
                    favBean.favTime = next.iFavTime;
                    favBean.type = next.eUserType;
                    favBean.imageCount = next.iImgCount;
                    favBean.author = next.sAuthor;
                    arrayList2.add(favBean);
                }
                // Pages are appended with insert-or-replace, so an item returned twice at a page
                // boundary overwrites its earlier row.
                saveFavs(arrayList2, false);
                // follow-up page size: a quarter of what is left at first, never below 300
                if (sFetchPageSize < 0) {
                    // Example: totalCount 2000 with 300 fetched gives (2000 - 300) / 4 = 425 per
                    // later page; totalCount 1000 gives 175, which the next check raises to 300.
                    // This is computed only on the first page, because the value is never negative
                    // afterwards.
                    sFetchPageSize = (this.totalCount - this.fetchedCount) / 4;
                }
                if (sFetchPageSize < 300) {
                    sFetchPageSize = 300;
                }
                // Each page triggers the next until fetchedCount reaches totalCount; a null item
                // list ends the chain without another request.
                if (this.fetchedCount < this.totalCount) {
                    Logger.trace("OVERLOAD_FAV_WUP", "FavImpl-onWUPTaskSuccess-rsp instanceof GetFavRsp-resetContent");
                    Logger.trace("OVERLOAD_FAV_WUP", "fetchedCount = " + this.fetchedCount + ",totalCount = " + this.totalCount);
                    Logger.trace("OVERLOAD_FAV_WUP", "mLastTime = " + this.lastTime);
                    FavRequestManager.getInstance().fetchFavs(this.lastTime, sFetchPageSize, this);
                }
            }
        }
    }

    /**
     * Handles the "startViewFav" event emitted by the add-success toast and opens the favorites
     * and history page in a new window.
     */
    @EventReceiver(createMethod = CreateMethod.GET, eventName = "startViewFav")
    public void startViewFav(EventMessage eventMessage) {
        new FunctionWindowParams("qb://bookmark_history_his").setNewWindow(true).open();
    }
}
