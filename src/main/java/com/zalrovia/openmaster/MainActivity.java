/*
 * Hosts the two-tab file page as this activity's content and routes the activity's events into it.
 * onCreate initializes the shared components, loads the saved list state and builds the page.
 * Building the page leads its adapter to call onPageReady, which registers the page with the
 * page-state, storage, app and download managers and starts the startup task. onDestroy removes
 * those same registrations. The back key goes to the page first, and only an unconsumed press
 * counts toward the double-press exit. The menu key toggles the page's popup menu on key up.
 * onStop saves the sd-card list state that onCreate loads.
 */
package com.zalrovia.openmaster;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.mtt.QbActivityBase;
import com.zalrovia.openmaster.base.ui.FileMainPage;
import com.zalrovia.openmaster.base.ui.PageReadyListener;
import com.zalrovia.openmaster.base.ui.list.ListHelper;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdCardFileAdapter;
import com.zalrovia.openmaster.module.stat.StatReporter;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.memory.MemoryManager;
import com.tencent.mtt.base.utils.ActivityResultHelper;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.uifw2.base.ui.widget.Toaster;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

/**
 * The main activity of the app.
 * 
 */
public class MainActivity extends QbActivityBase implements PageReadyListener {
    /**
     * Created in onCreate. onConfigurationChanged and onStop check it for null, but the other
     * handlers use it as if it always exists.
     */
    private FileMainPage fileMainPage;
    /**
     * Set on menu key down and cleared on key up, so a menu key-up only toggles the popup when
     * this activity also saw the matching down.
     */
    private boolean menuKeyPressed = false;
    /**
     * Back presses counted toward the double-press exit. It is reset when more than 2000 ms pass
     * since lastBackPressTime.
     */
    private int backPressCount = 0;
    private long lastBackPressTime = 0;

    /**
     * Starts at 0, so the first configuration change that reports any other orientation value
     * triggers a resize.
     */
    private int lastOrientation;

    /**
     * Sets FLAG_NEEDS_MENU_KEY on the window if the platform defines it.
     **/
    private void enableMenuKey() {
        final String flagName = "FLAG_NEEDS_MENU_KEY";
        try {
            // getField throws NoSuchFieldException where the constant is absent. Both exceptions
            // are swallowed, which leaves the window flags unchanged. getInt(null) reads the
            // static field's value.
            Field field = WindowManager.LayoutParams.class.getField(flagName);
            getWindow().addFlags(field.getInt(null));

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void handleBackPress() {
        long now = System.currentTimeMillis();
        // With presses at 0 ms and 1500 ms, the count goes 1 then 2 and the activity finishes.
        // With presses at 0 ms and 2500 ms, the count is reset, so it is 1 again and only the
        // toast repeats. A gap of exactly 2000 ms still counts as a quick second press.
        if (now - lastBackPressTime > 2000) {
            // A click not in 2 seconds
            backPressCount = 0;
        }
        ++backPressCount;
        lastBackPressTime = now;

        if (backPressCount == 1) {
            Toaster.show(this,
                    MttResources.getString(R.string.home_exit_confirm), 0);
        }

        if (backPressCount == 2) {
            releaseResources();
            finish();
        }
    }

    private void releaseResources() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 42 goes to the shared result helper with the returned data, and 201 goes to
        // the list helper. Any other code is ignored after the super call.
        switch (requestCode) {
            case 42:
                ActivityResultHelper.getInstance().handleResult(this, data);
                break;
            case 201:
                ListHelper.handleActivityResult(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change resizes the page. The height passed excludes the status bar.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;
            if (fileMainPage != null) {
                int screenwidth = ScreenUtils.getScreenWidth(this);
                int screenheight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);
                fileMainPage.onScreenSizeChanged(screenwidth, screenheight);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared components are initialized before the list state is loaded and before the page
        // that reads from them is built.
        AppComponents.getInstance().init();

        // load the saved list state.
        AppComponents.getListStateStore(this).load();
        // This activity is passed as the PageReadyListener, so the page's adapter calls back into
        // onPageReady once the tabs are built.
        fileMainPage = new FileMainPage(this, this);
        this.setContentView(fileMainPage);
        enableMenuKey();
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Brought to the front again, the page shows the tab last chosen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the tab persisted by the page's onPageSelected, so the page reopens on the tab
        // last chosen.
        fileMainPage.getPager().setCurrentItem(AppComponents.getSettings(this).getLastTab());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The page's views are released first. The page is then removed from every manager it was
        // added to in onPageReady.
        fileMainPage.releaseViews();

        AppComponents.getStorageManager(this).removeListener(fileMainPage);
        AppComponents.getPageStateManager(this).removeListener(fileMainPage);
        AppComponents.getPageStateManager(this).stop();

        AppComponents.getAppManager(this).removeListener(fileMainPage);
        AppComponents.getDownloadManager(this).removeListener(fileMainPage);
        // Both calls use the application context, so they are not tied to this activity after it
        // is destroyed.
        AppComponents.getCacheCleaner(this).start(getApplicationContext());
        AppComponents.getStorageManager(getApplicationContext()).shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and back are always reported as handled, so the system's default back action
        // (finishing the activity) never runs here. Only the double-press logic can finish it.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            menuKeyPressed = true;
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page consumes back when it can navigate or leave an edit or selection mode. Only
            // a press it does not consume counts toward exit.
            if (!fileMainPage.handleBackPressed()) {
                handleBackPress();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A menu key-up without a preceding down here goes to the default handling instead.
        if (keyCode == KeyEvent.KEYCODE_MENU && menuKeyPressed) {
            fileMainPage.togglePopupMenu();
            menuKeyPressed = false;
            handled = true;

            StatReporter.trackEvent(
                    this, "MenuTypeClick", 1);

        } else {
            handled = super.onKeyUp(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MemoryManager.getInstance().onLowMemory();
    }

    @Override
    public void onPageReady() {
        // The page is registered with all four managers before the page-state refresh is
        // requested, so it is already a listener when that refresh runs.
        AppComponents.getPageStateManager(this).addListener(fileMainPage);
        AppComponents.getStorageManager(this).addListener(fileMainPage);
        AppComponents.getAppManager(this).addListener(fileMainPage);
        AppComponents.getDownloadManager(this).addListener(fileMainPage);
        AppComponents.getPageStateManager(this).refresh();

        // Started with the application context, after the listeners are in place.
        StartupTask initializer = new StartupTask(getApplicationContext());
        initializer.start();
    }

    // //////////////////////////////////////////////////////////
    // Activity Lifecycle START
    // //////////////////////////////////////////////////////////

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first one after onCreate, so both tabs reload their
        // data whenever the activity returns to the front.
        fileMainPage.refreshAll();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (fileMainPage != null) {

            // The cast assumes the sd-card list's adapter is an SdCardFileAdapter. The saved state
            // is what onCreate loads on the next launch.
            SdCardFileAdapter sdcardAdapter = (SdCardFileAdapter) fileMainPage
                    .getSDCardFileListView().getFileAdapter();
            if (sdcardAdapter != null) {
                // save the current list state.
                AppComponents.getListStateStore(this).save(
                        sdcardAdapter.getListState());
            }
        }
    }

    // //////////////////////////////////////////////////////////
    // Activity Lifecycle END
    // //////////////////////////////////////////////////////////

}
