/*
 * Turns a file into a uri that another app can open. Below API 24 it is a plain file uri. From API
 * 24 it is a content uri of this provider under the authority "<package>.fileprovider", which has
 * to match the provider's manifest entry.
 */
package com.tencent.mtt.browser.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.tencent.mtt.ContextHolder;

import java.io.File;

/**
 * Hands files to other apps (an installer, a viewer): from Android 7 a file is passed as a
 * content uri of this provider, before that as a file uri.
 */
public class FileProvider extends android.support.v4.content.FileProvider {

    public static Uri fromFile(File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        Context context = ContextHolder.getAppContext();
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri parse(String path) {
        return fromFile(new File(path));
    }
}
