package com.tencent.mtt.common.dao.ext;

import static org.junit.Assert.assertTrue;

import com.tencent.mtt.setting.SettingManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A database of DAO extensions opens from the default builder, and opens again after its helper
 * was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensibleDaoHelperTest {

    @Test
    public void theDefaultBuilderOpensADatabaseWithoutASetting() {
        ExtensibleDaoMaster master = new ExtensibleDaoDefaultBuilder().baseVersion(1).build();
        assertTrue(master.newSession().getDatabase().isOpen());
    }

    @Test
    public void aClosedHelperOpensAgainForTheNextQuery() {
        ExtensibleDaoHelper helper = new ExtensibleDaoHelper("reopen", "reopen.db", SettingManager2.getInstance(), 1);
        ExtensibleDaoMaster master = new ExtensibleDaoMaster(helper, "reopen", 1, SettingManager2.getInstance());
        assertTrue(master.newSession().getDatabase().isOpen());
        helper.close();
        assertTrue(master.newSession().getDatabase().isOpen());
    }
}
