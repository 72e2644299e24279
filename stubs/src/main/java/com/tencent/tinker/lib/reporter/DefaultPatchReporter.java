// Stands in for the hot-patch SDK's default patch reporter, which the SDK tells of each patch
// it applies; there is no hot-patch SDK here, so no patch is applied and nothing is told.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.service.PatchResult;

public class DefaultPatchReporter {
    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    public void onPatchServiceStart(Intent intent) {
    }

    public void onPatchResult(PatchResult result) {
    }
}
