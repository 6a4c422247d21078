/*
 * Keeps one lazily made shared instance whose ApplyPermission asks the given activity for
 * READ_PHONE_STATE. The system's answer arrives in that activity's onRequestPermissionsResult with
 * request code 65.
 */
package com._65.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for the phone state permission that the device id needs.
 */
public class PermissionContact {

    private static final int REQUEST_CODE = 65;
    private static PermissionContact instance;

    public static PermissionContact getInstance() {
        if (instance == null) {
            instance = new PermissionContact();
        }
        return instance;
    }

    public void ApplyPermission(Activity activity) {
        // When the permission is already granted, no dialog is shown and no result callback
        // follows.
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
        }
    }
}
