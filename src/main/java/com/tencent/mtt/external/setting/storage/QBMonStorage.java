/*
 * Supplies the concrete category table to MonStorageBase as nine StorageCategory entries built in
 * one constructor call. Only input history, browsing history and buffer start checked.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;

import qb.basebusiness.R;

@ServiceImpl(service = IMonStorage.class, createMethod = CreateMethod.NEW)
public class QBMonStorage extends MonStorageBase {

    public QBMonStorage() {
        // Arguments run key, default-checked flag, group, title id, description id, code. Entries
        // are built left to right, so their serials follow this order; this first entry gets 1 if
        // no category was built before it. The geolocation entry reuses its title resource as its
        // description and is the only one with an extraCode. The call-app block entry uses the
        // shorter constructor, so its description is null.
        super(new IMonStorage.StorageCategory(CATEGORY_INPUT_HISTORY, true, "INPUT",
                R.string.setting_title_clear_input_history, R.string.setting_description_clear_input_history, "QSC340"),
                new IMonStorage.StorageCategory(CATEGORY_BROWSING_HISTORY, true, "BRHIS",
                        R.string.setting_title_clear_history, R.string.setting_description_clear_history, "QSC341"),
                new IMonStorage.StorageCategory(CATEGORY_PASSWORD, false, "PASS",
                        R.string.setting_title_clear_password, R.string.setting_description_clear_password, "QSC342"),
                new IMonStorage.StorageCategory(CATEGORY_BUFFER, true, "CACHE",
                        R.string.setting_title_clear_cache, R.string.setting_description_clear_cache, "QSC343"),
                new IMonStorage.StorageCategory(CATEGORY_COOKIE, false, "COOKIE",
                        R.string.setting_title_clear_cookies, R.string.setting_description_clear_cookies, "QSC344"),
                new IMonStorage.StorageCategory(CATEGORY_VIDEO, false, "VIDEOHIS",
                        R.string.setting_title_clear_video_record, R.string.setting_description_clear_video_record, "QSC345"),
                new IMonStorage.StorageCategory(CATEGORY_NOVEL_TMP, false, "NOVEL",
                        R.string.setting_title_clear_novel_tmp, R.string.setting_description_clear_novel_tmp, "QSC346"),
                new IMonStorage.StorageCategory(CATEGORY_GEOLOCATION_PERMISSION, false, "GEOLOC",
                        R.string.setting_title_clear_geolocation_permission, R.string.setting_title_clear_geolocation_permission, "QSC348", "AWNL105"),
                new IMonStorage.StorageCategory(CATEGORY_CALL_APP_BLOCK_TMP, false, "APPBLK",
                        R.string.setting_title_clear_app_call_block_list, "QSC349"));
    }
}
