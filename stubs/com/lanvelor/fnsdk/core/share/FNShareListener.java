// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.share;

public interface FNShareListener {

    void onSucceed(FNShareItem item);

    void onFail(FNShareItem item, String msg);

    void onCancel(FNShareItem item);
}
