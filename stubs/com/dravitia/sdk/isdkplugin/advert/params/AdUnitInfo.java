package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its unit description: a
 * unit's ids, also used as the query that finds a unit.
 */
public class AdUnitInfo {
    public String unitId;
    public String advertType;
    public String placementId;
    public String sdkName;
}
