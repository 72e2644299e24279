/*
 * Creates the settings window on demand and, separately, finds the settings module's controller
 * class by name at run time. createWindow builds a PageStackWindow from the params' bundle, gives
 * it a SettingFunctionWindow as controller, and starts that controller before returning.
 * loadModule resolves the controller's (Context, PageStackWindow) constructor once, on a
 * background thread, and wraps it in an ISettingFacade. Each getSettingController call then builds
 * a new controller from that constructor.
 */
package com.tencent.mtt.external.setting.inhost;

import android.content.Context;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.mtt.base.functionwindow.FunctionWindow;
import com.tencent.mtt.base.functionwindow.PageStackWindow;
import com.tencent.mtt.base.functionwindow.IFuncwindowExtension;
import com.tencent.mtt.base.functionwindow.WindowController;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.dex.ModuleLoadListener;

import java.lang.reflect.Constructor;

/**
 * Opens the settings window ("function/setting"): a PageStackWindow whose SettingFunctionWindow
 * loads the settings module, the module being the setting window controller class found by name.
 */
public class SettingProxy implements IFuncwindowExtension {

    /**
     * Looked up with Class.forName, so renaming or moving that class breaks loading without a
     * compile error.
     */
    private static final String SETTING_CONTROLLER = "com.tencent.mtt.external.setting.SettingWindowController";

    private static SettingProxy instance;

    public static synchronized SettingProxy getInstance() {
        if (instance == null) {
            instance = new SettingProxy();
        }
        return instance;
    }

    @Override
    public FunctionWindow createWindow(Context context, String action, FunctionWindowParams params) {
        PageStackWindow window = new PageStackWindow(context, params.getBundle());
        SettingFunctionWindow controller = new SettingFunctionWindow(context, window);
        // The controller is attached before startBusiness, so the window is already wired to it
        // when it starts.
        window.setWindowController(controller);
        controller.startBusiness();
        return window;
    }

    /**
     * Loads the settings module on a background thread; the listener hears there of its facade,
     * or of the failure when the module is not in the program.
     */
    static void loadModule(final ModuleLoadListener<ISettingFacade> listener) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                final Constructor<?> constructor;
                try {
                    // The class and the exact two-argument constructor must both exist; if either
                    // is missing, the load is reported as failed.
                    constructor = Class.forName(SETTING_CONTROLLER).getConstructor(Context.class, PageStackWindow.class);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // The listener is called on the background thread in both outcomes.
                    listener.onLoadModuleFailed();
                    return;
                }
                // The constructor found is captured, so later calls skip the lookup.
                listener.onLoadModuleSuccess(new ISettingFacade() {
                    @Override
                    public WindowController getSettingController(Context context, PageStackWindow functionWindow) {
                        try {
                            return (WindowController) constructor.newInstance(context, functionWindow);
                        } catch (ReflectiveOperationException e) {
                            // Failures while building, such as the constructor throwing, surface
                            // as an unchecked IllegalStateException that keeps the cause.
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        });
    }
}
