/*
 * Contract for a cancellable circle upload task: run it with execute(), read getProgress(), or
 * stop it with cancel(). UploadInfo carries the file's name, size and hashes, and UploadListener
 * receives progress, the final CDN URL and MD5, or a failure text.
 */
package com.tencent.mtt.external.circle.command;

import com.tencent.mtt.external.circle.CircleTask;

public interface Uploader extends CircleTask {

    class UploadInfo {
        public String filePath;
        public String fileSha;
        public String fileMd5;
        public int fileSize;
        public String fileName;
        public long lastModified;
    }

    interface UploadListener {
        /**
         * 上传进度，范围是0~100
         * @param percent 进度
         */
        void onProgress(float percent);

        /**
         * 上传成功
         * @param cdnUrl 文件在CDN上的地址
         * @param md5 文件的md5
         */
        void onSuccess(String cdnUrl, String md5);

        /**
         * 上传失败
         * @param errmsg 错误原因
         */
        void onFail(String errmsg);
    }

    float getProgress();

    void cancel();
}
