/*
 * Builds the form fields for an activation post.
 */
package com._65.sdk.utils;

import com._65.sdk._65SDKAdapter2;

import java.util.HashMap;
import java.util.Map;

public class ParamsUtil {

    /**
     * The activation post's fields, from the settings that _65SDKAdapter2.initSDK read.
     */
    public static Map<String, String> activeMap(String aid) {
        // aid comes from the argument; every other value is read from _65SDKAdapter2's static
        // fields when this runs, so those must be set first. A null field goes in as a null value,
        // since HashMap accepts it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", "active");
        map.put("aid", aid);
        map.put("cps_id", _65SDKAdapter2.cpsId);
        map.put("cid", _65SDKAdapter2.cid);
        map.put("gid", _65SDKAdapter2.gid);
        map.put("gname", _65SDKAdapter2.gname);
        map.put("app_channel", _65SDKAdapter2.app_channel);
        map.put("ad_type", _65SDKAdapter2.ad_type);
        map.put("firmName", _65SDKAdapter2.firmName);
        map.put("app_key", _65SDKAdapter2._65AppKey);
        map.put("equipmentid", _65SDKAdapter2.devicetoken);
        map.put("cver", _65SDKAdapter2.cver);
        map.put("ctype", _65SDKAdapter2.ctype);
        return map;
    }
}
