// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.share;

import java.util.HashMap;
import java.util.Map;

/** What is shared: a link or an image (made by FNShareFactory), with the sharer's details. */
public class FNShareItem {

    public String title;
    public String desc;
    public String url;
    public String imagePath;

    public String uid;
    public String roleId;
    public String roleName;
    public String serverId;
    public String shareScene;
    public String action;

    /** Further values, put by add. */
    public final Map<String, String> extras = new HashMap<>();

    public void add(String key, String value) {
        extras.put(key, value);
    }
}
