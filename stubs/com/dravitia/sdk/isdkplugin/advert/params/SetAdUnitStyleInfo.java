package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its style request: the query
 * that finds the unit, and its new style.
 */
public class SetAdUnitStyleInfo extends AdUnitOpInfo {
    public AdUnitStyle style = new AdUnitStyle();
}
