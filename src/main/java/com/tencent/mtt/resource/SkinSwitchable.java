package com.tencent.mtt.resource;

/**
 * A view or page that applies the current skin's colours and images again when told.
 */
public interface SkinSwitchable
{
    void switchSkin();
}
