// Stand-in for the outside library class com.youngmanster.collectionlibrary.permission.PermissionManager (not served).
package com.youngmanster.collectionlibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity's user for the permissions still missing (request code 0, answered in the activity's
 * onRequestPermissionsResult) and tells afterwards how the asking went.
 */
public class PermissionManager {
    private static final int ALL_GRANTED = 0;
    private static final int ASK_AGAIN = 10001;
    private static final int NEVER_ASK_AGAIN = 1002;

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager setNecessaryPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public boolean isLackPermission() {
        return !missing().isEmpty();
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, missing().toArray(new String[0]), 0);
    }

    /** 10001 when a missing permission may be asked again, 1002 when the user said never, else all are granted. */
    public int getShouldShowRequestPermissionsCode() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            return ALL_GRANTED;
        }
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return ASK_AGAIN;
            }
        }
        return NEVER_ASK_AGAIN;
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
