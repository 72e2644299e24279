/*
 * Builds an MttRequestBase from the url, method and observer, and takes extra headers or the
 * SharpP flag before the task runs. doRun opens a URLConnection and, for web urls, copies those
 * headers onto it. It then reads the whole body into memory, firing STATUS_PROGRESS after each
 * chunk when the length is known. The bytes stay in responseData for getResponseData.
 */
package com.tencent.mtt.base.task;

import com.tencent.common.http.MttRequestBase;
import com.tencent.common.task.Task;
import com.tencent.common.task.TaskObserver;
import com.tencent.mtt.base.image.SharpP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Fetches the bytes of a picture from its url (a web or a file url), telling its observer of the
 * progress in percent; a web answer other than 200 fails the task.
 */
public class PictureTask extends Task {
    private byte[] responseData;
    /**
     * -1 until the first chunk of a body with known length; volatile because doRun writes it while
     * other threads read it through getProgress.
     */
    private volatile int progress = -1;
    private boolean acceptSharpP;

    public PictureTask(String url, TaskObserver observer, boolean post, String tag, byte priority) {
        mMttRequest = new MttRequestBase();
        mMttRequest.setUrl(url);
        mMttRequest.setMethod(post ? MttRequestBase.REQUEST_METHOD_POST : MttRequestBase.REQUEST_METHOD_GET);
        addObserver(observer);
    }

    public void addHeader(String name, String value) {
        mMttRequest.addHeader(name, value);
    }

    public void setConnectionClose() {
        mMttRequest.addHeader("Connection", "close");
    }

    public void acceptSharpP(boolean accept) {
        acceptSharpP = accept;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void doRun() throws Exception {
        URLConnection conn = new URL(mMttRequest.getUrl()).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        // A file url gives no HttpURLConnection, so the method, the headers, the SharpP Accept
        // header and the status check are all skipped.
        if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).setRequestMethod(mMttRequest.getMethod() == MttRequestBase.REQUEST_METHOD_POST ? "POST" : "GET");
            for (Map.Entry<String, String> header : mMttRequest.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Set after the copied headers, so it replaces any Accept header given through
            // addHeader.
            if (acceptSharpP && SharpP.isEnabled(mMttRequest.getUrl())) {
                conn.setRequestProperty("Accept", "image/sharpp,image/*,*/*");
            }
            int code = ((HttpURLConnection) conn).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("picture server answered " + code);
            }
        }
        // -1 when the server sends no length; progress then stays -1 and no progress event fires.
        long total = conn.getContentLength();
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Stops at the end of the stream or once the task is canceled; when canceled, the
            // bytes read so far still end up in responseData.
            while (!mCanceled && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (total > 0) {
                    // For example, 4096 bytes read of 16384 gives 25.
                    progress = (int) (out.size() * 100 / total);
                    fireObserverEvent(STATUS_PROGRESS);
                }
            }
            responseData = out.toByteArray();
        } finally {
            in.close();
        }
    }
}
