/*
 * An empty FrameLayout with an empty Listener interface nested inside it.
 */
package com.tencent.mtt.external.ar.facade;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that the AR feature shows; its owner hears of it through a Listener.
 */
public class ArView extends FrameLayout {

    public interface Listener {
    }

    public ArView(Context context) {
        super(context);
    }
}
