package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Stand-in for the AnyThink ad SDK, an ad service that no registry serves: its interstitial ad. A shown ad plays
 * its video to the end and closes.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.answerLoad(placementId, listener::onInterstitialAdLoaded, listener::onInterstitialAdLoadFail);
    }

    /**
     * Ignores the activity and whether a load filled; the SDK shows only a loaded ad.
     */
    public void show(Activity activity) {
        ATSDK.post(() -> {
            ATAdInfo info = new ATAdInfo();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
