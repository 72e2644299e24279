/*
 * A service interface whose one method hands out a QBBootLoader for the AR feature.
 */
package com.tencent.mtt.external.ar.facade;

import com.tencent.common.boot.QBBootLoader;
import com.tencent.common.manifest.annotation.Service;

/**
 * The AR camera; its boot step loads what it needs once the app is up.
 */
@Service
public interface IArService {
    QBBootLoader getQBBootLoader();
}
