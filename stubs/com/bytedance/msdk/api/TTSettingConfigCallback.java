package com.bytedance.msdk.api;

/**
 * Stand-in for the ByteDance mediation ad SDK, an ad service that no registry serves: the callback for the config's load.
 */
public interface TTSettingConfigCallback {
    void configLoad();
}
