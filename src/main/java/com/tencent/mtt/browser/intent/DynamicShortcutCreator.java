package com.tencent.mtt.browser.intent;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.businesscenter.facade.IHostService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import qb.externalentrance.R;

public class DynamicShortcutCreator {

    /**
     * The three intents share action, package, flag value and the internal_back, ChannelID and
     * loginType extras; only the data address differs, plus a PosID extra on the camera one.
     */
    public static void createDefaultShortcuts(ClassLoader cl) {
        Intent intentScan = new Intent();
        intentScan.setAction("com.tencent.QQBrowser.action.VIEW");
        intentScan.setData(Uri.parse("qb://search"));
        intentScan.setPackage(IHostService.sPkgName);
        intentScan.putExtra("internal_back", true);
        intentScan.putExtra("ChannelID", "shotcut");
        intentScan.putExtra("loginType", 10);
        intentScan.setFlags(270532608);
        // The first argument is the id the system stores the shortcut under; the same text is
        // passed as short and long label.
        ShortcutItem m_shortcutSearch = new ShortcutItem("search_short_cut",
                "快速搜索", "快速搜索", R.drawable.shortcut_search, intentScan);
        Intent intentBookmark = new Intent();
        intentBookmark.setAction("com.tencent.QQBrowser.action.VIEW");
        intentBookmark.setData(Uri.parse("qb://bookmark"));
        intentBookmark.setPackage(IHostService.sPkgName);
        intentBookmark.putExtra("internal_back", true);
        intentBookmark.putExtra("ChannelID", "shotcut");
        intentBookmark.setFlags(270532608);
        intentBookmark.putExtra("loginType", 10);
        ShortcutItem m_shortcutBookmark = new ShortcutItem("history_short_cut",
                "查看书签", "查看书签", R.drawable.shortcut_bookmark,
                intentBookmark);
        Intent intentCamera = new Intent();
        intentCamera.setAction("com.tencent.QQBrowser.action.VIEW");
        intentCamera.setData(Uri.parse("qb://camera"));
        intentCamera.putExtra("internal_back", true);
        intentCamera.putExtra("ChannelID", "shotcut");
        intentCamera.putExtra("PosID", "5");
        intentCamera.putExtra("loginType", 10);
        intentCamera.setFlags(270532608);
        intentCamera.setPackage(IHostService.sPkgName);
        ShortcutItem m_shortcutCamera = new ShortcutItem("scan_short_cut",
                "识你所见", "识你所见", R.drawable.shortcut_scan, intentCamera);

        // The array order is the order in which the built ShortcutInfo objects are added to the
        // list given to the system.
        publishShortcuts(cl, new ShortcutItem[] { m_shortcutSearch,
                m_shortcutBookmark, m_shortcutCamera });
    }

    @TargetApi(23)
    private static void publishShortcuts(ClassLoader cl,
                                         ShortcutItem... shortcutItems) {
        // When the system has no service under the name "shortcut", getSystemService returns null
        // and nothing is published.
        Object shortcutManager = ContextHolder.getAppContext()
                .getSystemService("shortcut");

        if (shortcutManager != null) {
            // Joined into ShortcutInfo$Builder, the binary name loadClass expects for a nested
            // class.
            String shortCutInfoClzName = "android.content.pm"
                    + ".ShortcutInfo";
            shortCutInfoClzName += "$Builder";

            Class shortCutInfoClz = null;
            List shortCutInfos = new ArrayList();
            try {
                for (ShortcutItem shortcutItem : shortcutItems) {
                    // Loaded from cl for each item; a loader that cannot see the class throws
                    // ClassNotFoundException, and then nothing at all is published.
                    shortCutInfoClz = cl.loadClass(shortCutInfoClzName);

                    Constructor constructor = shortCutInfoClz
                            .getConstructor(Context.class, String.class);
                    // The builder takes the application context and the item's id, so ids from
                    // createDefaultShortcuts become the shortcut keys.
                    Object shortCutInfoBuilder = constructor.newInstance(
                            ContextHolder.getAppContext(),
                            shortcutItem.shortcutId);

                    Class shortCutInfoBuilderClz = shortCutInfoBuilder
                            .getClass();

                    Method setShortLabelMethod = shortCutInfoBuilderClz
                            .getMethod("setShortLabel",
                                    new Class[] { CharSequence.class });
                    setShortLabelMethod.invoke(shortCutInfoBuilder,
                            new Object[] { shortcutItem.shortLabel });

                    Method setLongLabelMethod = shortCutInfoBuilderClz
                            .getMethod("setLongLabel",
                                    new Class[] { CharSequence.class });
                    setLongLabelMethod.invoke(shortCutInfoBuilder,
                            new Object[] { shortcutItem.longLabel });

                    Method setIconMethod = shortCutInfoBuilderClz.getMethod(
                            "setIcon", new Class[] { Icon.class });
                    setIconMethod.invoke(shortCutInfoBuilder, new Object[] {
                            Icon.createWithResource(ContextHolder
                                    .getAppContext(), shortcutItem.iconResId) });

                    Method setIntentMethod = shortCutInfoBuilderClz
                            .getMethod("setIntent",
                                    new Class[] { Intent.class });
                    setIntentMethod.invoke(shortCutInfoBuilder,
                            new Object[] { shortcutItem.intent });

                    Method buildMethod = shortCutInfoBuilderClz
                            .getMethod("build", new Class[0]);
                    // build() returns the ShortcutInfo, kept as a raw Object in the untyped list.
                    shortCutInfos.add(buildMethod.invoke(shortCutInfoBuilder,
                            new Object[0]));
                }

                // Removal runs only after every item has built; a failure while building leaves
                // the existing dynamic shortcuts as they were, while a failure in
                // setDynamicShortcuts after this removal leaves none.
                Method removeAllDynamicShortcutsMethod = shortcutManager
                        .getClass()
                        .getMethod("removeAllDynamicShortcuts", new Class[0]);
                removeAllDynamicShortcutsMethod.invoke(shortcutManager,
                        new Object[0]);

                Method setDynamicShortcutsMethod = shortcutManager.getClass()
                        .getMethod("setDynamicShortcuts",
                                new Class[] { List.class });
                setDynamicShortcutsMethod.invoke(shortcutManager,
                        new Object[] { shortCutInfos });
            } catch (NoSuchMethodException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (Exception e) {
            }
        }
    }
    /**
     * Holder for the five values publishShortcuts reads; the constructor sets every field once.
     */
    private static class ShortcutItem
    {
        public String shortcutId;
        public String shortLabel;
        public String longLabel;
        public int iconResId;
        public Intent intent;

        public ShortcutItem(String shortcutId, String shortLabel, String longLabel, int iconResId, Intent intent)
        {
            this.shortcutId = shortcutId;
            this.shortLabel = shortLabel;
            this.longLabel = longLabel;
            this.iconResId = iconResId;
            this.intent = intent;
        }
    }
}
