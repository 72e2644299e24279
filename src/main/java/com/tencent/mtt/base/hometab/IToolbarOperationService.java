/*
 * Operations are passed as PubRecordBean records and addressed per tab by an int tab type.
 */
package com.tencent.mtt.base.hometab;

import com.tencent.mtt.browser.db.pub.PubRecordBean;

/**
 * The operations (bubbles and numbers) shown on the toolbar's tabs.
 */
public interface IToolbarOperationService {
    void clearNumberOperation(int tabType);

    PubRecordBean getShowOperation(int tabType);

    boolean isBubbleOpShowing();

    boolean updateOperations(PubRecordBean operation);
}
