// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

public interface SsjjFNOrderListener {

    /** data holds the new order id under "orderId". */
    void onCompleted(Bundle data);

    void onException(SsjjFNException e);
}
