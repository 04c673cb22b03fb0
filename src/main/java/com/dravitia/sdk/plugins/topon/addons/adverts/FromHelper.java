/*
 * Maps the numeric network firm id reported in ATAdInfo to a short name, which is used as the ad
 * platform label. The table is filled lazily on the first call and kept in a public static
 * HashMap. Any id without an entry gives "unknown".
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import java.util.HashMap;

public class FromHelper {
    public static HashMap<Integer, String> map;

    public static String get(int firmId){
        // Filled only on the first call, and later calls reuse the same map. If map is already
        // non-null when get is first called, the fill is skipped.
        if(map == null){
            map = new HashMap<Integer, String>();

            /**
             * FACEBOOK                       1
             *  *      ADMOB                          2
             *  *      INMOBI                         3
             *  *      FLURRY                         4
             *  *      APPLOVIN                       5
             *  *      MINTEGRAL                      6
             *  *      MOPUB                          7
             *  *      TX                             8
             *  *      CHARTBOOST                     9
             *  *      TAPJOY                         10
             *  *      IRONSOURCE                     11
             *  *      UNITYAD                        12
             *  *      VUNGLE                         13
             *  *      ADCOLONY                       14
             *  *      CSJ                            15
             *  *      JL                             16
             *  *      ONEWAY                         17
             *  *      JSY                            19
             *  *      APPNEXT                        21
             *  *      BAIDU                          22
             *  *      NEND                           23
             *  *      MAIO                           24
             *  *      STARTAPP                       25
             *  *      SUPERAWESOME                   26
             *  *      KS                             28
             *  *      SIGMOB                         29
             *  *      OGURY                          36
             *  *      FYBER                          37
             *  *      HUAWEI                         39
             */

            map.put(1, "facebook");
            // The ids are not contiguous: 18, 20, 27, 30 to 35 and 38 have no entry, so they
            // return unknown.
            map.put(2, "admob");
            map.put(3, "inmobi");
            map.put(4, "flurry");
            map.put(5, "applovin");
            map.put(6, "mintegral");
            map.put(7, "mopub");
            map.put(8, "tx");
            map.put(9, "chartboost");
            map.put(10, "tapjoy");
            map.put(11, "ironsource");
            // This value is in mixed case, unlike the others, so code that compares labels must
            // match it exactly.
            map.put(12, "unityAds");
            map.put(13, "vungle");
            map.put(14, "adcolony");
            map.put(15, "csj");
            map.put(16, "jl");
            map.put(17, "oneway");
            map.put(19, "jsy");
            map.put(21, "appnext");
            map.put(22, "baidu");
            map.put(23, "nend");
            map.put(24, "maio");
            map.put(25, "startapp");
            map.put(26, "superawesome");
            map.put(28, "ks");
            map.put(29, "sigmob");
            map.put(36, "ogury");
            map.put(37, "fyber");
            map.put(39, "huawei");
        }

        // containsKey guards the lookup. For example, firmId 2 returns its table entry, while 18,
        // 0 or a negative id returns unknown.
        if(map.containsKey(firmId)){
            return map.get(firmId);
        }

        return "unknown";
    }
}
