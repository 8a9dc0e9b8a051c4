/*
 * Checks one permission for a context and reports through the abstract checkCall hook that
 * subclasses supply; the boolean is also returned to the caller.
 */
package com.garvobex.onesdk.offline.frame.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

public abstract class AbsPermissionChecker {
    public String permission;

    public AbsPermissionChecker(String permission) {
        this.permission = permission;
    }

    public boolean check(Context context) {
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            // On API 23 and up the hook runs only when granted; a denial is only returned.
            if (hasPermission) {
                checkCall(true);
            }
        } else {
            // Below API 23 the hook always runs, with the result either way.
            hasPermission = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            checkCall(hasPermission);
        }

        return hasPermission;
    }

    public abstract void checkCall(boolean isGranted);
}
