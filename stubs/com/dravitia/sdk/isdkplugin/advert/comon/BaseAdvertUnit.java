package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Stand-in for the host plug-in framework's base advert unit (the host is not served by any
 * registry): the object id, type, placement, SDK name and style of a unit.
 */
public abstract class BaseAdvertUnit implements IAdvertUnit {
    private static int nextObjectId = 1;

    private final String objectId = String.valueOf(nextObjectId++);
    protected String sdkName;
    protected String advertType;
    protected String placementId;
    protected AdUnitStyle style;

    public String getObjectId() {
        return objectId;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSDKName() {
        return sdkName;
    }

    /** Takes the placement; the unit answers the callback itself. */
    public void init(AdCreateInfo createInfo, TaskCallback<AnyResult> callback) {
        placementId = createInfo.placementId;
    }

    public void destroy() {
        onDestroy();
    }

    protected void onDestroy() {
    }
}
