// Stands in for the hot-patch SDK's file helper: the folder that would hold the patches, in the
// app's own files.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

public class SharePatchFileUtil {
    public static File getPatchDirectory(Context context) {
        return new File(context.getFilesDir(), "patch");
    }
}
