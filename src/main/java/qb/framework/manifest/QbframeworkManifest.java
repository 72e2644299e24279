/*
 * Records, as plain strings, which class implements each extension interface, each service
 * interface and each named event in this module, so that code reading the manifest can find them
 * without direct class references. Each of the three methods builds and returns a new array on
 * every call. Every entry passes QbframeworkManifest.class as its first argument. Because the
 * target classes and methods are named only in strings, renaming one of them without updating the
 * matching string here is not caught by the compiler.
 */
package qb.framework.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

@Manifest
public class QbframeworkManifest implements ModuleManifest{
    
    public QbframeworkManifest() {    }
    
    /**
     * Both extension entries name the same interface with CreateMethod.NEW and the tag array
     * {"pub"}, followed by an empty string array. Adding another implementation of that interface
     * means appending one more Implementation with the same interface string.
     */
    @Override
    public Implementation[] extensionImpl() {
        return new Implementation[]{

            new Implementation(
                QbframeworkManifest.class,
                "com.tencent.mtt.common.dao.ext.IDaoExtension",
                CreateMethod.NEW, 
                "com.tencent.mtt.browser.db.pub.MetricsDaoExt"
                , new String[]{"pub"}, 
                new String[]{
                }
                 ),
            new Implementation(
                QbframeworkManifest.class,
                "com.tencent.mtt.common.dao.ext.IDaoExtension",
                CreateMethod.NEW, 
                "com.tencent.mtt.browser.bra.toolbar.operation.ToolBarOperationDaoExt"
                , new String[]{"pub"}, 
                new String[]{
                }
                 ),
        };
    }

    /**
     * Each service interface maps to exactly one class. The two entries differ in CreateMethod:
     * GET for the stat adapter and NEW for the privacy proxy. Nested types use '$' (binary names
     * such as PrivacyAPI$IPrivacyAPIImpl), the form Class.forName expects, not the dotted source
     * form.
     */
    @Override
    public Implementation[] serviceImpl() {
        return new Implementation[]{
            new Implementation(
                QbframeworkManifest.class,
                "com.tencent.mtt.base.stat.StatConfigAdapter",
                CreateMethod.GET, 
                "com.tencent.mtt.businesscenter.QBStatConfigAdapter"
                 ),
            new Implementation(
                QbframeworkManifest.class,
                "com.tencent.common.utils.PrivacyAPI$IPrivacyAPIImpl",
                CreateMethod.NEW, 
                "com.tencent.mtt.businesscenter.PrivacyDialogManager$QBPrivacyAPIProxy"
                 ),
        };
    }

    /**
     * Several receivers can share one event name: browser.activity.close.funcwindow has three
     * targets. ToolBarBubbleManager and StatusBarColorManager each receive three events. Each
     * entry gives the event name, the target class, a CreateMethod (QUERY only for
     * FloatViewManager, GET elsewhere), the int 1073741823 shared by every entry, the method name
     * to call, and a thread-mode string that is EMITER in every entry except MAINTHREAD for
     * ActivityPageManager.
     */
    @Override
    public EventReceiverImpl[] eventReceivers() {
        return new EventReceiverImpl[]{

            new EventReceiverImpl(
                QbframeworkManifest.class,
                "com.tencent.mtt.browser.window.data.WindowInfo.onPageActive",
                "com.tencent.mtt.browser.bra.toolbar.operation.ToolBarBubbleManager",
                CreateMethod.GET, 
                1073741823, 
                "onPageActive",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "com.tencent.mtt.browser.window.data.WindowInfo.onPageDeactive",
                "com.tencent.mtt.browser.bra.toolbar.operation.ToolBarBubbleManager",
                CreateMethod.GET, 
                1073741823, 
                "onPageDeactive",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "menu_operation_event",
                "com.tencent.mtt.browser.bra.toolbar.operation.ToolBarBubbleManager",
                CreateMethod.GET, 
                1073741823, 
                "onMenuOperationReceive",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.activity.close.funcwindow",
                "com.tencent.mtt.browser.window.FloatViewManager",
                CreateMethod.QUERY, 
                1073741823, 
                "onCloseFuncWindow",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.dialog.create",
                "com.tencent.mtt.browser.StatusBarColorManager",
                CreateMethod.GET, 
                1073741823, 
                "onDialogCreate",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.dialog.show",
                "com.tencent.mtt.browser.StatusBarColorManager",
                CreateMethod.GET, 
                1073741823, 
                "onDialogShow",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.dialog.dismiss",
                "com.tencent.mtt.browser.StatusBarColorManager",
                CreateMethod.GET, 
                1073741823, 
                "onDialogDismiss",
                 "EMITER"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.activity.close.funcwindow",
                "com.tencent.mtt.base.nativeframework.ActivityPageHolder$ActivityPageManager",
                CreateMethod.GET, 
                1073741823, 
                "onOpenUrlInMain",
                 "MAINTHREAD"
                ),
            new EventReceiverImpl(
                QbframeworkManifest.class,
                "browser.activity.close.funcwindow",
                "com.tencent.mtt.base.functionwindow.AppWindowController",
                CreateMethod.GET, 
                1073741823, 
                "onCloseFuncWindow",
                 "EMITER"
                ),
        };
    }

    

}
