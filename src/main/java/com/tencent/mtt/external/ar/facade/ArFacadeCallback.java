/*
 * Contract between an AR component and its host: the host supplies the web view and builds ArView
 * instances, by type or as a default. It also receives start, stop, error, URL-load and JSON data
 * and result notifications.
 */
package com.tencent.mtt.external.ar.facade;

import android.content.Context;

import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.proguard.KeepDerivedNameAndPublic;

import org.json.JSONObject;

@KeepDerivedNameAndPublic
public abstract interface ArFacadeCallback {
    public abstract AdBlockWebView getWebView();

    public abstract void onError(String message);

    public abstract void onResultReceived(JSONObject result);

    public abstract void onStop();

    public abstract void onDataReceived(JSONObject data);

    public abstract void onUrlLoaded(String url);

    public abstract void onStart();

    public abstract ArView createView(Context context, int type, ArView.Listener listener);

    public abstract ArView createDefaultView(Context context, ArView.Listener listener);
}
