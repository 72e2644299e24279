/*
 * A synchronized singleton that loads the TIFF decoder's native library the first time it is
 * needed. It caches only success, so a failed load is tried again on the next call.
 */
package com.tencent.mtt.external.reader;

import com.tencent.mtt.external.reader.facade.IMttTiffCheckLazyLoadService;
import com.tencent.mtt.image.TiffDecoder;

public class MttTiffCheckLazyLoadProxy implements IMttTiffCheckLazyLoadService {

    private static MttTiffCheckLazyLoadProxy instance;

    private boolean loaded;

    public static synchronized MttTiffCheckLazyLoadProxy getInstance() {
        if (instance == null) {
            instance = new MttTiffCheckLazyLoadProxy();
        }
        return instance;
    }

    @Override
    public synchronized boolean loadLibraryIfNeed() {
        if (!loaded) {
            loaded = TiffDecoder.loadLibrary();
        }
        return loaded;
    }
}
