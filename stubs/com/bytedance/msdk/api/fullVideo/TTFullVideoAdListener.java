package com.bytedance.msdk.api.fullVideo;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its full-screen video listener.
 */
public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
