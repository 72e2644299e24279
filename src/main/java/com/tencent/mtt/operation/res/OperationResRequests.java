/*
 * Keeps two per-business maps: the registered handler, and the tasks by id. The tasks are backed
 * by one JSON file per business in the data dir's operation folder. request sends each matching
 * handler's WUP request, and a successful reply adds the task ids it names. Tasks are read from
 * file on first use by tasksOf, then changed in memory, and the whole set is written back after
 * every add or remove. All task access holds mTasks as a lock, and handler access holds mHandlers.
 */
package com.tencent.mtt.operation.res;

import MTT.OperateResReq;

import android.os.Bundle;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.GUIDManager;
import com.tencent.mtt.base.wup.WUPRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the requests that pull operation resources (bubbles, covers, splash) from the server.
 */
public class OperationResRequests {
    /**
     * Built eagerly when the class loads.
     */
    private static final OperationResRequests sInstance = new OperationResRequests();
    private static final ArrayList<Integer> sCoverIds = new ArrayList<Integer>();

    public static OperationResRequests getInstance() {
        return sInstance;
    }

    /**
     * The ids of the cover resources that the operation server has handed and that are held for
     * showing; none until a reply of getOperateInfo is read.
     */
    public static ArrayList<Integer> getCoverIds() {
        // Copied under the list's lock, so a caller's iteration cannot clash with changes to the
        // list.
        synchronized (sCoverIds) {
            return new ArrayList<Integer>(sCoverIds);
        }
    }

