/*
 * A service interface with one call made when the main activity gets a new intent.
 */
package com.tencent.mtt.external.comic.facade;

import com.tencent.common.manifest.annotation.Service;

/**
 * The comic reader: told when the main activity gets a new intent.
 */
@Service
public interface IComicService {
    void onMainActivityNewIntent();
}
