package com.tencent.mtt.base.notification.config;

/**
 * Base of the notification settings (the icon the notifications show).
 */
public class BaseNotificationConfig {
}
