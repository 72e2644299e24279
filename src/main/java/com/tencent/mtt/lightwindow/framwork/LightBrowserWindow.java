/*
 * A null url, an unregistered url or a null client all end in finish before any view is built.
 * That leaves client null, so every later callback skips it. Lifecycle calls reach the client
 * after super on the way up and before super on the way down. Back presses go only to the client,
 * and an exit_anim extra replaces the closing transition.
 */
package com.tencent.mtt.lightwindow.framwork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.QbActivityBase;
import com.tencent.mtt.base.functionwindow.MttFunctionActivity;
import com.tencent.mtt.lightwindow.ILightWindowExtension;

/**
 * Hosts the light window named by the "url" extra ("qb://lightwindow/..."): the client made by
 * the extension registered for that url builds the view from the extras and follows this
 * activity's lifecycle. With no client for the url it finishes.
 */
public class LightBrowserWindow extends QbActivityBase {

    private ILightWindowClient client;
    private int exitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(MttFunctionActivity.KEY_URL);
        ILightWindowExtension extension = url == null ? null
                : AppManifest.getInstance().queryExtension(ILightWindowExtension.class, url);
        if (extension != null) {
            client = extension.createLightWindow();
        }
        if (client == null) {
            finish();
            return;
        }
        // getExtras is not null here, because the url was read from those extras.
        Bundle params = getIntent().getExtras();
        if (params.getBoolean("force_portrait", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 0 means no exit animation, and finish checks for it before overriding the transition.
        exitAnim = params.getInt("exit_anim", 0);
        View view = client.createView(new LightWindowContainer(this), new LightWindowFrame(this), params);
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (client != null) {
            client.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (client != null) {
            client.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (client != null) {
            client.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than the ones that
        // started the activity.
        setIntent(intent);
        if (client != null) {
            client.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        if (client != null) {
            client.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (client != null) {
            client.onStop();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (client != null) {
            // The client alone decides what back does; the activity stays open unless the client
            // closes it.
            client.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (exitAnim != 0) {
            // The transition is overridden right after finish so it applies to this close. An
            // enter animation of 0 means none.
            overridePendingTransition(0, exitAnim);
        }
    }

    @Override
    protected void onDestroy() {
        if (client != null) {
            client.onDestroy();
        }
        super.onDestroy();
    }
}
