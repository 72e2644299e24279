/*
 * Holds what a page needs from its host: the context, activity and navigator are fixed at
 * construction, while the caller fields and mode flags stay open to change.
 */
package com.tencent.mtt.page.base;

import android.app.Activity;
import android.content.Context;

import com.tencent.mtt.pagekit.navigation.PageNavigator;

/**
 * What a page knows of its host: the context it draws in, the navigator that opens and closes
 * pages, the caller's entry point and name, whether the page runs in its lite form, whether it
 * picks files and whether the user signed in with QQ.
 */
public class PageContext {
    public final Context context;
    public final Activity activity;
    public final PageNavigator navigator;
    public String callFrom;
    public String callerName;
    public boolean lite;
    public boolean pickMode;
    public boolean qqLogin;

    public PageContext(Context context, PageNavigator navigator) {
        this.context = context;
        // Null when the context is not an Activity, for example an application context, so callers
        // must check before using it.
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.navigator = navigator;
    }
}
