/*
 * As an IInterface, an implementation also supplies asBinder; the check picture arrives as both
 * its url and raw bytes.
 */
package com.tencent.mtt.browser.account.service;

import android.os.IInterface;

/**
 * Hears the account service inside the program: a check picture that a sign-in asks to show, and
 * the sign-out of the current user.
 */
public interface InnerUserLoginListener extends IInterface {
    void onCheckImage(String url, byte[] data);

    void onAccountLogout();
}
