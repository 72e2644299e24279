package com.tencent.mtt.resource;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that views take their resources and theme from: the context it wraps.
 */
public class ResourceContext extends ContextWrapper {
    public ResourceContext(Context base) {
        super(base);
    }
}
