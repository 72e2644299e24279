/*
 * Checks that with no one signed in, the WX account request fails through its callback with
 * ERROR_WX_UNAVAILABLE, never reports success, and leaves no callback registered.
 */
package com.tencent.mtt.browser.account.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.tencent.mtt.base.account.AccountInfo;
import com.tencent.mtt.base.account.facade.AccountCallback;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /** Nobody is signed in, and a WeChat sign-in without the WeChat app fails to its callback. */
    @Test
    public void wechatSignInFailsWithoutTheWeChatApp() {
        IAccountService service = QBContext.getInstance().getService(IAccountService.class);
        assertFalse(service.isUserLogined());

        final List<Integer> failures = new ArrayList<>();
        AccountCallback callback = new AccountCallback() {
            @Override
            public void onLoginSuccess(AccountInfo accountInfo) {
                fail("signed in");
            }

            @Override
            public void onLoginFailed(int errorCode) {
                failures.add(errorCode);
            }
        };
        // Failures are checked right after this call with no waiting, so the failure must be
        // delivered synchronously.
        service.requestWXAccountInfo(callback);

        assertEquals(List.of(WxAccountEngine.ERROR_WX_UNAVAILABLE), failures);
        // A failed request must remove its entry from the static callback map, so the callback is
        // not kept after it has been answered.
        assertFalse(AccountService.sAccountInfoCallback.containsValue(callback));
    }
}
