/*
 * Namespace for the two callback types used by IAccountService's real-name calls.
 */
package com.tencent.mtt.base.account.facade;

/**
 * Answers of the real-name check of the signed-in user.
 */
public class RealNameCallbacks {

    public interface DoRealNameCallback {
    }

    public interface IsRealNameCallback {
    }
}
