package com.tencent.mtt.base.account.facade;

/**
 * Keeps the sign-in grants that web pages (cp) got from the user.
 */
public interface IAccountAuthManager {
}
