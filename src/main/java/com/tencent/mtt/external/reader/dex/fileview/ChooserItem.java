/*
 * A mutable holder that pairs a resolved activity with its label and icon, loaded once, so the
 * list rows reuse them instead of reloading.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One app in the app chooser.
 */
public class ChooserItem {
	public ResolveInfo resolveInfo = null;
	public CharSequence label = null;
	public Drawable icon = null;

	public ChooserItem(ResolveInfo resolveInfo, CharSequence label, Drawable icon) {
		this.resolveInfo = resolveInfo;
		this.label = label;
		this.icon = icon;
	}
}
