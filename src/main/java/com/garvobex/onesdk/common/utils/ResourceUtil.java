/*
 * Resolves resource ids from names at run time through Resources.getIdentifier, so code can reach
 * layouts, ids, strings, colours and drawables without compiled R constants. Every getter passes
 * its type name to the one private lookup.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;

/**
 * Looks up resource ids by name in the app's own package. Each getter returns 0 when no resource
 * of that name and type exists.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Searches only the context's own package, so resources of other packages are never found;
        // a null context throws NullPointerException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
