package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its show result: whether the
 * ad played to its end and may be rewarded.
 */
public class ShowAdUnityResult extends AdUnitResultInfo {
    public boolean isEnded;
    public boolean couldReward;
}
