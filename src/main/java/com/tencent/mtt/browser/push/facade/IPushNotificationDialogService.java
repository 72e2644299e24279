/*
 * Service contract for the notification-permission prompt, with a single hook for when the app
 * resumes.
 */
package com.tencent.mtt.browser.push.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The dialog that asks the user to allow notifications; told when the app comes back.
 */
@Service
public interface IPushNotificationDialogService {
    void onAppResume();
}
