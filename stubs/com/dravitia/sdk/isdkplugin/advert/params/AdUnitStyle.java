package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its unit style: size in dp; x
 * and y in pixels, or -1 and -2 for a side or the middle.
 */
public class AdUnitStyle {
    public Integer width;
    public Integer height;
    public Integer x;
    public Integer y;
}
