/*
 * Lists ten activity hooks with the arguments Activity passes, so one object can receive them all.
 * onCreate here takes no Bundle.
 */
package com.bradara.sdk.interfaces;

import android.content.Intent;

/**
 * The activity's lifecycle, as GameSDK hands it on.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();
}
