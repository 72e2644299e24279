package com.tencent.mtt.fileclean.cover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.browser.file.facade.IJunkBusiness;
import com.tencent.mtt.businesscenter.facade.IUrlDispatherExtension;
import com.tencent.mtt.qbcontext.core.QBContext;

@ExtensionImpl(createMethod = CreateMethod.NEW,extension = IUrlDispatherExtension.class,filters = "qb://junk/cover*")
public class JunkCoverUrlProcessor implements IUrlDispatherExtension {
    @Override
    public boolean lunchCustomUrl(final String url, boolean bMenuItem, Bundle extraData) {
        // Returns true for any non-empty URL, even when coverType is missing and nothing is shown;
        // an empty or null URL returns false.
        boolean val = false;
        if(!TextUtils.isEmpty(url)) {
            val = true;
            final String coverType = UrlUtils.getDataFromQbUrl(url, "coverType");
            if (!TextUtils.isEmpty(coverType)) {
                // The delayed show is posted to the main looper because the cover is built and
                // shown as a view.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            QBContext.getInstance().getService(IJunkBusiness.class).showJunkCover(Integer.parseInt(coverType),url);
                        } catch (NumberFormatException e) {
                            // coverType is not a whole number; no cover is shown.
                        }
                    }
                },1000);
            }
        }
        return val;
    }
}
