/*
 * Runs one share step at a time and gives each step the shared context, container, listener and
 * data provider. switchTo releases the current step before it wires and starts the next one, and a
 * step moves on by passing its parent back to switchTo. state is 4 while a share runs and 3 after
 * cancel; isActive reads it together with whether a step is current.
 */
package com.tencent.ipai.story.share;

import android.content.Context;
import android.os.Bundle;

import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.story.storyedit.StoryEditHelper;
import com.tencent.mtt.view.layout.QBFrameLayout;

public class ShareManager {

	/**
	 * Supplies the post content, such as the title, cover path, duration, topic, privacy flag,
	 * album and extra data, that StoryCirclePublisher reads in prepare and when it builds the
	 * post.
	 */
	public interface ShareDataProvider {
		void setStatus(int status);

		void setResult(StoryEditHelper.Result result);

		String getTitle();

		String getImagePath();

		float getDuration();

		float getProgress();

		void clear();

		boolean isPublishable();

		int getType();

		String getTopic();

		boolean isPrivate();

		StoryAlbum getAlbum();

		String getExtData();

	}

	/**
	 * Receives share events. StoryCirclePublisher sends onFinished with kind 0 and a
	 * postId/coverUrl bundle on success, and with kind 102 and the publisher's code and reason
	 * when no post id comes back.
	 */
	public interface ShareListener {
		void onStart();

		void onPostIdReady(String pid);

		void onMediaSelected(com.tencent.ipai.story.model.MediaItem item);

		void onStateChanged(int state);

		void onFinished(int kind, int code, String message, Bundle bundle);

		void onReset();

		void onProgress(int progress);

		void onDismiss();

		void onShow();

		void onCancel();
	}

	public int state = 4;

	private ShareListener listener;
	private ShareDataProvider dataProvider;
	private Context context;
    private QBFrameLayout container;
	private boolean released;
	private ShareBase currentShare;

	public ShareManager(Context context, QBFrameLayout container, ShareListener listener,
			ShareDataProvider dataProvider) {
		this.context = context;
        this.container = container;
		this.listener = listener;
		this.dataProvider = dataProvider;
	}

	private void releaseCurrent() {
		if (currentShare != null) {
			currentShare.release();
			currentShare = null;
		}
	}

	public void startDefaultShare() {
		releaseCurrent();
		// the first step is followed by the circle publisher
		state = 4;
		// Only the first step is fully wired here. The publisher gets just its listener now and
		// receives the rest when it is later passed to switchTo.
		ShareBase current = new ShareStep(0, state);
		current.setListener(listener);
		ShareBase next = new StoryCirclePublisher();
		next.setListener(listener);
		current.setParent(next);
		next.setParent(null);
		switchTo(current);
	}

	public void switchTo(ShareBase share) {
		if (released) {
		}
		releaseCurrent();
		currentShare = share;
        if(currentShare != null) {
            currentShare.setListener(listener);
            currentShare.setContext(context);
            currentShare.setDataProvider(dataProvider);
            currentShare.setContainer(container);
            currentShare.setManager(this);
            currentShare.prepare();
            currentShare.start();
        }
	}

	public void cancel() {
		 // Switching first releases the running step; state drops to 3 afterwards, so isActive
		 // turns false.
		 switchTo(new ShareStep(1, 0));
		state = 3;
	}

	public boolean isShowing() {
		return (currentShare != null) ? currentShare.isBusy() : false;
	}

	public boolean isActive() {
		return (state == 4) && (currentShare != null);
	}

    /**
     * After release the listener and data provider are null, so any step passed to switchTo later
     * is wired with nulls.
     */
    public void release() {
        releaseCurrent();
        listener = null;
        dataProvider = null;
        released = true;
	}
}
