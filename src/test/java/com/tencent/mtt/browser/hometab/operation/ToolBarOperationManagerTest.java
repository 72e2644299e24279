/*
 * Checks the toolbar operation service end to end. A bubble record built by textBubble is handed
 * to the service, which must show it on its tab, turn down a second bubble for another tab while
 * the first still waits, and write the first to the pub database. The database check polls, so a
 * write that lands after updateOperations returns still counts.
 */
package com.tencent.mtt.browser.hometab.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.base.hometab.IToolbarOperationService;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.PubRecordBean;
import com.tencent.mtt.browser.db.pub.ToolBarOperationDao;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBarOperationManagerTest {

    /**
     * Builds a trigger-type record with operationType 3, the kind this helper always sets.
     * toolbarType carries the tab the bubble aims at.
     */
    private static PubRecordBean textBubble(String taskId, int tabType, String title) {
        PubRecordBean bean = new PubRecordBean();
        bean.taskId = taskId;
        bean.toolbarType = tabType;
        bean.operationType = 3;
        bean.title = title;
        bean.isTriggerType = true;
        return bean;
    }

    /**
     * A text bubble sent to a toolbar tab is shown on that tab and stored in the pub database; while
     * it waits to be clicked, a bubble for another tab is turned away.
     */
    @Test
    public void bubbleIsShownOnItsTabStoredAndKeepsOthersWaiting() throws Exception {
        IToolbarOperationService service = QBContext.getInstance().getService(IToolbarOperationService.class);
        // 103 is the target tab. assertSame below then requires getShowOperation to hand back this
        // very instance.
        PubRecordBean bubble = textBubble("task-1", 103, "3 new documents");
        assertTrue(service.updateOperations(bubble));

        assertSame(bubble, service.getShowOperation(103));
        assertTrue(service.isBubbleOpShowing());
        // Turned down because the first bubble still shows. The next line checks that tab 102 got
        // nothing to show.
        assertFalse(service.updateOperations(textBubble("task-2", 102, "messages")));
        assertNull(service.getShowOperation(102));

        ToolBarOperationDao dao = BrowserDbHelper.getDao(ToolBarOperationDao.class);
        List<PubRecordBean> stored = dao.queryBuilder().where(ToolBarOperationDao.Properties.Task_id.eq("task-1")).list();
        // Polls up to 100 times at 20 ms, about two seconds in all, and stops as soon as the row
        // is there.
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            Thread.sleep(20);
            stored = dao.queryBuilder().where(ToolBarOperationDao.Properties.Task_id.eq("task-1")).list();
        }
        assertEquals(1, stored.size());
        // The expected value is boxed so the call resolves to assertEquals(Object, Object) against
        // the stored field.
        assertEquals(Integer.valueOf(103), stored.get(0).toolbarType);
        assertEquals("3 new documents", stored.get(0).title);
    }
}
