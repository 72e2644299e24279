/*
 * Declares the private-browsing service: one setter, plus adding and removing the listeners that
 * the setter notifies.
 */
package com.tencent.mtt.external.setting.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The browser settings that pages follow while they show: private browsing.
 */
@Service
public interface IBusinessSettingService {

    /**
     * Switches private browsing on or off and tells the listeners.
     */
    void changeWindowIncognito(boolean incognito);

    /**
     * In BusinessSettingManager, null and duplicate listeners are ignored.
     */
    void addIncognitoChangedListener(IncognitoChangedListener listener);

    void removeIncognitoChangedListener(IncognitoChangedListener listener);
}
