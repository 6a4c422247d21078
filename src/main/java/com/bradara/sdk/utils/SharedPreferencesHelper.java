/*
 * Stores SDK settings in private Android SharedPreferences through a lazily created process-wide
 * singleton. Each setter/getter pair uses its own preferences file and key constants from
 * ConstantValue.SharedPreferences, while getSharedPreferences hands out the general SDK file.
 * Setters write with commit(), which saves before returning. Getters supply a default when nothing
 * was saved. getActiveIdfv is the one getter that also writes: it creates and saves an identifier
 * on first read.
 */
package com.bradara.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.bradara.sdk.ConstantValue;

import java.util.UUID;

public class SharedPreferencesHelper {
    private static SharedPreferencesHelper instance;
    // 线程锁
    private static byte[] lock = new byte[0];

    private SharedPreferencesHelper() {
    }

    public static SharedPreferencesHelper getInstance() {
        // 双重检查：外层判断避免每次加锁，内层判断防止多线程重复创建实例
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(ConstantValue.SharedPreferences._65_SHAREDPREFERENCESFILE, Context.MODE_PRIVATE);
    }

    /*
    保存绑定的手机号和验证码
     */
    public void setPhoneAndCode(Context context, String phoneAndCode) {
        // This local is a SharedPreferences object and shadows the static singleton field inside
        // these methods.
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_PHONE_CODE, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread before returning.
        instance.edit().putString(ConstantValue.SharedPreferences.CONFIG_PHONE_CODE_FLAG, phoneAndCode).commit();
    }

    public String getPhoneAndCode(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_PHONE_CODE, Context.MODE_PRIVATE);
        return instance.getString(ConstantValue.SharedPreferences.CONFIG_PHONE_CODE_FLAG, "");

    }

    /**
     * 保存消息提示数
     */
    public void setMsgPromptAmount(Context context, int amount) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, Context.MODE_PRIVATE);
        instance.edit().putInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, amount).commit();
    }

    public int getMsgPromptAmount(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT, Context.MODE_PRIVATE);
        // Defaults to 1, not 0, when no count has been saved.
        return instance.getInt(ConstantValue.SharedPreferences.CONFIG_MSG_PROMPT_AMOUNT_FLAG, 1);
    }


    public void setIdfv(Context context, String idfv) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.SAME_APP, Context.MODE_PRIVATE);
        instance.edit().putString(ConstantValue.SharedPreferences.SAME_APP_FLAG, idfv).commit();

    }

    public String getIdfv(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.SAME_APP, Context.MODE_PRIVATE);
        // Returns an empty string until setIdfv is called; unlike getActiveIdfv it never generates
        // a value, and it reads a different file.
        return instance.getString(ConstantValue.SharedPreferences.SAME_APP_FLAG, "");
    }

    public void setFirstInstallFlag(Context context, boolean isFirstInstall) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.FIRST_INSTALL, Context.MODE_PRIVATE);
        instance.edit().putBoolean(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG, isFirstInstall).commit();
    }

    public boolean getFirstInstallFlag(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.FIRST_INSTALL, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first install until
        // setFirstInstallFlag(context, false) is stored.
        return instance.getBoolean(ConstantValue.SharedPreferences.FIRST_INSTALL_FLAG, true);
    }

    /**
     * 保存设备号(IDFA或IMEI)
     */
    public void setEquimentIdfaORimei(Context context, String deviceNo) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.DEVICENO, Context.MODE_PRIVATE);
        instance.edit().putString(ConstantValue.SharedPreferences.DEVICENO_FLAG, deviceNo).commit();
    }

    public String getEquimentIdfaORimei(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.DEVICENO, Context.MODE_PRIVATE);
        return instance.getString(ConstantValue.SharedPreferences.DEVICENO_FLAG, "");
    }

    public void setActiveIdfv(Context context, String idfv) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.ACTIVE_IDFV, Context.MODE_PRIVATE);
        instance.edit().putString(ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG, idfv).commit();
    }

    @SuppressLint("NewApi")
    public String getActiveIdfv(Context context) {
        SharedPreferences instance = context.getSharedPreferences(ConstantValue.SharedPreferences.ACTIVE_IDFV, Context.MODE_PRIVATE);
        String idfv = instance.getString(ConstantValue.SharedPreferences.ACTIVE_IDFV_FLAG, "");
        // An empty stored value counts the same as a missing one, so storing an empty string
        // through setActiveIdfv makes the next read generate a new identifier.
        if (idfv.isEmpty()){
            // On the first call the lookup finds nothing, a random 36-character UUID string is
            // generated and saved, and later calls return that same string until it is overwritten
            // or the file is cleared.
            idfv = UUID.randomUUID().toString();
            setActiveIdfv(context,idfv);
        }
        return idfv;
    }

}
