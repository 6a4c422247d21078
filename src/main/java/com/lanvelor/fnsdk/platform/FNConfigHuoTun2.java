/*
 * Channel identifiers that the HuoTun2 adapter constructor copies into FNConfig.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigHuoTun2 {
  public static String fn_gameId = "YOUR_FN_GAME_ID";
  public static String fn_platformId = "1198";
  public static String fn_platformTag = "huotun2";
}
