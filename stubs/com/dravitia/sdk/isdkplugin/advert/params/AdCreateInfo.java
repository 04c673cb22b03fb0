package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its create request: the
 * advert type and placement of a unit to create.
 */
public class AdCreateInfo {
    public String advertType;
    public String placementId;
}
