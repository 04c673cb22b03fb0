/*
 * Holds the single start-up call of the mediation SDK, built from the app id in the channel config
 * singleton.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.tools;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyTTConfig;

/**
 * Starts the mediation SDK with the app id from MyTTConfig, which must be read first.
 */
public class TTAdManagerHolder {
    public static void init(Context context) {
        // The app id is the only option set; the builder's defaults cover everything else.
        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder()
                .appId(MyTTConfig.inst.appid)
                .build());
    }
}
