package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the AnyThink ad SDK, an ad service that no registry serves: its entry point. Every ad of the
 * stand-in fills from one network, placement NETWORK_PLACEMENT_ID of firm NETWORK_FIRM_ID; an
 * empty placement id fails to load. The ads answer on the main looper, as the SDK does.
 */
public class ATSDK {
    public static final String NETWORK_PLACEMENT_ID = "stand-in-network-placement";
    public static final int NETWORK_FIRM_ID = 15;

    /** What the SDK was started with. */
    public static String appId;
    public static String appKey;

    /**
     * Only records the ids, whereas the SDK's own init starts the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    /** The stand-in's own: posts an answer to the main looper. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The stand-in's own: posts a load's answer, a fill for any placement id but an empty one. */
    public static void answerLoad(String placementId, Runnable filled, Consumer<AdError> failed) {
        post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                failed.accept(new AdError("4001", "placement id is empty"));
            } else {
                filled.run();
            }
        });
    }
}
