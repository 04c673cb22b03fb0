package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its platform configs: a
 * platform's default placement for each advert type, read from the plug-in parameter
 * <platform>.<advertType>.
 */
public class AdPlatformConfigs {
    protected String platform;

    public void loadDefaultAdvertConfigs(String platform) {
        this.platform = platform;
    }

    public String getPlacementId(String advertType) {
        return PluginHelper.getStringParameter(platform + "." + advertType);
    }
}
