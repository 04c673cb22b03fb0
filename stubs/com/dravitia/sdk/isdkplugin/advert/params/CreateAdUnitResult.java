package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its create result: the
 * created unit's description.
 */
public class CreateAdUnitResult {
    public AdUnitInfo info = new AdUnitInfo();
}
