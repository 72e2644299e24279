/*
 * doRun blocks while it sends the bytes as one protobuf body and waits for the status code. Its
 * exceptions leave doRun for the Task base to handle.
 */
package com.zalrovia.openmaster.base.ui.feedback;

import com.tencent.common.task.Task;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the feedback message to the feedback server; an answer other than 200 fails the task.
 */
class FeedbackTask extends Task {

    private final String url;
    private final byte[] data;

    FeedbackTask(String url, byte[] data) {
        this.url = url;
        this.data = data;
    }

    @Override
    protected void doRun() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each timeout is 10000 ms, so a silent server fails the task after about 10 s in
            // either phase instead of holding the thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Must be set before getOutputStream, since it is what allows a request body.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            // The body is closed before getResponseCode, which waits for the server's answer.
            out.close();
            int code = conn.getResponseCode();
            // Only exactly 200 passes, so 201 or 204 also fails the task.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("feedback server answered " + code);
            }
        } finally {
            // Runs on success and on failure alike and releases the connection.
            conn.disconnect();
        }
    }
}
