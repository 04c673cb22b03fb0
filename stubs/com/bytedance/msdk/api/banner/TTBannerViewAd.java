package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its banner ad, whose view is a plain
 * view. It neither refreshes nor shows a close button.
 */
public class TTBannerViewAd extends StandInAd {
    private final View bannerView;
    private TTAdBannerListener listener;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(adUnitId);
        bannerView = new View(activity);
    }

    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        answerLoad(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        return bannerView;
    }
}
