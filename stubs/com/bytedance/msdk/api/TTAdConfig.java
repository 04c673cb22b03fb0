package com.bytedance.msdk.api;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: its start config. The stand-in needs
 * no account, so the builder takes the app id and keeps none.
 */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
