package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its reward of a played ad.
 */
public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
