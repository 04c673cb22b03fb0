package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its unit status, as the unit
 * manager tracks it.
 */
public enum AdUnitStatus {
    None, Loading, Loaded, LoadFailed, Shown, Destroyed
}
