/*
 * Exposes the notification icon resource id, resolved once when the class is initialized.
 */
package com.tencent.mtt.base.notification.config;

import com.tencent.mtt.base.res.ResourceHelper;

import qb.res.ResIds;

public class NotificationConfig extends BaseNotificationConfig {
    public static final int iconResId  = ResourceHelper.resolveResId(ResIds.notificationIcon);
}
