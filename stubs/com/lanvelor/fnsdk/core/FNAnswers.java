// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The answers a test registered by function name, kept by SsjjFNSDK and SsjjFNSpecial. */
final class FNAnswers {

    private static final class Answer {
        final int code;
        final String msg;
        final SsjjFNParams params;

        Answer(int code, String msg, SsjjFNParams params) {
            this.code = code;
            this.msg = msg;
            this.params = params != null ? params : new SsjjFNParams();
        }
    }

    private final Map<String, Answer> mAnswers = new ConcurrentHashMap<>();

    void set(String funcName, int code, String msg, SsjjFNParams params) {
        mAnswers.put(funcName, new Answer(code, msg, params));
    }

    void clear() {
        mAnswers.clear();
    }

    /** Answers the listener (when there is one) and returns true, if funcName has an answer. */
    boolean answer(String funcName, SsjjFNListener listener) {
        Answer answer = funcName == null ? null : mAnswers.get(funcName);
        if (answer == null) {
            return false;
        }
        LogUtil.i("invoke " + funcName + ": registered answer " + answer.code);
        if (listener != null) {
            listener.onCallback(answer.code, answer.msg, answer.params);
        }
        return true;
    }
}
