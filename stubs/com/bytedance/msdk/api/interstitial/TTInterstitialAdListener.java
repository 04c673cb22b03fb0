package com.bytedance.msdk.api.interstitial;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its interstitial listener.
 */
public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
