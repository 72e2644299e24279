/*
 * Gets the file manager host service from QBContext, casts it to FileManagerControllerProxy, and
 * has it create a WindowController for a bare FunctionWindow. That window's content is a layout
 * holding one ListView. The test switches the controller into edit mode and checks the list's
 * choice mode. It then uses two back presses to see edit mode end and then back go unhandled.
 */
package com.tencent.mtt.browser.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.browser.file.export.baiduyun.BaiduyunManager;
import com.tencent.mtt.browser.file.facade.IFileManagerinhost;
import com.tencent.mtt.qbcontext.core.QBContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerControllerProxyTest {

    /** The file window's controller made by the registered proxy puts its list in edit mode; back leaves it. */
    @Test
    public void controllerEntersAndLeavesEditMode() {
        IFileManagerinhost host = QBContext.getInstance().getService(IFileManagerinhost.class);
        // The host hands out the shared manager singleton rather than a new instance.
        assertSame(BaiduyunManager.getInstance(), host.getBaiduyunManager());
        // The cast holds only because the registered service is the proxy itself.
        FileManagerControllerProxy proxy = (FileManagerControllerProxy) host;
        final LinearLayout content = new LinearLayout(ContextHolder.getAppContext());
        ListView list = new ListView(ContextHolder.getAppContext());
        content.addView(list);
        // An anonymous window with empty start and stop. Its content is set in an instance
        // initializer, so the list is in place before the controller is created.
        FunctionWindow window = new FunctionWindow() {
            {
                setContentView(content);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
        // Only context and window are given; the other three arguments are null.
        WindowController controller = proxy.createController(ContextHolder.getAppContext(), window, null, null, null);

        // Edit mode turns the window's list to multiple choice.
        proxy.enterEditMode(controller);
        assertEquals(AbsListView.CHOICE_MODE_MULTIPLE, list.getChoiceMode());
        // The first back leaves edit mode and reports it handled. The second finds nothing to undo
        // and returns false.
        assertTrue(controller.onBackPressed(0));
        assertEquals(AbsListView.CHOICE_MODE_NONE, list.getChoiceMode());
        assertFalse(controller.onBackPressed(0));
    }
}
