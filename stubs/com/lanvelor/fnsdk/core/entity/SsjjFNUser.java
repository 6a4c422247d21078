// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {

    public String uid;
    public String name;
    /** JSON text from the platform adapter. */
    public String ext;
}
