/*
 * Holds the mediation channel's parameters (app id, orientation flag and platform configs), read
 * from the host's plug-in parameters when init runs; until then adPlatformConfigs stays null.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons;

import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Process-wide singleton of channel parameters. appid stays an empty string until init runs.
 */
public class MyTTConfig {
    public static MyTTConfig inst = new MyTTConfig();

    public String appid = "";

    // Full-screen ads load in landscape when set, else in portrait.
    public boolean isHorizontal = false;

    public AdPlatformConfigs adPlatformConfigs;

    public void init(){
        appid = PluginHelper.getStringParameter("toutiao_mediation.appid");
        isHorizontal = PluginHelper.getBooleanParameter("toutiao_mediation.horizontal", false);

        AdPlatformConfigs configs = new AdPlatformConfigs();
        configs.loadDefaultAdvertConfigs("toutiao_mediation");
        // Built locally and assigned only once filled, so the field never holds a half-loaded
        // config.
        adPlatformConfigs = configs;
    }
}
