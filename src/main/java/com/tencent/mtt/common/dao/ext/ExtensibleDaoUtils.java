/*
 * Derives a database schema version for a category from the schema versions of the DAO extensions
 * registered for it. Per-extension versions are persisted in one preference string of the form
 * "canonicalName=version;". schemaVersion loads the stored versions, computes the total and caches
 * both per category. onUpgrade and onOpen need that cache and throw without it: onUpgrade calls
 * each extension whose stored version differs from its current one, and onOpen records the current
 * versions. onClose drops the cache.
 */
package com.tencent.mtt.common.dao.ext;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.basesupport.setting.IPrefSetting;
import com.tencent.common.manifest.AppManifest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ExtensibleDaoUtils {

    public static final String DEFAULT_CATAGORY = "default";
    public static final String DEFAULT_NAME = "database";

    private static final String TAG = "ExtensibleDaoUtils";
    /**
     * Cached total version per category, filled by schemaVersion and cleared by onClose.
     */
    private static final HashMap<String, Integer> sVersions = new HashMap<String, Integer>();
    /**
     * Per category, canonical extension class name to its stored version; onUpgrade reads this map
     * and onOpen updates it in place.
     */
    private static final HashMap<String, HashMap<String, Integer>> sVersionDetails = new HashMap<String, HashMap<String, Integer>>();

    private static final String KEY_SCHEMAVERSION = "ExtensibleDaoUtils.schemaVersion";

    /**
     * Merges stored versions with the current ones, keeping the larger and clamping negatives to
     * 0, then sums 1 + version per entry. Example: stored {A=2}, current A=3 and new B=0 gives
     * {A=3, B=0}, total 4 + 1 = 5. The caller's map is left unchanged, and stored entries for
     * extensions no longer found still count.
     */
    static int accVersions(HashMap<String, Integer> versionDetails, IDaoExtension[] exts) {
        int versionTotal = 0;
        final HashMap<String, Integer> accumulatedVersionDetails = new HashMap<String, Integer>();
        accumulatedVersionDetails.putAll(versionDetails);
        for(IDaoExtension ext : exts) {
            String className = ext.getClass().getCanonicalName();
            Integer bookedVersion = accumulatedVersionDetails.get(className);
            int currentVersion = Math.max(0, ext.schemaVersion());
            // A new extension or a raised version changes the booked value; a lowered current
            // version is ignored.
            if (bookedVersion == null || bookedVersion < currentVersion) {
                bookedVersion = currentVersion;
                accumulatedVersionDetails.put(className, bookedVersion);
            }
        }
        for(Integer version : accumulatedVersionDetails.values()) {
            // The extra 1 makes an extension at version 0 still add to the total.
            versionTotal += 1 + version;
        }
        return versionTotal;
    }

    public static IDaoExtension[] getExts(String catagory) {
        if (TextUtils.isEmpty(catagory)) {
            throw new IllegalArgumentException("catagory must not be empty");
        }

        IDaoExtension [] exts = AppManifest.getInstance().queryExtensions(IDaoExtension.class, catagory);
        return exts;
    }

    /**
     * Prefers the single-string format; if it is absent or empty, it reads the older per-extension
     * keys and rewrites them in the single-string form. The result is never null.
     */
    static HashMap<String, Integer> loadVersions(IPrefSetting settings, String catagory, IDaoExtension[] exts) {
        HashMap<String, Integer> versionDetails = loadVersions78(settings);
        if (versionDetails == null || versionDetails.isEmpty()) {
            versionDetails = loadVersions77(settings, catagory, exts);
            if (versionDetails != null) {
                saveVersions(settings, versionDetails);
            } else {
                versionDetails = new HashMap<String, Integer>();
            }
        }
        return versionDetails ;
    }

    static HashMap<String, Integer> loadVersions77(IPrefSetting settings, String catagory, IDaoExtension[] exts) {
        HashMap<String, Integer> versionDetails = new HashMap<String, Integer>();
        for(IDaoExtension ext : exts ) {
            // With category "default" and class Foo, the key finally read is
            // "ExtensibleDaoUtils.schemaVersion.ExtensibleDaoUtils.schemaVersion.default.Foo",
            // because the prefix is added again below.
            String key = "ExtensibleDaoUtils.schemaVersion." + catagory + "." + ext.getClass().getSimpleName();
            int latestVersion = settings.getInt(KEY_SCHEMAVERSION + "." + key, -1);
            // -1 marks a missing key, so that extension is left out. The entry is read by simple
            // name but stored by canonical name.
            if (latestVersion >= 0) {
                versionDetails.put(ext.getClass().getCanonicalName(), latestVersion);
            }
        }
        return versionDetails;
    }

    static HashMap<String, Integer> loadVersions78(IPrefSetting settings) {
        HashMap<String, Integer> versionDetails;
        String versionsStr = settings.getString(KEY_SCHEMAVERSION, "");
        if (TextUtils.isEmpty(versionsStr)) {
            versionDetails = null;
        } else {
            versionDetails = new HashMap<String, Integer>();
            // Example: "a.B=3;c.D=x;" yields a.B=3 and c.D=0. An item without '=' is skipped.
            String [] items = versionsStr.split(";");
            for (String item : items) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                int partitionIndex = item.indexOf('=');
                if (partitionIndex >= 0 && partitionIndex < item.length()) {
                    String key = item.substring(0, partitionIndex);
                    String val = item.substring(partitionIndex + 1);
                    int versionVal = 0;
                    try {
                        // An unparsable value leaves versionVal at 0, so that entry is kept as 0;
                        // only negative numbers are dropped below.
                        versionVal = Integer.valueOf(val);
                    } catch (Throwable t) {
                    }
                    if (versionVal >= 0) {
                        versionDetails.put(key, versionVal);
                    }
                }
            }
        }
        return versionDetails;
    }

    public static void onClose(String catagory) {
        // After this, the next schemaVersion call reloads the versions from settings.
        sVersions.remove(catagory);
        sVersionDetails.remove(catagory);
    }

    public static void onOpen(String catagory, IPrefSetting settings) {
        IDaoExtension [] exts = getExts(catagory);
        HashMap<String, Integer> versionDetails = sVersionDetails.get(catagory);
        // versionDetails is null unless schemaVersion has run for this category since its last
        // onClose.
        if (versionDetails == null || exts == null) {
            throw new IllegalArgumentException("unexpected catagory: " + catagory);
        }
        for(IDaoExtension ext : exts) {
            // Stores the unclamped current version into the cached map, so later onUpgrade calls
            // compare against these values.
            versionDetails.put(ext.getClass().getCanonicalName(), ext.schemaVersion());
        }

        saveVersions(settings, versionDetails);
    }

    public static void onUpgrade(SQLiteDatabase db, String catagory) {
        IDaoExtension [] exts = getExts(catagory);
        HashMap<String, Integer> versionDetails = sVersionDetails.get(catagory);
        if (versionDetails == null || exts == null) {
            throw new IllegalArgumentException("unexpected catagory: " + catagory);
        }

        for(IDaoExtension ext : exts) {
            String key = ext.getClass().getCanonicalName();
            Integer bookedVersion = versionDetails.get(key);
            if (bookedVersion == null) {
                // An extension with no stored version reaches its onUpgrade with oldVersion -1.
                bookedVersion = -1;
            }
            int currentVersion = ext.schemaVersion();
            // Any difference triggers the call, a decrease included; stored 2 and current 3 gives
            // onUpgrade(db, 2, 3).
            if (bookedVersion != currentVersion) {
                ext.onUpgrade(db, bookedVersion, currentVersion);
            }
        }
    }

    static void saveVersions(IPrefSetting settings, HashMap<String, Integer> versionDetails) {
        StringBuilder versionStrBuilder = new StringBuilder();
        for(Map.Entry<String, Integer> entry : versionDetails.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            // Each call rewrites the whole string, replacing the previous value under the key.
            versionStrBuilder.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        settings.setString(KEY_SCHEMAVERSION, versionStrBuilder.toString());
    }

    /**
     * Computed once per category: the first call loads the stored versions and adds the caller's
     * base. With base 5 and accumulated 5 it returns 10. Later calls return the cached value, even
     * with a different schemeVersion, until onClose.
     */
    public static int schemaVersion(String catagory, IPrefSetting settings, int schemeVersion) {
        Integer version = sVersions.get(catagory);
        if (version == null) {
            IDaoExtension [] exts = getExts(catagory);
            HashMap<String, Integer> versionDetails = loadVersions(settings, catagory, exts);
            int accumulatedVersion = accVersions(versionDetails, exts);
            version = accumulatedVersion + schemeVersion;
            // The loaded details are cached, not the merged map used for the total.
            sVersionDetails.put(catagory, versionDetails);
            sVersions.put(catagory, version);
        }
        return version;
    }

}
