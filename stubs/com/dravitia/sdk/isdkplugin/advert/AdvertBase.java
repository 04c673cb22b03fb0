package com.dravitia.sdk.isdkplugin.advert;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Stand-in for the host plug-in framework's advert addon (the host is not served by any registry):
 * what the game calls on a plug-in's advert addon.
 */
public abstract class AdvertBase {
    public abstract void init(ChannelPlugin plugin);

    public abstract boolean isAdvertTypeSupported(String advertType);

    public abstract void preloadAdvert(AdvertPreloadInfo advertPreloadInfo, TaskCallback<AnyResult> callbacks);

    public abstract void setAdPlatformConfigs(AdPlatformConfigs configs, TaskCallback<AnyResult> callbacks);

    public abstract void createAdUnit(AdCreateInfo createInfo, TaskCallback<CreateAdUnitResult> callbacks);

    public abstract void loadAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks);

    public abstract void showAdUnit(AdUnitOpInfo opInfo, TaskCallback<ShowAdUnityResult> callbacks);

    public abstract void hideAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks);

    public abstract void destroyAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks);

    public abstract void setAdUnitStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks);

    public abstract void setAdUnitClickZoneStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks);

    public abstract AdUnitStatus getAdUnitStatus(AdUnitOpInfo stateQueryInfo);

    public abstract AdUnitInfo getAdUnitInfo(AdUnitOpInfo opInfo);

    public abstract void setAdUnitEventListener(AdUnitOpInfo opInfo, TaskCallback<AdvertEvent> callbacks);

    public abstract boolean isAdUnitReady(AdUnitOpInfo opInfo);

    public abstract boolean isAdUnitAlive(AdUnitOpInfo opInfo);
}
