/*
 * Keeps one process-wide list of delete listeners and starts the deletion of a post on the server.
 * deletePost hands the request to UGCVideoUserWUPUtils.deletePost and attaches a continuation that
 * only logs failures. It then notifies every registered listener with the post id straight away,
 * without waiting for the server's answer. Listeners are added and removed under a lock on the
 * list, and null or duplicate listeners are ignored when added.
 */
package com.tencent.ipai.story.usercenter.storyalbum.storylist;

import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.ipai.story.usercenter.storyalbum.storylist.UGCVideoUserWUPUtils.DelPostResult;
import com.tencent.mtt.log.access.Logger;

import java.util.ArrayList;

/**
 * Published story data manager,common  functional below:
 * 1. add and remove delete listeners;
 * 2. delete the story with servers.
 */
public class PublishedStoryDataManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PublishedStoryDataManager sInstance = null;
    private ArrayList<DeleteListener> mListeners;

    private PublishedStoryDataManager() {
        mListeners = new ArrayList<DeleteListener>();
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static PublishedStoryDataManager getInstance() {
        if (sInstance == null) {
            synchronized (PublishedStoryDataManager.class) {
                if (sInstance == null) {
                    sInstance = new PublishedStoryDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Calls each listener in registration order on the caller's thread, passing the same id to
     * all.
     */
    private void notifyListeners(String id) {
        for (DeleteListener listener : mListeners) {
            listener.onStoryDeleted(id);
        }

    }

    /**
     * 添加一个监听器
     */
    public void addListener(DeleteListener listener) {
        synchronized (mListeners) {
            // A null listener is dropped so notifyListeners never calls through null, and the
            // contains check keeps each listener registered once, so one delete gives one callback
            // per listener.
            if (listener == null) {
                return;
            }
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }


    /**
     * 删除一个传递当前的circle id和要删除的视频短贴
     */
    public void deletePost(String circleId, final String postId) {
        // The continuation acts only on a transport error or a server refusal, logging the cause
        // and reporting a PublishedVideoDelete event; a successful result is not acted on here.
        UGCVideoUserWUPUtils.deletePost(circleId, postId).continueWith(new Continuation<DelPostResult, Void>() {
            @Override
            public Void then(TaskExecutor<DelPostResult> task) throws Exception {

                if (task.getError() != null) {
                    Logger.d("PublishedStoryDataManager", "onClickDelete then called with error =" + android.util.Log.getStackTraceString(task.getError()));
                    Logger.logEvent("StoryAlbum","PublishedVideoDelete",null);
                } else {
                    DelPostResult result = task.getResult();
                    if (!result.success) {
                        Logger.d("PublishedStoryDataManager", "then() called with: task = [" + task + "], result = " + result.success + ", result.mReason = " + result.reason);
                        Logger.logEvent("StoryAlbum","PublishedVideoDelete",null);
                    }
                }
                return null;
            }
        }, 0);
        // Listeners hear of the delete as soon as the request is started, before the server
        // replies, whatever the outcome turns out to be.
        notifyListeners(postId);
    }

    /**
     * 移除一个监听器
     */
    public void removeListener(DeleteListener listener) {
        synchronized (mListeners) {
            // Removing a listener that was never added leaves the list unchanged.
            mListeners.remove(listener);
        }
    }
}
