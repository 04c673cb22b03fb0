package com.dravitia.androidlibs;

import android.content.Context;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its resource helper.
 */
public class ResUtil {
    /** The id of the app's string resource of that name, 0 when there is none. */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
