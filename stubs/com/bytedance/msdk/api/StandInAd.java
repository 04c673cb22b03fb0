package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * The mediation SDK stand-in's own base for its ads (no class of the SDK's). Every ad fills from
 * one network, rit id NETWORK_RIT_ID of platform NETWORK_PLATFORM_ID; an empty ad unit id fails to
 * load. The ads answer on the main looper, as the SDK does.
 */
public abstract class StandInAd {
    public static final String NETWORK_RIT_ID = "stand-in-network-rit";
    public static final int NETWORK_PLATFORM_ID = 1;

    protected final String adUnitId;
    protected boolean ready = false;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Posts a load's answer: filled, which makes the ad ready, or the no-fill error. */
    protected void answerLoad(Runnable filled, Consumer<AdError> failed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new AdError(40001, "ad unit id is empty"));
            } else {
                ready = true;
                filled.run();
            }
        });
    }

    /** Posts a shown ad's answers, after which it is no longer ready. */
    protected void answerShow(Runnable played) {
        ready = false;
        post(played);
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdNetworkRitId() {
        return NETWORK_RIT_ID;
    }

    public int getAdNetworkPlatformId() {
        return NETWORK_PLATFORM_ID;
    }

    public void destroy() {
        ready = false;
    }
}
