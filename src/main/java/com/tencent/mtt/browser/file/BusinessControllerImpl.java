/*
 * Singleton service that forwards a third-party call into the file module. startThirdCall copies
 * the incoming intent's extras and data onto a new intent aimed at ThirdCallFeatureActivity, then
 * starts it through ActivityLauncher.
 */
package com.tencent.mtt.browser.file;

import android.content.Intent;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.functionwindow.ActivityLauncher;
import com.tencent.mtt.browser.file.crypto.ThirdCallFeatureActivity;
import com.tencent.mtt.browser.file.facade.IBussinessController;

@ServiceImpl(service = IBussinessController.class, createMethod = CreateMethod.GET)
public class BusinessControllerImpl implements IBussinessController {
    private static BusinessControllerImpl instance = null;

    private BusinessControllerImpl() {
    }

    public static BusinessControllerImpl getInstance() {
        // Creation happens under the class lock, so concurrent first calls end up sharing a single
        // instance.
        synchronized (BusinessControllerImpl.class) {
            if (instance == null) {
                instance = new BusinessControllerImpl();
            }
        }
        return instance;
    }

    @Override
    public void startThirdCall(Intent intent) {
        // A null intent is ignored and nothing is started.
        if (intent == null)
            return;
        // The new intent is built on the application context and keeps only the extras and the
        // data uri. The incoming action, type and flags are not carried over.
        Intent sIntent = new Intent(ContextHolder.getAppContext(), com.tencent.mtt.browser.file.crypto.ThirdCallFeatureActivity.class);
        sIntent.putExtras(intent);
        sIntent.setData(intent.getData());
        ActivityLauncher.getInstance().start(false, sIntent);
    }
}
