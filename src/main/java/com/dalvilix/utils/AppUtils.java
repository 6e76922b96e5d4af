/*
 * Reads values from the package manager for the running app or another named package. Lookups that
 * the package manager rejects are logged through LogUtils and come back as null, so callers need
 * only a null check and never handle NameNotFoundException themselves.
 */
package com.dalvilix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * The application's meta-data value as text, or null when it is absent. A manifest's
     * android:value="true" arrives as a Boolean, so every value is turned into its text.
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before get. A key that is absent also yields null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getApplicationMetaData: " + e);
            return null;
        }
    }

    /**
     * Flags 0 fill only the basic fields, leaving arrays such as activities and permissions unset.
     * A package the package manager cannot see is logged and gives null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getPackageInfo: " + e);
            return null;
        }
    }
}
