package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.common.AnyParams;

/**
 * Stand-in for the host plug-in framework, which no registry serves: its per-unit operation: the
 * query that finds the unit, and the call's parameters.
 */
public class AdUnitOpInfo {
    public AdUnitInfo queryInfo = new AdUnitInfo();
    public AnyParams params = new AnyParams();
}
