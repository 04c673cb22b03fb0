package com.bytedance.msdk.api.banner;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its banner listener.
 */
public interface TTAdBannerListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();
}
