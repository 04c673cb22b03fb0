package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Stand-in for the host plug-in framework's advert unit (the host is not served by any registry).
 */
public interface IAdvertUnit {
    String getObjectId();

    String getAdvertType();

    String getPlacementId();

    String getSDKName();

    void init(AdCreateInfo createInfo, TaskCallback<AnyResult> callback);

    void load(AnyParams loadParams, TaskCallback<AnyResult> callback);

    void show(AnyParams showParams, TaskCallback<ShowAdUnityResult> callback);

    void hide();

    void setStyle(AdUnitStyle style);

    void destroy();
}
