package com.bradara.sdk.service;

/**
 * The last purchase that GameSDK.pay started.
 */
public class BackupParams {
    public static String transactionId;
    public static float currencyAmount;
}
