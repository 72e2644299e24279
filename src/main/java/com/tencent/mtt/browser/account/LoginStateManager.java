package com.tencent.mtt.browser.account;

/**
 * The state of the sign-in now under way and the listener it reports to; cancelling it reports a
 * failure with the cancel code (-7643123), once.
 */
public class LoginStateManager {

    public static final int ERROR_CANCELED = -7643123;

    private static LoginStateManager instance;
    private IWTLoginStateListener listener;
    private boolean running = false;

    public static synchronized LoginStateManager getInstance() {
        if (instance == null) {
            instance = new LoginStateManager();
        }
        return instance;
    }

    public synchronized void setLoginStateListener(IWTLoginStateListener listener) {
        this.listener = listener;
        if (listener != null) {
            running = true;
        }
    }

    public void cancel() {
        IWTLoginStateListener l;
        synchronized (this) {
            l = running ? listener : null;
            running = false;
        }
        if (l != null) {
            l.onLoginFail("", ERROR_CANCELED, null);
        }
    }

    /**
     * The sign-in screen went away: the attempt under way is no longer told to anyone.
     */
    public synchronized void dismiss() {
        running = false;
    }
}
