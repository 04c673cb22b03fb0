package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its entry point.
 * Its config counts as loaded once initialize has run and the main looper has turned; the config
 * callbacks registered before then run at that moment. Its ads are in StandInAd.
 */
public class TTMediationAdSdk {
    private static boolean configLoaded = false;
    private static final Set<TTSettingConfigCallback> configCallbacks = new LinkedHashSet<>();

    public static void initialize(Context context, TTAdConfig config) {
        configLoaded = false;
        StandInAd.post(() -> {
            configLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
                callback.configLoad();
            }
            configCallbacks.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    /** There is no device to ask permissions of: the stand-in asks for none. */
    public static void requestPermissionIfNecessary(Context context) {
    }
}
