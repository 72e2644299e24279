/*
 * Runs a post's publish as a chain of callbacks: publish asks CircleSessionManager for a session,
 * onSessionReady starts uploadNext, each successful upload calls uploadNext again for the next
 * file, and after the last one writePost sends the post. Along the chain it shares next (the index
 * of the file in progress), uploaded (each key's address) and current (the running upload). Only
 * cancelled is volatile. Every failure path ends in fail and every success in complete, and both,
 * like status, stay silent once cancelled is set.
 */
package com.tencent.mtt.external.circle.publisher;

import android.support.annotation.NonNull;

import com.tencent.common.utils.ByteUtils;
import com.tencent.mtt.external.circle.command.PublishCommand;
import com.tencent.mtt.external.circle.command.UploadCommand;
import com.tencent.mtt.external.circle.command.Uploader;
import com.tencent.mtt.external.circle.facade.ICircleSessionManager;
import com.tencent.mtt.external.circle.implement.CircleSessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import qb.circle.UserSession;
import qb.circle.WritePostNewRsp;

/**
 * Publishes one post to the circle: with the user's session it uploads the files added to its
 * uploader one after the other, has the provider make the post from their addresses and writes
 * it. The listener hears the steps and then the result once; a cancelled publish is not answered.
 */
public class CirclePublisher implements ICircleSessionManager.SessionListener {

    /**
     * These strings go into PublishResult.reason to name the step that failed; on success reason
     * stays null.
     */
    public static final String REASON_SESSION = "SESSION";
    public static final String REASON_UPLOAD = "UPLOAD";
    public static final String REASON_PUBLISH = "PUBLISH";

    private final PublishDataProvider provider;
    /**
     * Files are added through getUploader().addFile before publish and are uploaded in the order
     * they were added.
     */
    private final FileUploader uploader = new FileUploader();
    /**
     * Filled as uploads succeed and passed whole to the provider once every file is done.
     */
    private final PublishDataProvider.UploadResult uploaded = new PublishDataProvider.UploadResult();
    private PublishListener listener;
    /**
     * Lets cancel reach the running upload; it stays set after that upload finishes.
     */
    private Uploader current;
    /**
     * Index into uploader.files; it moves on only after a successful upload.
     */
    private int next;
    /**
     * Volatile, so a cancel written on one thread is seen by the callbacks that check it.
     */
    private volatile boolean cancelled;

    CirclePublisher(PublishDataProvider provider) {
        this.provider = provider;
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }

    public FileUploader getUploader() {
        return uploader;
    }

    /**
     * Starts the publish; a listener given here replaces the one set before.
     */
    public void publish(PublishListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        // Reset so a publisher can be started again, and status(1, 0) is reported before the
        // session request.
        cancelled = false;
        next = 0;
        status(1, 0);
        // The answer comes back to this object's onSessionFail or onSessionReady.
        CircleSessionManager.getInstance().requestSession(false, this);
    }

