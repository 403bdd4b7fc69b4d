// Stands in for the smart POS SDK's permission check (not served): whether the app holds a
// permission, and the project id the terminal's build declares (none on this host).
package com.dralero.smartzbar.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionCheckUtilities {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getProjectID() {
        return "";
    }
}