    /**
     * Business 0 asks for the resources of every business.
     */
    public ArrayList<WUPRequestBase> getRequests() {
        // Always one request, for every business at once.
        ArrayList<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();
        WUPRequestBase request = new WUPRequestBase("operateinfo", "getOperateInfo");
        OperateResReq req = new OperateResReq();
        req.sGUID = GUIDManager.getInstance().getStrGuid();
        req.sQUA = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QUA);
        req.iBusiness = 0;
        request.put("req", req);
        requests.add(request);
        return requests;
    }

    /**
     * Business id to task map. A business missing from this map has not been loaded yet, and
     * tasksOf loads it. The map doubles as the lock for every task read or write.
     */
    private final HashMap<Integer, HashMap<String, OperationTask>> mTasks = new HashMap<Integer, HashMap<String, OperationTask>>();
    /**
     * One handler per business id. A later registration for the same id replaces the earlier one.
     */
    private final HashMap<Integer, IBussinessHandler> mHandlers = new HashMap<Integer, IBussinessHandler>();

    /**
     * Sends the request of each registered business whose request flags hold reqFlag; the tasks
     * that a reply names are kept, and a failed request is handed back to its business.
     */
    public void request(int reqFlag, final String taskId) {
        ArrayList<IBussinessHandler> handlers;
        // Iterates over a snapshot taken under the lock, so registering during a send cannot break
        // the loop. Sending and callbacks then run without the lock held.
        synchronized (mHandlers) {
            handlers = new ArrayList<IBussinessHandler>(mHandlers.values());
        }
        for (final IBussinessHandler handler : handlers) {
            // For example, a handler with flags 6 (0b110) is sent for reqFlag 4 but skipped for
            // reqFlag 1.
            if ((handler.getReqFlag() & reqFlag) == 0) {
                continue;
            }
            WUPRequest request = handler.getBussinessRequest(taskId);
            if (request == null) {
                continue;
            }
            // handler and taskId are final so that the callback, which may run later, uses the
            // values of this loop pass.
            request.setRequestCallBack(new IWUPRequestCallBack() {
                @Override
                public void onWUPTaskSuccess(WUPRequestBase req, WUPResponseBase response) {
                    HashMap<String, ResTaskInfo> infos = handler.covertWupToResInfo(req, response, taskId);
                    // Only the ids are kept. addTasks also writes the store file before
                    // afterHandleServerData runs.
                    if (infos != null && !infos.isEmpty()) {
                        addTasks(handler.getBussiness(), new ArrayList<String>(infos.keySet()));
                    }
                    // Runs whether or not the reply named any task.
                    handler.afterHandleServerData();
                }

                @Override
                public void onWUPTaskFail(WUPRequestBase req) {
                    handler.handleWUPTaskFail(req);
                }
            });
            WUPTaskProxy.send(request);
        }
    }

    public void registerResHandler(IBussinessHandler handler) {
        synchronized (mHandlers) {
            // The map key comes from the handler itself, so getBussiness must be stable.
            mHandlers.put(handler.getBussiness(), handler);
        }
    }

    /**
     * The stored tasks of a business by task id (a copy: callers may remove while iterating).
     */
    public HashMap<String, OperationTask> getTasks(int bussiness) {
        synchronized (mTasks) {
            // The copy shares the OperationTask objects, so a change to a task's config or files
            // is a change to the stored task.
            return new HashMap<String, OperationTask>(tasksOf(bussiness));
        }
    }

    public OperationTask getTask(int bussiness, String taskId) {
        synchronized (mTasks) {
            // Returns the stored object itself, or null when the business has no such id.
            return tasksOf(bussiness).get(taskId);
        }
    }

    /**
     * Tasks that the server named and that are not stored yet are kept with an empty config
     * until their item arrives.
     */
    public void addTasks(int bussiness, ArrayList<String> taskIds) {
        synchronized (mTasks) {
            HashMap<String, OperationTask> tasks = tasksOf(bussiness);
            for (String taskId : taskIds) {
                // An id that is already stored keeps its task unchanged. A new one starts with
                // priority 0, invalid time 0 and no item.
                if (!tasks.containsKey(taskId)) {
                    tasks.put(taskId, new OperationTask(taskId, 0, 0, new OperationConfig(null)));
                }
            }
            // Saves the whole business even when nothing was added.
            save(bussiness, tasks);
        }
    }

    public void removeTasks(int bussiness, ArrayList<String> taskIds, boolean deleteRes) {
        synchronized (mTasks) {
            HashMap<String, OperationTask> tasks = tasksOf(bussiness);
            for (String taskId : taskIds) {
                // Unknown ids are skipped. With deleteRes, each file of a removed task is deleted,
                // and a failed delete is not noticed.
                OperationTask task = tasks.remove(taskId);
                if (deleteRes && task != null) {
                    for (Res res : task.mRes.getAllRes().values()) {
                        res.getResFile().delete();
                    }
                }
            }
            save(bussiness, tasks);
        }
    }

    /**
     * Forgets the tasks held in memory; the next use reads them from the store again.
     */
    public void resetTasks(int bussiness) {
        synchronized (mTasks) {
            // The file is left as it is, so the next tasksOf reads it back. Changes made in memory
            // since the last save are lost.
            mTasks.remove(bussiness);
        }
    }

    public void reloadTasks(int bussiness) {
        synchronized (mTasks) {
            // Unlike resetTasks, this reads the file now and replaces the in-memory map at once.
            mTasks.put(bussiness, load(bussiness));
        }
    }

    /**
     * Bundles of the rules that hold a business back, by rule id; no rule is registered here.
     */
    public HashMap<Integer, Bundle> getBlockBundles(int bussiness, int flags, Bundle param) {
        // A new empty map on every call, so callers may fill it.
        return new HashMap<Integer, Bundle>();
    }

    public void reportSplashEnd(int type, String taskId) {
        // For example, type 1 and task "t9" give the event "SPLASH_END_1_t9".
        StatManager.getInstance().userBehaviorStatistics("SPLASH_END_" + type + "_" + taskId);
    }

    /**
     * The caller must hold mTasks. A first use reads the file and caches the result, even when
     * that result is empty.
     */
    private HashMap<String, OperationTask> tasksOf(int bussiness) {
        HashMap<String, OperationTask> tasks = mTasks.get(bussiness);
        if (tasks == null) {
            tasks = load(bussiness);
            mTasks.put(bussiness, tasks);
        }
        return tasks;
    }

    private static File storeFile(int bussiness) {
        // The same folder holds the Res files. Business 3, for example, is stored in tasks_3.json.
        return new File(FileUtils.createDir(FileUtils.getDataDir(), "operation"), "tasks_" + bussiness + ".json");
    }

    private static HashMap<String, OperationTask> load(int bussiness) {
        HashMap<String, OperationTask> tasks = new HashMap<String, OperationTask>();
        File file = storeFile(bussiness);
        // A missing file means no tasks, not an error.
        if (!file.exists()) {
            return tasks;
        }
        try {
            JSONObject json = new JSONObject(new String(FileUtils.read(file).array(), 0, (int) file.length(), "UTF-8"));
            Iterator<String> ids = json.keys();
            while (ids.hasNext()) {
                String taskId = ids.next();
                // Layout: each task id maps to priority, invalid, config and res. res maps each
                // file name to its url. A missing priority or invalid reads as 0.
                JSONObject item = json.getJSONObject(taskId);
                OperationTask task = new OperationTask(taskId, item.optInt("priority"), item.optLong("invalid"),
                        OperationConfig.fromJson(item.getJSONObject("config")));
                JSONObject res = item.optJSONObject("res");
                if (res != null) {
                    Iterator<String> names = res.keys();
                    while (names.hasNext()) {
                        // A restored Res gets its name and url only, so mType is 0 after a load.
                        Res one = new Res();
                        one.mFileName = names.next();
                        one.mUrl = res.getString(one.mFileName);
                        task.mRes.getAllRes().put(one.mFileName, one);
                    }
                }
                tasks.put(taskId, task);
            }
        } catch (Exception e) {
            // Any read or parse failure drops the whole file's contents, leaving no tasks rather
            // than a partial set.
            tasks.clear();
        }
        return tasks;
    }

    /**
     * Writes the layout that load reads. Each Res's mType is not written. Any failure while
     * building or writing is dropped, so callers never learn whether the file changed.
     */
    private static void save(int bussiness, HashMap<String, OperationTask> tasks) {
        try {
            JSONObject json = new JSONObject();
            for (OperationTask task : tasks.values()) {
                JSONObject item = new JSONObject();
                item.put("priority", task.getPriority());
                item.put("invalid", task.getInvalidTime());
                item.put("config", task.mConfig.toJson());
                JSONObject res = new JSONObject();
                for (Res one : task.mRes.getAllRes().values()) {
                    res.put(one.mFileName, one.mUrl);
                }
                item.put("res", res);
                json.put(task.getTaskId(), item);
            }
            FileUtils.save(storeFile(bussiness), json.toString().getBytes("UTF-8"));
        } catch (Exception e) {
        }
    }
}
