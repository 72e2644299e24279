package com.zalrovia.openmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionActivity;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    private static FunctionActivity openDetail(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionActivity.class);
        intent.putExtra("windowId", FunctionActivity.WINDOW_APP_DETAIL);
        intent.putExtra("normalPageParams", new FilePageParam());
        intent.putExtra("packageName", packageName);
        FunctionActivity page = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void installedAppShowsItsDetailsAndFoldersAndOpens() {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "org.example.notes";
        pkg.versionName = "2.1";
        pkg.versionCode = 21;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg.packageName;
        launcher.activityInfo.name = "org.example.notes.MainActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg.packageName),
                launcher);
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data/org.example.notes");
        data.mkdirs();

        FunctionActivity page = openDetail(pkg.packageName);
        View decor = page.getWindow().getDecorView();
        assertEquals("App details", String.valueOf(page.getTitle()));
        assertNotNull(StartTest.findText(decor, "Notes"));
        assertNotNull(StartTest.findText(decor, "org.example.notes"));
        assertNotNull(StartTest.findText(decor, "2.1 (21)"));
        assertNotNull(StartTest.findText(decor, data.getAbsolutePath()));

        page.findViewById(R.id.app_details_open).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("org.example.notes.MainActivity", open.getComponent().getClassName());

        page.findViewById(R.id.app_details_detaillink).performClick();
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:org.example.notes", details.getDataString());
    }

    @Test
    public void appSizeIsShownOnceTheStatsArrive() throws Exception {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "org.example.notes";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "codeBytes", 5000000L);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg.packageName, Process.myUserHandle(), stats);

        View decor = openDetail(pkg.packageName).getWindow().getDecorView();
        String label = "App size：(" + Formatter.formatFileSize(RuntimeEnvironment.getApplication(), 5000000L) + ")";
        for (int i = 0; i < 500 && StartTest.findText(decor, label) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(StartTest.findText(decor, label));
    }

    @Test
    public void appThatIsNoLongerInstalledIsReportedAndOkClosesThePage() {
        FunctionActivity page = openDetail("org.example.gone");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(StartTest.findText(dialog.getWindow().getDecorView(), "This app has been uninstalled"));
        StartTest.findText(dialog.getWindow().getDecorView(), "OK").performClick();
        assertTrue(page.isFinishing());
    }
}
