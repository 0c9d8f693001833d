/*
 * Asks the PackageManager about the app's own package with no flags, which is enough for the
 * version name.
 */
package com.dorverix.lyklibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetVersionCode {
    /**
     * versionName of the app; "" when it has none.
     */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returning "" instead of null lets callers join or show the name with no null check.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
