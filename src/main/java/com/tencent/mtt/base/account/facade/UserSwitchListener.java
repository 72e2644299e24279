/*
 * Single-method callback given the previous and the new user's names.
 */
package com.tencent.mtt.base.account.facade;

/**
 * Told when the signed-in user changes.
 */
public interface UserSwitchListener {

    void onUserSwitch(String oldName, String newName);
}
