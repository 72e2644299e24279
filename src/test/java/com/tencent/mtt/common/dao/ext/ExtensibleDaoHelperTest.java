package com.tencent.mtt.common.dao.ext;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A database of DAO extensions opens from the default builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensibleDaoHelperTest {

    @Test
    public void theDefaultBuilderOpensADatabaseWithoutASetting() {
        ExtensibleDaoMaster master = new ExtensibleDaoDefaultBuilder().baseVersion(1).build();
        assertTrue(master.newSession().getDatabase().isOpen());
    }
}
