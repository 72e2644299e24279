/*
 * prepare should run before start, because start sends on whatever mediaItem holds. start reports
 * to the listener, hands the media to parent and switches the manager to it.
 */
package com.tencent.ipai.story.share;

import com.tencent.ipai.story.model.MediaItem;

/**
 * A step of a share with no work of its own: it tells the listener that the share starts (step 0,
 * with the story's video as the media to share) or was cancelled (step 1), and the share's state;
 * then it hands the media over to the share it leads to (its parent) and lets that one run.
 */
public class ShareStep extends ShareBase {
    public static final int STEP_START = 0;
    public static final int STEP_CANCEL = 1;

    private final int step;
    private final int state;

    public ShareStep(int step, int state) {
        this.step = step;
        this.state = state;
    }

    @Override
    public void prepare() {
        // Only a start step builds media, and only when none was handed in, so media set earlier
        // is kept.
        if (step == STEP_START && mediaItem == null && dataProvider != null) {
            mediaItem = new MediaItem(dataProvider.getImagePath());
        }
    }

    @Override
    public void start() {
        ShareBase next = parent;
        if (listener != null) {
            if (step == STEP_START) {
                listener.onStart();
                listener.onMediaSelected(mediaItem);
            } else {
                listener.onCancel();
            }
            listener.onStateChanged(state);
        }
        if (next != null) {
            next.setMediaItem(mediaItem);
        }
        if (manager != null) {
            // switchTo gets next even when next is null, and the media is handed on whether or not
            // a listener is set.
            manager.switchTo(next);
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
