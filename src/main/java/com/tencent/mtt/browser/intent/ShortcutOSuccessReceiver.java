/*
 * Receives the broadcast sent once the launcher pins a shortcut and shows a short toast that names
 * the shortcut.
 */
package com.tencent.mtt.browser.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import qb.basebusiness.R;

/**
 * Told by the launcher that it pinned the shortcut that ShortcutCompat asked for.
 */
public class ShortcutOSuccessReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The title extra fills the placeholder of the shortcut_added text.
        String title = intent.getStringExtra("title");
        Toast.makeText(context, context.getString(R.string.shortcut_added, title), Toast.LENGTH_SHORT).show();
    }
}
