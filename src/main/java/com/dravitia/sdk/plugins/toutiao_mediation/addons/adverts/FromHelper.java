/*
 * Turns a numeric ad network platform id into a short name; the table is built on the first call,
 * and ids other than 1 to 8 give "unknown".
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts;

import java.util.HashMap;

public class FromHelper {
    /**
     * Null until the first get call fills it.
     */
    public static HashMap<Integer, String> map;

    public static String get(int platformId) {
        if(map  == null) {
            map = new HashMap<>();
            map.put(1, "csj");
            map.put(2, "admob");
            map.put(3, "tx");
            map.put(4, "baidu");
            map.put(5, "unityAds");
            map.put(6, "sigmob");
            map.put(7, "ks");
            map.put(8, "mintegral");
        }

        String ret = "unknown";
        if(map.containsKey(platformId)) {
            ret = map.get(platformId);
        }
        return ret;
    }
}
