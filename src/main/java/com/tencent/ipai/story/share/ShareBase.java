/*
 * Base of one share step. ShareManager.switchTo fills in the context, listener, data provider,
 * container and manager, then calls prepare and start; parent names the step that runs after this
 * one. stop walks up the parent chain, so stopping a step also stops the steps after it. release
 * marks the step stopped and drops its parent, listener and data provider.
 */
package com.tencent.ipai.story.share;

import android.content.Context;

import com.tencent.mtt.view.layout.QBFrameLayout;

public abstract class ShareBase {
	protected ShareManager manager;
	protected Context context;
	protected ShareManager.ShareListener listener;
    protected com.tencent.ipai.story.model.MediaItem mediaItem;
	protected ShareManager.ShareDataProvider dataProvider;
	protected boolean stopped = false;
	protected QBFrameLayout container;
	protected ShareBase parent;
    
	public void setContext(Context context) {
		this.context = context;
	}

    public void setMediaItem(com.tencent.ipai.story.model.MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

	public void setParent(ShareBase parent) {
		this.parent = parent;
	}

	public void setListener(ShareManager.ShareListener listener) {
		this.listener = listener;
	}

	public void setDataProvider(ShareManager.ShareDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setManager(ShareManager manager) {
		this.manager = manager;
	}

	public void setContainer(QBFrameLayout container) {
		this.container = container;
	}

    /**
     * Starts false; StoryCirclePublisher.showLoading does nothing while it stays false.
     */
    protected boolean loadingEnabled = false;

	public abstract void prepare();
	public abstract void start();

    public abstract boolean isBusy();
    
    public void release() {
        stopped = true;
        parent = null;
        listener = null;
        dataProvider = null;
    }

    public void stop() {
        if (null != parent) {
            parent.stop();
        }
        stopped = true;
    }
}
