/*
 * Finds the launcher and queries its favorites provider to learn whether shortcuts exist, and asks
 * for the app's shortcut to be pinned. isShortcutExists tries the default launcher first and then
 * the first installed one. It maps that launcher to the favorites URI of its settings provider and
 * queries it once per title. firstBootShortCutCreate uses that answer to decide whether
 * createShortCut runs. The launch intent it pins carries the extras the app's entry point reads.
 */
package com.tencent.mtt.browser.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.intent.facade.IShortcutInstallerService;

import java.util.List;

/**
 * The home screen's launcher: which one it is, and the shortcuts its favorites provider holds.
 */
public class ShortcutInstaller implements IShortcutInstallerService {
    private static final String TAG = "ShortcutInstaller";
    /**
     * The position value sent with shortcuts made at first boot.
     */
    private static final int FROM_FIRST_BOOT = 0;
    private static ShortcutInstaller instance = null;

    public static synchronized ShortcutInstaller getInstance() {
        if (instance == null) {
            instance = new ShortcutInstaller();
        }
        return instance;
    }

    /**
     * The intent that launchers answer, used by both launcher lookups.
     */
    private static Intent homeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        return intent;
    }

    /**
     * The package of the default launcher, or null when none is set (the system asks each time).
     */
    public static String getCurrentLauncherName(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        // With no default set, resolution returns the system chooser, whose package is "android",
        // so that case counts as no launcher.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * The package of the first launcher installed, or null when there is none.
     */
    public static String queryLauncherName(Context context) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(homeIntent(), 0);
        // Takes the first launcher in the order the package manager reports them, skipping the
        // system's own entry.
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null && !"android".equals(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    /**
     * The favorites table of the launcher's settings provider, or null when the launcher has none.
     */
    public static Uri getLauncherContentUri(Context context, String launcherName) {
        if (launcherName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(launcherName, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // The first provider whose authority ends in ".settings" is taken as the
                    // launcher's settings provider. Its favorites table is where the launcher's
                    // shortcuts are queried.
                    if (provider.authority != null && provider.authority.endsWith(".settings")) {
                        return Uri.parse("content://" + provider.authority + "/favorites?notify=true");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged, and the method returns null as if the launcher had no
            // provider.
            logLauncherIssue(launcherName, " not installed");
        }
        return null;
    }

    public static void logLauncherIssue(String launcherName, String issue) {
        Log.w(TAG, "launcher " + launcherName + issue);
    }

    /**
     * For each title, whether the launcher holds a shortcut of that title; null when the launcher
     * cannot be read.
     */
    public boolean[] isShortcutExists(String[] titles) {
        Context context = ContextHolder.getAppContext();
        String launcherName = getCurrentLauncherName(context);
        // When no default launcher is set, the method falls back to any installed launcher.
        if (launcherName == null) {
            launcherName = queryLauncherName(context);
        }
        Uri uri = getLauncherContentUri(context, launcherName);
        if (uri == null) {
            return null;
        }
        boolean[] exists = new boolean[titles.length];
        for (int i = 0; i < titles.length; i++) {
            Cursor cursor = null;
            try {
                // One query per title, matching the title exactly. A title counts as present when
                // at least one row comes back.
                cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?", new String[] { titles[i] }, null);
                exists[i] = cursor != null && cursor.getCount() > 0;
            } catch (Exception e) {
                logLauncherIssue(launcherName, " cannot be read: " + e);
                // A single failed query discards the answers already gathered, so callers get
                // either a full result or null.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return exists;
    }

    @Override
    public void firstBootShortCutCreate() {
        Context context = ContextHolder.getAppContext();
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        boolean[] exists = isShortcutExists(new String[] { title });
        // A null result means the launcher could not be read. Like a missing shortcut, it leads to
        // a new one being made, so an unreadable launcher may get a duplicate.
        if (exists == null || !exists[0]) {
            createShortCut(FROM_FIRST_BOOT);
        }
    }

    /**
     * Asks the launcher to pin the app's shortcut, which starts the app the way its launcher icon
     * does; from rides along in the shortcut's intent.
     */
    @Override
    public void createShortCut(int from) {
        Context context = ContextHolder.getAppContext();
        PackageManager pm = context.getPackageManager();
        // Without a launch intent there is nothing to pin, so the method logs and returns.
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            logLauncherIssue(getCurrentLauncherName(context), " has no start for this app");
            return;
        }
        intent.putExtra("ChannelID", "shotcut");
        // The position is stored as a string, so the code receiving the intent must read it as a
        // string.
        intent.putExtra("PosID", String.valueOf(from));
        Drawable icon = context.getApplicationInfo().loadIcon(pm);
        // An icon with no intrinsic size reports -1, and a bitmap needs at least 1 by 1 pixels, so
        // each side is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        String title = context.getApplicationInfo().loadLabel(pm).toString();
        // The intent's URI form and the intent itself are both passed along with the title and the
        // rendered icon.
        ShortcutCompat.addPinnedShortcut(context, title, intent.toUri(0), bitmap, intent);
    }
}
