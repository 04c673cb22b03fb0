/*
 * Holds the ad SDK settings in one shared instance. init reads the app id, app key and the test
 * and debug flags from plugin parameters under the topon prefix, then builds default advert
 * platform configs for topon. Until init runs, the credentials are empty strings and
 * adPlatformConfigs is null.
 */
package com.dravitia.sdk.plugins.topon.addons;

import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public String appkey = "";

    public boolean isDebug = false;
    public boolean isTest = false;

    public AdPlatformConfigs adPlatformConfigs;

    public MySDKConfig(){

    }

    public void init(){
        appid = PluginHelper.getStringParameter("topon.appid");
        appkey = PluginHelper.getStringParameter("topon.appkey");

        // Both flags fall back to false when the parameter is not given.
        isTest = PluginHelper.getBooleanParameter("topon.test", false);
        isDebug = PluginHelper.getBooleanParameter("topon.debug", false);

        AdPlatformConfigs configs = new AdPlatformConfigs();
        configs.loadDefaultAdvertConfigs("topon");
        adPlatformConfigs = configs;
    }

}
