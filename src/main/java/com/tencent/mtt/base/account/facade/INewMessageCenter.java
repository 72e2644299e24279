/*
 * Service contract with one call that returns nothing and takes no callback.
 */
package com.tencent.mtt.base.account.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The message center: asks the server how many messages wait for the user.
 */
@Service
public interface INewMessageCenter {
    void requestMsgNumber();
}
