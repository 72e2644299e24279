/*
 * Shared state and plumbing for popups over the reader: the host sets a container, a listener and
 * a file path, and subclasses implement showing, anchoring, dismissal and skin changes. Edit and
 * compact state can be restored from a bundle. Button actions are forwarded to the listener as
 * host events through sendAction.
 */
package com.tencent.mtt.external.reader.dex.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.mtt.external.reader.dex.base.DocReaderBase;

/**
 * A popup shown over the reader's view. It is added to container, and the actions its buttons
 * start are handed to the listener as host events.
 */
public abstract class ReaderPopupBase {

	protected Context context = null;
	protected FrameLayout container = null;
	protected DocReaderBase.EventListener listener = null;
	protected String filePath = null;
	protected String sourceType = null;
	/**
	 * These flags start false; editEnabled and compact change through onRestore, hidden through
	 * setHidden, and delegateCopy is not set here.
	 */
	protected boolean editEnabled = false;
	protected boolean compact = false;
	protected boolean delegateCopy = false;
	protected boolean hidden = false;

	public ReaderPopupBase(Context context) {
		this.context = context;
	}

	public void setContainer(FrameLayout container) {
		this.container = container;
	}

	public void setListener(DocReaderBase.EventListener listener) {
		this.listener = listener;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public abstract int show();

	public abstract void anchorTo(Rect rt, String text);

	public abstract void dismiss();

	public abstract void onSkinChanged();

	/**
	 * Takes the edit and compact states the reader reports; a key that is absent keeps the
	 * current state.
	 */
	public void onRestore(Bundle bundle) {
		// A null bundle leaves both flags unchanged.
		if (bundle != null) {
			this.editEnabled = bundle.getBoolean("edit_enabled", this.editEnabled);
			this.compact = bundle.getBoolean("compact", this.compact);
		}
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * Actions are dropped silently while no listener is set.
	 */
	protected void sendAction(int action, Object arg, Object result) {
		if (this.listener != null) {
			this.listener.onHostEvent(action, arg, result);
		}
	}
}
