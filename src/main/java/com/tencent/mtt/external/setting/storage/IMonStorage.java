/*
 * Defines the storage-clearing settings service: a fixed table of StorageCategory entries, checked
 * state per category that can be changed or restored, a clear run that ends by calling back, and
 * size scanning reported through SizeCallback. The string constants are category keys, which the
 * category table, the IStorageClear extensions' filters and their switch statements all match on.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.mtt.base.res.ResourceUtils;

@Service
public interface IMonStorage {

    /**
     * One clearable category, whose title and description text are read from resources once, when
     * it is constructed.
     */
    public static class StorageCategory {

        /**
         * Shared by every instance and never reset, so the first category built gets serial 1 and
         * a rebuilt table keeps counting upward.
         */
        private static int sIdCounter = 0;

        public final int serial = ++sIdCounter;
        public final String key;
        public final String titleText;
        public final String descriptionText;
        public final boolean defaultChecked;
        public final String code;
        public final String extraCode;
        public final String group;

        /**
         * The only mutable field, and it stays 0 until something records a clear.
         */
        public long lastClearTime = 0;

        StorageCategory(String key, boolean defaultChecked, String group, int title_res_id, int desc_res_id,
            String code) {
            // Delegates with a null extraCode.
            this(key, defaultChecked, group, title_res_id, desc_res_id, code, null);
        }

        StorageCategory(String key, boolean defaultChecked, String group, int title_res_id, String code) {
            // Passes -1 as the description id, which the full constructor turns into a null
            // descriptionText.
            this(key, defaultChecked, group, title_res_id, -1, code, null);
        }

        StorageCategory(String key, boolean defaultChecked, String group, int title_res_id, int desc_res_id,
            String code, String extraCode) {
            this.key = key;
            this.titleText = ResourceUtils.getString(title_res_id);
            // An id of 0 or below means no description, so the field is null and no resource
            // lookup happens.
            this.descriptionText = desc_res_id > 0 ? ResourceUtils.getString(desc_res_id) : null;
            this.defaultChecked = defaultChecked;
            this.code = code;
            this.extraCode = extraCode;
            this.group = group;
        }

    }

    interface SizeCallback {
        void onSizeScanned(int categoryCode, long size);
    }

    /**
     * Appears in StClearDefault's filters, though no category in QBMonStorage uses this key.
     */
    public static final String CATEGORY_WHATEVER = "whatever";
    public static final String CATEGORY_CALL_APP_BLOCK_TMP = "callAppBlockChecked";
    public static final String CATEGORY_INPUT_HISTORY = "clearHistoryChecked";
    public static final String CATEGORY_BROWSING_HISTORY = "browsingHistoryChecked";
    public static final String CATEGORY_PASSWORD = "passwordChecked";
    public static final String CATEGORY_BUFFER = "bufferChecked";
    public static final String CATEGORY_COOKIE = "cookieChecked";
    public static final String CATEGORY_VIDEO = "videoRecordChecked";
    public static final String CATEGORY_NOVEL_TMP = "novelTmpChecked";
    public static final String CATEGORY_GEOLOCATION_PERMISSION = "GeolocationPermissionChecked";



    StorageCategory[] categories();

    boolean checked(int categoryId);

    void check(int categoryId, boolean checked);

    boolean anyChecked();

    void checkRestore();

    void startClear(boolean quite, Runnable onFinish);

    void scanFileSize(int callbackId, SizeCallback callback);
}
