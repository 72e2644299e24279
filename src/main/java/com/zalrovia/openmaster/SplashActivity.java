/*
 * Launch screen that runs a one-time shortcut migration on every start and then decides whether to
 * forward to MainActivity. On the channel whose name matches the cpp_channel resource, and only
 * until the privacy policy is accepted, it shows a dialog that cannot be cancelled and leaves the
 * next step to the dialog's click listener. In every other case it opens MainActivity and finishes
 * at once. The shortcut methods do their work by broadcasting launcher install and uninstall
 * intents.
 */
package com.zalrovia.openmaster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.mtt.QbActivityBase;
import com.zalrovia.openmaster.config.PrefFlags;
import com.zalrovia.openmaster.setting.AppSettings;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ChannelUtils;
import com.tencent.mtt.uifw2.base.ui.dialog.BaseDialog;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;

public class SplashActivity extends QbActivityBase {

    /**
     * Wall-clock launch time in milliseconds, written in onCreate and readable from anywhere as a
     * static.
     */
    public static long stime;

    /**
     * Neither a touch outside the dialog nor the back key dismisses it, so the only way forward is
     * through its buttons. The listener receives this activity, the dialog and the settings.
     */
    private void showUpdateDialog() {
        AppSettings prefs = AppComponents.getSettings(getApplicationContext());

        DialogBuilder dlgB = new DialogBuilder(this);
        dlgB.setTitle(MttResources.getString(R.string.dialog_title));
        dlgB.setMessage(MttResources.getString(R.string.privacy_policy_all));
        dlgB.setPositiveButton(MttResources.getString(R.string.privacy_agree));
        dlgB.setNegativeButton(MttResources.getString(R.string.privacy_disagree));
        dlgB.applyButtons();
        BaseDialog pd = dlgB.create();
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        dlgB.setOnButtonClickListener(new DialogClickListener(this, pd, 
                prefs));
        pd.show();
    }

    final void goToMain() {
        // finish() removes the splash from the back stack, so backing out of MainActivity does not
        // return here.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void migrateShortcuts() {
        AppSettings appPreferences =
                AppComponents.getSettings(getApplicationContext());

        boolean addShortcut = false;

        // Saved version 1090 becomes 1099 and, since it is below 1093, the shortcut is deleted and
        // recreated. Saved version 1095 becomes 1099 with no shortcut change. A version of 1099 or
        // higher skips this block. If either shortcut call throws, addShortcut drops back to false
        // so the flag check below can try again.
        int savedVersion = appPreferences.getSavedVersion();
        if (savedVersion < 1099) {
            appPreferences.setSavedVersion(1099);

            if (savedVersion < 1093) {
                addShortcut = true;
                try {
                    deleteShortCut();
                    createShortCut();
                } catch (Exception e) {
                    addShortcut = false;
                    e.printStackTrace();
                }
            }
        }

        PrefFlags prefFlags = AppComponents.getPrefFlags(getApplicationContext());
        // When flag 1 is set, a shortcut is created unless the block above just did so. Flags 1
        // and 128 are then cleared, so this runs once per setting of the flag.
        if (prefFlags.hasFlag(1)) {
            if (!addShortcut) {
                createShortCut();
            }
            
            prefFlags.clearFlag(1);
            prefFlags.clearFlag(128);
        }

    }

    public void createShortCut() {
        Intent intent = new Intent();

        // The shortcut is requested by broadcasting the launcher's install action. The extra
        // "duplicate" set to false asks the launcher not to add a second copy.
        String action = "com.android.launcher.action.INSTALL_SHORTCUT";
        intent.setAction(action);

        // 不允许重复创建
        intent.putExtra("duplicate", false);

        // 快捷方式名称
        intent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, getResources()
                .getString(R.string.app_name));

        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.drawable.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        // The shortcut launches this splash activity in a new task, or brings an existing task to
        // the front.
        Intent startActivityIntent = new Intent(Intent.ACTION_MAIN);
        startActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivityIntent.setClass(getApplicationContext(), SplashActivity.class);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startActivityIntent);

        sendBroadcast(intent);
    }

    public void deleteShortCut() {
        // Removal is requested through the launcher's uninstall action with the same name, icon
        // and flags as creation. The target intent here names MainActivity, whereas createShortCut
        // targets SplashActivity.
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(
                R.string.app_name));
        Intent acivityItent = new Intent(Intent.ACTION_MAIN);
        acivityItent.addCategory(Intent.CATEGORY_LAUNCHER);
        acivityItent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        acivityItent.setClass(getApplicationContext(), MainActivity.class);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, acivityItent);
        // 获取当前应用的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.drawable.icon);
        // 设置快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        sendBroadcast(shortcut);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stime = System.currentTimeMillis();

        // Migration runs before the branch, so it happens on every launch whether the dialog is
        // shown or not.
        migrateShortcuts();

        // The channel comparison below ignores case.
        String strChannel = ChannelUtils.getChannel(this);
        String cppchannel = MttResources.getString(R.string.cpp_channel);
        boolean bPolicyAccepted =
                AppComponents.getSettings(getApplicationContext())
                        .isPolicyAccepted();

        // The dialog appears only on the channel matching cpp_channel and only until the policy
        // is accepted. Every other case goes straight to MainActivity.
        if (cppchannel.equalsIgnoreCase(strChannel) && !bPolicyAccepted) {
            showUpdateDialog();
        } else {
            goToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
