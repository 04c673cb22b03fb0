package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its reward ad listener.
 */
public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onSkippedVideo();
}
