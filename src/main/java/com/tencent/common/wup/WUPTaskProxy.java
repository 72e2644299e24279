/*
 * Sends each request on a pool thread. send picks the background pool for LOW priority and the
 * timeout pool otherwise. execute then encodes the request, posts it over HTTP, checks the status,
 * reads the body and decodes it. A failing step stores its EXEC_ code and cause on the request and
 * calls notifyFail; only full success calls notifySuccess. While paused, send queues requests in
 * sPending, and setPaused(false) releases them in order.
 */
package com.tencent.common.wup;

import com.taf.UniPacket;
import com.tencent.common.task.Task;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.setting.SettingManager2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Posts requests to the server that the setting {@link #KEY_SERVER_URL} names (this machine
 * unless set) and hands the decoded reply or the failure to each request's callback.
 */
public class WUPTaskProxy {
    public static final String KEY_SERVER_URL = "key_wup_server_url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Stored by execute as the request's exec result; codes 2 to 5 name the step that failed.
     */
    public static final int EXEC_OK = 1;
    public static final int EXEC_ENCODE_FAILED = 2;
    public static final int EXEC_CONNECT_FAILED = 3;
    public static final int EXEC_HTTP_ERROR = 4;
    public static final int EXEC_DECODE_FAILED = 5;

    /**
     * Applied separately to the connect and to each read.
     */
    private static final int TIMEOUT_MS = 20000;
    /**
     * Its lock also guards sPaused; both are only touched while holding it.
     */
    private static final List<WUPRequestBase> sPending = new ArrayList<WUPRequestBase>();
    private static boolean sPaused = false;

    public static boolean send(final WUPRequestBase request) {
        if (request == null) {
            return false;
        }
        synchronized (sPending) {
            // A queued request still returns true, though nothing is sent until setPaused(false)
            // or notifyPendingTask runs.
            if (sPaused) {
                sPending.add(request);
                return true;
            }
        }
        // The pool is chosen at send time, so a priority changed while the request was held by a
        // pause takes effect when the request is released.
        Executor executor = request.getPriority() == Task.Priority.LOW
                ? BrowserExecutorSupplier.forBackgroundTasks() : BrowserExecutorSupplier.forTimeoutTasks();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
        return true;
    }

    /**
     * Each inner request is sent and called back on its own; the group's own callback and
     * parameters are not used here. Overloads are chosen by static type, so a group held in a
     * WUPRequestBase variable goes to the other send.
     */
    public static boolean send(MultiWUPRequestBase multi) {
        if (multi == null) {
            return false;
        }
        for (WUPRequestBase request : multi.getRequests()) {
            send(request);
        }
        return true;
    }

    /**
     * Holds requests back (paused) or sends the held ones (not paused).
     */
    public static void setPaused(boolean paused) {
        synchronized (sPending) {
            sPaused = paused;
        }
        // Released requests go through send again, which queues them once more if another pause
        // has begun.
        if (!paused) {
            notifyPendingTask();
        }
    }

    public static void notifyPendingTask() {
        List<WUPRequestBase> pending;
        synchronized (sPending) {
            // Copying and then clearing under the lock lets send re-add a request after a new
            // pause without changing the list being walked. The original order is kept.
            pending = new ArrayList<WUPRequestBase>(sPending);
            sPending.clear();
        }
        for (WUPRequestBase request : pending) {
            send(request);
        }
    }

    static String serverUrl(WUPRequestBase request) {
        // An empty URL on the request counts as unset, so the setting is used instead.
        if (request.getUrl() != null && request.getUrl().length() > 0) {
            return request.getUrl();
        }
        return SettingManager2.getInstance().getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    /**
     * Runs on a pool thread. Each failure path returns right after fail, so the callback hears
     * exactly one outcome.
     */
    static void execute(WUPRequestBase request) {
        byte[] postData;
        try {
            postData = request.buildPostData();
        } catch (Exception e) {
            fail(request, EXEC_ENCODE_FAILED, e);
            return;
        }
        byte[] body;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl(request)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/multipart-formdata");
            OutputStream out = conn.getOutputStream();
            out.write(postData);
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, for example 404, ends as EXEC_HTTP_ERROR, with the status
            // stored as the request's error code.
            if (status != HttpURLConnection.HTTP_OK) {
                request.setErrorCode(status);
                fail(request, EXEC_HTTP_ERROR, new java.io.IOException("HTTP " + status));
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            FileUtils.closeQuietly(in);
            body = buf.toByteArray();
        } catch (Exception e) {
            fail(request, EXEC_CONNECT_FAILED, e);
            return;
        } finally {
            // Runs on every path, including the early return for a bad status.
            if (conn != null) {
                conn.disconnect();
            }
        }
        WUPResponseBase response;
        try {
            UniPacket packet = new UniPacket();
            packet.setEncodeName("UTF-8");
            if (request.getProtocolClassNamePrefs() != null) {
                packet.setProtocolClassNamePrefs(request.getProtocolClassNamePrefs());
            }
            packet.decode(body);
            // The request's loader, not this class's, is handed on for WUPResponseBase.get to
            // resolve the reply values.
            response = new WUPResponseBase(packet, request.getClassLoader());
        } catch (Exception e) {
            fail(request, EXEC_DECODE_FAILED, e);
            return;
        }
        // Set before the callback, so the callback sees EXEC_OK.
        request.setWupExecResult(EXEC_OK);
        request.notifySuccess(response);
    }

    private static void fail(WUPRequestBase request, int step, Throwable reason) {
        request.setWupExecResult(step);
        request.setFailedReason(reason);
        request.notifyFail();
    }
}
