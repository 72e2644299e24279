/*
 * Two calls: a notification with no arguments, and settingKey, which derives a per-app key from a
 * base key and an app type.
 */
package com.tencent.mtt.external.novel.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The novel reader: told when the main activity gets a new intent, and names the setting keys
 * it keeps apart per novel app.
 */
@Service
public interface INovelService {

    void onMainActivityNewIntent();

    String settingKey(String key, int appType);
}
