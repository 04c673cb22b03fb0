package com.dravitia.sdklibs.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its helper. It hands out the main
 * activity and reads the plug-in parameters, which here are Java system properties ("" when
 * unset), e.g. -Dtopon.appid=...
 */
public class PluginHelper {
    private static Activity mainActivity;

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    /** The main activity's content view. */
    public static ViewGroup getMainViewGroup() {
        return mainActivity.findViewById(android.R.id.content);
    }

    public static String getStringXMLString(int id) {
        return mainActivity.getString(id);
    }

    public static String getStringParameter(String name) {
        return System.getProperty(name, "");
    }

    public static boolean getBooleanParameter(String name, boolean defaultValue) {
        String value = System.getProperty(name, "");
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }
}
