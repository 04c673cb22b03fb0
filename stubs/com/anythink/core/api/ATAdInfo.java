package com.anythink.core.api;

/**
 * Stand-in for the AnyThink ad SDK, an ad service that no registry serves: its description of a shown ad, always
 * the stand-in's one network.
 */
public class ATAdInfo {
    public String getNetworkPlacementId() {
        // Fixed value, unlike the SDK's per-ad info.
        return ATSDK.NETWORK_PLACEMENT_ID;
    }

    public int getNetworkFirmId() {
        return ATSDK.NETWORK_FIRM_ID;
    }
}
