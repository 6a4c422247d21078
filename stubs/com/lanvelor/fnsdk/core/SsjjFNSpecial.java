// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * No special API is supported here: invoke answers "not supported", unless a test registered an
 * answer for the function name, which is then given at once.
 */
public class SsjjFNSpecial {

    private static SsjjFNSpecial sInstance;

    private final FNAnswers mAnswers = new FNAnswers();

    private SsjjFNSpecial() {
    }

    public static synchronized SsjjFNSpecial getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSpecial();
        }
        return sInstance;
    }

    public void setAnswer(String funcName, int code, String msg, SsjjFNParams params) {
        mAnswers.set(funcName, code, msg, params);
    }

    public void clearAnswers() {
        mAnswers.clear();
    }

    public boolean isSurportApi(String funcName) {
        return false;
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params,
            SsjjFNListener listener) {
        if (!mAnswers.answer(funcName, listener)) {
            SsjjFNAdapter.answerNotSupported(funcName, listener);
        }
    }
}
