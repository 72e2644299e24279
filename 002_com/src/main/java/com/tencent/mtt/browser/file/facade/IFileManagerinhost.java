package com.tencent.mtt.browser.file.facade;

import com.tencent.common.boot.Loader;
import com.tencent.common.manifest.annotation.Service;

/**
 * The file manager's part in the browser: what it loads at boot for the cloud disk.
 */
@Service
public interface IFileManagerinhost {

    Loader getWeiYunLoaderLinstener();
}
