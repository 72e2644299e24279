/*
 * Checks for and creates pinned launcher shortcuts on platform level O and above, reaching the
 * shortcut service and ShortcutInfo through reflection helpers. hasPinnedShortcut and
 * addPinnedShortcut both scan the pinned list and match a shortcut by its short label text.
 * addPinnedShortcut either asks the system to pin a new shortcut, with a broadcast to
 * ShortcutOSuccessReceiver as the result callback, or updates the one already pinned under that
 * label. Exceptions are swallowed, and both callers see false on failure.
 */
package com.tencent.mtt.browser.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.tencent.common.utils.ReflectionUtils;
import com.tencent.mtt.log.useraction.reflection.ClassResolver;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShortcutCompat {
    /**
     * Explicit intent to ShortcutOSuccessReceiver with title and url extras; addPinnedShortcut
     * wraps it in a broadcast PendingIntent whose sender the system fires when the pin request
     * succeeds.
     */
    private static Intent buildSuccessIntent(Context context, String title, String url) {
        Intent i = new Intent(context, ShortcutOSuccessReceiver.class);
        i.putExtra("title", title);
        i.putExtra("url", url);

        return i;
    }

    /**
     * 调用 方法 无参数
     */
    public static Object invokeMethodNoArgs(Object obj, String methodName) {
        // Class.getMethod treats a null parameter-type array as empty, so this only finds a public
        // method taking no arguments.
        return invokeMethodWithArgs(obj, methodName, null);
    }

    /**
     * 调用 方法 带参数
     */
    public static Object invokeMethodWithArgs(Object obj, String methodName,
                Class<?>[] paramTypes, Object... args) {

        Object obs = null;
        if (obj != null) {
            try {
                // getMethod searches public methods, inherited ones included; a missing method, a
                // throwing target, a null args array (args.length throws inside the try) or a void
                // method all yield null, and so does a null obj.
                Method declaredMethod = obj.getClass().getMethod(methodName, paramTypes);
                declaredMethod.setAccessible(true);// 允许修改反射属性
                if (args.length == 0)
                    obs = declaredMethod.invoke(obj);
                else
                    obs = declaredMethod.invoke(obj, args);
            } catch (Throwable e) {

            }
        }
        return obs;
    }

    public static boolean hasPinnedShortcut(Context context, final String name) {
        // Below O the pinned-shortcut API is absent, so the answer is false without touching the
        // system service.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        try {
            // The service name comes from Context.SHORTCUT_SERVICE, read by reflection.
            List pinnedShortcuts = (List) ReflectionUtils.invokeInstance(
                    context.getSystemService(
                            (String) ReflectionUtils.getStaticField(
                                    "android.content.Context", "SHORTCUT_SERVICE")),
                    "getPinnedShortcuts");

            Object existingShortcut = null;

            // On a non-empty list the loop stops at the first shortcut whose short label equals
            // name exactly; a null name throws in equals and the catch turns it into false.
            if (!(Boolean) ReflectionUtils.invokeInstance(pinnedShortcuts, "isEmpty")) {
                Iterator iterator = pinnedShortcuts.iterator();
                while (iterator.hasNext()) {
                    Object shortcut = iterator.next();
                    CharSequence shortLabel = (CharSequence) ReflectionUtils.invokeInstance(
                            shortcut, "getShortLabel");
                    if ((shortLabel != null) && (name.equals(shortLabel.toString()))) {
                        existingShortcut = shortcut;
                        break;
                    }
                }
            }

            return existingShortcut != null;

        } catch (Exception e) {
        }
        return false;
    }

    public static boolean addPinnedShortcut(Context context, String title, String url, final Bitmap iconBit, Intent intent) {
        try {
            // Below O nothing is attempted and the method falls through to return false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Object shortcutManager = context.getSystemService(
                        (String) ReflectionUtils.getStaticField(
                            "android.content.Context", "SHORTCUT_SERVICE"));

                Object existingShortcut = null;
                List pinnedShortcuts = (List) ReflectionUtils.invokeInstance(
                    shortcutManager, "getPinnedShortcuts");
                // Same label scan as hasPinnedShortcut, matching on title.
                if (!(Boolean) ReflectionUtils.invokeInstance(pinnedShortcuts, "isEmpty")) {
                    Iterator iterator = pinnedShortcuts.iterator();
                    while (iterator.hasNext()) {
                        Object shortcut = iterator.next();
                        CharSequence shortLabel = (CharSequence) ReflectionUtils.invokeInstance(
                            shortcut, "getShortLabel");
                        if ((shortLabel != null) && (title.equals(shortLabel.toString()))) {
                            existingShortcut = shortcut;
                            break;
                        }
                    }
                }

                // A new shortcut takes title as its id; a matched one keeps its existing id, so
                // updateShortcuts below replaces it instead of adding another. Example: a pinned
                // shortcut labelled "News" with id "n1" gets a builder created with "n1".
                Object shortcutInfoBuilder = ReflectionUtils.newInstance("android.content.pm.ShortcutInfo$Builder",
                    new Class[] { Context.class, String.class }, context,
                    null == existingShortcut ? title : ReflectionUtils.invokeInstance(existingShortcut, "getId"));

                ReflectionUtils.invokeInstance(shortcutInfoBuilder, "setShortLabel",
                    new Class[] { CharSequence.class }, title);

                ReflectionUtils.invokeInstance(shortcutInfoBuilder, "setIntent",
                    new Class[] { Intent.class }, intent);

                ReflectionUtils.invokeInstance(shortcutInfoBuilder, "setIcon",
                    new Class[] { Icon.class }, Icon.createWithBitmap(iconBit));

                // build goes through invokeMethodNoArgs, so a failure there gives null instead of
                // an exception.
                Object shortcutInfo = invokeMethodNoArgs(shortcutInfoBuilder, "build");

                // Pinning is requested only for a shortcut not already pinned, and only when the
                // service reports pin requests as supported.
                if (existingShortcut == null) {
                    boolean pinSupported = (Boolean)ReflectionUtils.invokeInstance(
                        shortcutManager, "isRequestPinShortcutSupported");
                    if (pinSupported) {
                        // Request code 0 means later calls share one PendingIntent; each call replaces its extras.
                        PendingIntent callback = PendingIntent.getBroadcast(context, 0, buildSuccessIntent(context, title, url),
                                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        // 请求结果不作为返回值
                        ((Boolean) ReflectionUtils.invokeInstance(
                            shortcutManager, "requestPinShortcut",
                            new Class[] {ClassResolver.resolve("android.content.pm.ShortcutInfo"),
                                IntentSender.class}, shortcutInfo, callback.getIntentSender())).booleanValue();
                    }
                } else {
                    ((Boolean) ReflectionUtils.invokeInstance(
                        shortcutManager, "updateShortcuts", new Class[] {List.class},
                        Arrays.asList(shortcutInfo))).booleanValue();
                }
            }
        } catch (Exception e) {
        }
        // Every path ends here, whether the pin request or update ran, failed or was skipped, so
        // the result never reports success.
        return false;
    }

}
