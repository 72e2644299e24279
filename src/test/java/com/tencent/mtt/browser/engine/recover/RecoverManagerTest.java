/*
 * Exercises the recover service. The current page set on BrowserUrlHolder is what RecoverManager's
 * loader keeps. needRecover then reports that page until cancelRecover is called or recovery is
 * turned off in the boot service, and isHomeRecover tells a home page from a file page.
 */
package com.tencent.mtt.browser.engine.recover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.boot.facade.IBootService;
import com.tencent.mtt.browser.engine.recover.facade.IRecover;
import com.tencent.mtt.host.page.BrowserUrlHolder;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recovery that the splash and the file welcome page ask for: the page that the boot kept is
 * brought back until it is cancelled, and nothing while recovery is off.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoverManagerTest {

    /**
     * The services and the holder are shared singletons. Each test therefore turns recovery back
     * on, cancels any kept page and clears the current page, so later tests start clean.
     */
    @After
    public void tearDown() {
        QBContext.getInstance().getService(IBootService.class).setRecoverEnable(true);
        QBContext.getInstance().getService(IRecover.class).cancelRecover();
        BrowserUrlHolder.getInstance().setCurrentPage(null);
    }

    @Test
    public void bringsBackTheKeptPageUntilCancelled() {
        IRecover recover = QBContext.getInstance().getService(IRecover.class);
        assertNotNull(recover);
        // Before any load there is nothing to bring back.
        assertFalse(recover.needRecover());

        BrowserUrlHolder.getInstance().setCurrentPage(new BrowserUrlHolder.Page("qb://home"));
        // Loading reads the current page from the holder, so the page must be set before this
        // call.
        RecoverManager.getInstance().getLoader().load();
        assertTrue(recover.needRecover());
        assertTrue(recover.isHomeRecover());

        recover.cancelRecover();
        // Cancelling drops the kept page.
        assertFalse(recover.needRecover());
    }

    @Test
    public void bringsBackNothingWhileRecoveryIsOff() {
        IRecover recover = QBContext.getInstance().getService(IRecover.class);
        BrowserUrlHolder.getInstance().setCurrentPage(new BrowserUrlHolder.Page("file:///sdcard/a.txt"));
        RecoverManager.getInstance().getLoader().load();
        assertTrue(recover.needRecover());
        assertFalse(recover.isHomeRecover());

        // Turning recovery off is enough for needRecover to answer false, with no cancel call.
        QBContext.getInstance().getService(IBootService.class).setRecoverEnable(false);
        assertFalse(recover.needRecover());
    }
}
