package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its preload request.
 */
public class AdvertPreloadInfo {
}
