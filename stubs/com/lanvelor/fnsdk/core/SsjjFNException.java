// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {
}
