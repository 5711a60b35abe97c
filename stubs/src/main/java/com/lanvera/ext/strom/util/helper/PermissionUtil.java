// Stand-in for the maker's "strom" base library (not served): runtime permission requests.
package com.lanvera.ext.strom.util.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * request answers true when every permission is already held; otherwise it asks for them with the
 * request code, so the answer reaches the activity's onRequestPermissionsResult, and returns false.
 */
public class PermissionUtil {

    private final Activity mActivity;

    private PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    public static PermissionUtil on(Activity activity) {
        return new PermissionUtil(activity);
    }

    public boolean request(int requestCode, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
