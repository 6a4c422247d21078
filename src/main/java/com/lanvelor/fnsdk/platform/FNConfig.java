package com.lanvelor.fnsdk.platform;

/**
 * The FN ids of the running platform. The FNAdapterHuoTun2 constructor fills these from
 * FNConfigHuoTun2; FNInfo and the adapter's login read them.
 */
public class FNConfig {
  public static String fn_gameId = "";
  public static String fn_platformId = "";
  public static String fn_platformTag = "";
}
