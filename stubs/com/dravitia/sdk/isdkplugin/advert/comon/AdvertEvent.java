package com.dravitia.sdk.isdkplugin.advert.comon;

/**
 * Stand-in for the host plug-in framework's advert event type (the host is not served by any
 * registry). A unit's event listener gets the unit's events through its onEvent.
 */
public class AdvertEvent {
}
