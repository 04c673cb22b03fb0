package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its full-screen video ad. A loaded ad
 * caches at once; a shown one plays to its end and closes.
 */
public class TTFullVideoAd extends StandInAd {
    public TTFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        answerLoad(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        answerShow(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }

    /** The stand-in's network bids nothing. */
    public String getPreEcpm() {
        return "0";
    }
}
