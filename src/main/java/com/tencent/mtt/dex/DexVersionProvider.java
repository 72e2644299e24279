/*
 * Supplies the dex version for DexVersionUtils from DexVersionSource, registered as its
 * IDexVersionProvider service with CreateMethod.NEW.
 */
package com.tencent.mtt.dex;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ServiceImpl;
import com.tencent.mtt.javaswitch.DexVersionSource;

@ServiceImpl(createMethod = CreateMethod.NEW, service = DexVersionUtils.IDexVersionProvider.class)
public class DexVersionProvider implements DexVersionUtils.IDexVersionProvider {

  @Override
  public String dexVersion() {
    return DexVersionSource.getDexVersion();
  }
}
