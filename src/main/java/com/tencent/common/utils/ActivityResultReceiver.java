/*
 * Callback that receives an activity result together with the activity that asked for it.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Takes the result of an activity that was started for result from the given activity.
 */
public interface ActivityResultReceiver {
    void onActivityResult(Context activity, int requestCode, int resultCode, Intent data);
}
