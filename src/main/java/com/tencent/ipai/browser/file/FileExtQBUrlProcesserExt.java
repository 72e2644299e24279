/*
 * Plugs into the extension lookup for the "collect" filter; url, referer and openMode are ignored,
 * so every call acts the same.
 */
package com.tencent.ipai.browser.file;

import com.zalrovia.openmaster.R;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.base.res.MttResources;
import com.tencent.mtt.base.ui.MttToaster;
import com.tencent.mtt.businesscenter.facade.IExtQBUrlProcessExtension;

/**
 * The class holds no state, so each instance created for a lookup behaves identically.
 */
@ExtensionImpl(extension = IExtQBUrlProcessExtension.class, createMethod = CreateMethod.NEW, filters = {
        "collect"
})
public class FileExtQBUrlProcesserExt implements IExtQBUrlProcessExtension {

    // Handles "collect" URLs by only showing a toast, and always reports the URL as handled.
    @Override
    public boolean processExtUrl(String url, String referer, int openMode) {
        // The toast text comes from the collect_toast string resource.
        MttToaster.show(MttResources.getString(R.string.collect_toast), 1);
        return true;
    }

}
