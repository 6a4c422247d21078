// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

/** Receives the answer to an invoke call. params is never null. */
public interface SsjjFNListener {

    void onCallback(int code, String msg, SsjjFNParams params);
}
