/*
 * Holds the callback interface that sign-in screens report to; only onLoginSuccess is abstract, so
 * a lambda can serve as a listener.
 */
package com.tencent.mtt.base.account.facade;

/**
 * The account part as the sign-in screens see it.
 */
public class AccountFacade {

    /**
     * Hears one sign-in attempt: its start, its end, and the actions its dialogs ask for. A
     * listener takes only the calls it cares for.
     */
    public interface AccountFacadeCallback {
        default void onLoginStart() {
        }

        void onLoginSuccess();

        default void onLoginFailed(int errorCode) {
        }

        default void onLoginCancel() {
        }

        default void onLoginAction(int code) {
        }
    }
}
