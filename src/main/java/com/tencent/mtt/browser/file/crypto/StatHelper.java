/*
 * Thin wrappers that send a behavior code to StatManager. The suffixed form reports code_suffix;
 * for example, A and b give A_b.
 */
package com.tencent.mtt.browser.file.crypto;

import com.tencent.mtt.base.stat.StatManager;

public class StatHelper
{
  public StatHelper() {}
  
  public static void reportBehavior(String beaconCode)
  {
    StatManager.getInstance().userBehaviorStatistics(beaconCode);
  }
  
  public static void reportBehaviorWithSuffix(String beaconCode, String suffix)
  {
    beaconCode = beaconCode + "_" + suffix;
    StatManager.getInstance().userBehaviorStatistics(beaconCode);
  }
}
