/*
 * LightBrowserWindow calls createView once from onCreate and forwards each lifecycle callback.
 * Pause, stop and destroy reach the client before the activity's own handling, and the rest after
 * it.
 */
package com.tencent.mtt.lightwindow.framwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The client of a light window: it makes the window's view and follows the host activity's
 * lifecycle.
 */
public interface ILightWindowClient {
    View createView(LightWindowContainer container, LightWindowFrame frame, Bundle params);

    void onStart();

    void onNewIntent(Intent data);

    void onResume();

    void onBackPressed();

    void onDestroy();

    void onPause();

    void onStop();

    void onRestart();
}
