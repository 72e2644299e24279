package com.tencent.mtt.base.account.facade;

/**
 * Marks a component that reacts to account changes (AppDataManager).
 */
public interface AccountChangeListener {
}
