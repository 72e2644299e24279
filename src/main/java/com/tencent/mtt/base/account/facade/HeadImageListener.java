package com.tencent.mtt.base.account.facade;

/**
 * Told when the signed-in user's head image changes.
 */
public interface HeadImageListener {
}
