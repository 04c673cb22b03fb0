package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its reward ad. A loaded ad caches at
 * once; a shown one verifies its reward, plays to its end and closes.
 */
public class TTRewardAd extends StandInAd {
    public TTRewardAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        answerLoad(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        answerShow(() -> {
            listener.onRewardedAdShow();
            listener.onRewardVerify(new RewardItem(true));
            listener.onVideoComplete();
            listener.onRewardedAdClosed();
        });
    }
}
