/*
 * Each public getter fixes one resource type and passes it with the name to getId. getId resolves
 * the name through Resources.getIdentifier, so callers can work with resource names as plain
 * strings instead of generated R fields.
 */
package com.dalvilix.utils;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's own package. Each getter returns 0 when the app has
 * no resource of that name and type.
 */
public class ResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    /**
     * The name is the bare entry name, such as "protocol_webView" with type "id". Lookup happens
     * at run time by name, so a renamed resource shows up only as a 0 result, not as a build
     * error.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
