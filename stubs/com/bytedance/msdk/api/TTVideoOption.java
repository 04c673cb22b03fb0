package com.bytedance.msdk.api;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its video option. The stand-in plays
 * no sound, so the builder takes the settings and keeps none.
 */
public class TTVideoOption {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
