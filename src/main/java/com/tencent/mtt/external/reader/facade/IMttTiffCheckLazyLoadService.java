package com.tencent.mtt.external.reader.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * Loads the TIFF decoder's library the first time a TIFF picture is to be drawn.
 */
@Service
public interface IMttTiffCheckLazyLoadService {
    /**
     * True when the library is loaded (now or before) and TIFF pictures can be decoded.
     */
    boolean loadLibraryIfNeed();
}
