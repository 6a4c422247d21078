// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.share;

public class FNShareFactory {

    public static FNShareItem createLink(String title, String desc, String url, String imagePath) {
        FNShareItem item = new FNShareItem();
        item.title = title;
        item.desc = desc;
        item.url = url;
        item.imagePath = imagePath;
        return item;
    }

    public static FNShareItem createImage(String imagePath) {
        FNShareItem item = new FNShareItem();
        item.imagePath = imagePath;
        return item;
    }
}
