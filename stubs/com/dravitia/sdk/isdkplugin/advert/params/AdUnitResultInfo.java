package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its ad result: the network
 * placement and platform that filled the ad.
 */
public class AdUnitResultInfo {
    public String adPlacementId;
    public String adPlatform;
}
