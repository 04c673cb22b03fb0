package com.bytedance.msdk.api;

import java.util.Map;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its ad request. The stand-in fills
 * every request alike, so the builder takes the settings and keeps none.
 */
public class AdSlot {
    public static class Builder {
        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
