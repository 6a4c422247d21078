// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.entity;

/** Function names for isSurportFunc. */
public class SsjjFNTag {

    public static final String FUNC_hideFloatBar = "hideFloatBar";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showBBS = "showBBS";
    public static final String FUNC_showFloatBar = "showFloatBar";
    public static final String FUNC_showGameCenter = "showGameCenter";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
    public static final String FUNC_showUserCenter = "showUserCenter";
    public static final String FUNC_switchUser = "switchUser";
}
