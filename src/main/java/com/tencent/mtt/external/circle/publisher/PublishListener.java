/*
 * CirclePublisher calls onStatusChanged with a new Status at each step and then onPublishComplete
 * once, and it calls neither after a cancel.
 */
package com.tencent.mtt.external.circle.publisher;

import android.support.annotation.NonNull;

/**
 * Hears how a publish goes: its state while the files upload, then its result once.
 */
public interface PublishListener {

    void onPublishComplete(@NonNull PublishResult result);

    void onStatusChanged(@NonNull Status status);

    class Status {
        /**
         * 1 started, 2 uploading (progress 0 to 100), 3 writing the post.
         */
        public int state;
        /**
         * Only meaningful while uploading; it is 0 at the start and 100 while the post is written.
         */
        public int progress;

        public Status(int state, int progress) {
            this.state = state;
            this.progress = progress;
        }
    }
}