    public void cancel() {
        // Set before the upload is cancelled, so any callback the cancel triggers finds it set and
        // reports nothing.
        cancelled = true;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void onSessionFail(int errcode, int type, String errmsg) {
        // The session's errcode becomes the result's code, and its type the result's type.
        fail(REASON_SESSION, type, errcode, errmsg);
    }

    @Override
    public void onSessionReady(int errcode, @NonNull UserSession session) {
        // Starts the uploads from index next, which publish set to 0.
        uploadNext();
    }

    private void uploadNext() {
        // Checked at each step, so a cancel stops the chain before the next upload or the post
        // write.
        if (cancelled) {
            return;
        }
        final ArrayList<FileUploader.Entry> files = uploader.files;
        // With no files at all, the post is written straight away.
        if (next >= files.size()) {
            writePost();
            return;
        }
        final FileUploader.Entry entry = files.get(next);
        File file = new File(entry.path);
        // A missing path, a path that is not a regular file, or a file over a positive maxSize
        // (for example 1500 bytes against 1000) fails before any upload, with the entry's key as
        // the message.
        if (!file.isFile() || (entry.config.maxSize > 0 && file.length() > entry.config.maxSize)) {
            fail(REASON_UPLOAD, entry.config.fileType, -1, entry.key);
            return;
        }
        Uploader.UploadInfo info;
        try {
            // Hashing reads the whole file, and a read error ends the publish with the exception's
            // message.
            info = uploadInfo(file);
        } catch (Exception e) {
            fail(REASON_UPLOAD, entry.config.fileType, -1, e.getMessage());
            return;
        }
        current = new UploadCommand(entry.key, entry.path, info, entry.config.fileType, new Uploader.UploadListener() {
            @Override
            public void onProgress(float percent) {
                // Each finished file counts 100, so with 4 files, next = 2 and percent = 50 the
                // progress is (200 + 50) / 4 = 62.
                status(2, (int) ((next * 100 + percent) / files.size()));
            }

            @Override
            public void onSuccess(String cdnUrl, String md5) {
                uploaded.put(entry.key, cdnUrl);
                // Moves on and starts the next upload from inside this callback, which continues
                // the chain.
                next++;
                uploadNext();
            }

            @Override
            public void onFail(String errmsg) {
                fail(REASON_UPLOAD, entry.config.fileType, -1, errmsg);
            }
        });
        // Runs only after current is assigned, so cancel can reach it.
        current.execute();
    }

    private void writePost() {
        // Progress is 100 because every file is uploaded by now.
        status(3, 100);
        // The provider builds the post from the addresses gathered under each file's key.
        new PublishCommand(provider.createPublishData(uploaded), new PublishCommand.PublishCallback() {
            @Override
            public void onSuccess(int cmd, WritePostNewRsp rsp, PublishData data) {
                PublishResult result = new PublishResult();
                result.postId = rsp.postId;
                // On success, code carries cmd, and reason, type and message stay unset.
                result.code = cmd;
                complete(result);
            }

            @Override
            public void onError(int reason, String code, String errMsg) {
                int value;
                try {
                    // A code of "1002" gives 1002, while null or non-numeric text gives -1.
                    value = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    value = -1;
                }
                fail(REASON_PUBLISH, reason, value, errMsg);
            }
        }).execute();
    }

    /**
     * postId keeps its default "", so reason is what marks a failure.
     */
    private void fail(String reason, int type, int code, String message) {
        PublishResult result = new PublishResult();
        result.reason = reason;
        result.type = type;
        result.code = code;
        result.message = message;
        complete(result);
    }

    private void complete(PublishResult result) {
        // Results are dropped both after a cancel and when no listener is set.
        if (!cancelled && listener != null) {
            listener.onPublishComplete(result);
        }
    }

    private void status(int state, int progress) {
        if (!cancelled && listener != null) {
            // State numbers follow PublishListener.Status: 1 when the publish starts, 2 with the
            // progress while uploading, 3 when writing the post.
            listener.onStatusChanged(new PublishListener.Status(state, progress));
        }
    }

    /**
     * Feeds each block read from the file into both MD5 and SHA-1 in one pass, then fills in the
     * path, name, size and modification time. The stream is closed in finally, even when a read
     * throws.
     */
    private static Uploader.UploadInfo uploadInfo(File file) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
                sha.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        Uploader.UploadInfo info = new Uploader.UploadInfo();
        info.filePath = file.getAbsolutePath();
        info.fileName = file.getName();
        info.fileSize = (int) file.length();
        info.lastModified = file.lastModified();
        // Both digests are turned into hex strings by ByteUtils.
        info.fileMd5 = ByteUtils.byteToHexString(md5.digest());
        info.fileSha = ByteUtils.byteToHexString(sha.digest());
        return info;
    }

    /**
     * The files of the post, each under the key that its address is found by afterwards.
     */
    public static class FileUploader {
        /**
         * Read directly by CirclePublisher in list order. If two entries share a key, the later
         * upload's address replaces the earlier one in UploadResult.
         */
        final ArrayList<Entry> files = new ArrayList<Entry>();

        public void addFile(String key, String path, UploadConfig config) {
            files.add(new Entry(key, path, config));
        }

        static class Entry {
            final String key;
            final String path;
            final UploadConfig config;

            Entry(String key, String path, UploadConfig config) {
                this.key = key;
                this.path = path;
                this.config = config;
            }
        }
    }
}
