/*
 * Shows and removes the resident notification; fromSetting lets the setting page show it
 * regardless of the stored switch.
 */
package com.tencent.mtt.browser.notification.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

/**
 * The resident notification that the notification setting switches on and off.
 */
@Service
public interface INotificationService {

    void show(Context context, boolean fromSetting);

    void stopNotificationService();
}
