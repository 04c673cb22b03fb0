/*
 * Connects the plugin's advert API to the mediation SDK. At app start it gives each secondary
 * process its own WebView data directory, then starts the SDK. createAdUnit builds one unit class
 * per advert type, registers it with the shared AdvertUnitsManager and reports the unit's identity
 * once that unit's own init succeeds. Every per-unit operation first rewrites an
 * "InterstitialAdvert" query to "FullscreenVideoAdvert", then hands it to the manager. init must
 * run before createAdUnit, because it sets _plugin and the manager's platform configs.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertUnitsManager;
import com.dravitia.sdk.isdkplugin.advert.comon.IAdvertUnit;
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
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.FullScreenAdvertUnit;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.tools.TTAdManagerHolder;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdvert extends AdvertBase {
    public static String TAG = "MyAdvert";
    /**
     * Set only by init; createAdUnit reads its SDK name for every unit, so init has to come first
     * or that call throws a NullPointerException.
     */
    protected ChannelPlugin _plugin;
    /**
     * Holds every unit made by createAdUnit; all later per-unit calls reach their unit through
     * this manager.
     */
    protected AdvertUnitsManager manager = new AdvertUnitsManager();

    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        manager.setPlatformConfigs(MyTTConfig.inst.adPlatformConfigs);
    }

    protected Context getContext() {
        // Used here only to look up the localised message when createAdUnit fails.
        return PluginHelper.getMainActivity();
    }

    public void initOnApplicationCreated(Application app, Bundle params) {
        // From Android 9, processes of one app may not share a WebView data directory. Any process
        // whose name differs from the package name gets its own suffix. This has to happen before
        // any WebView is created in that process, so it comes before initSDK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = app.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // The application context is passed, not an activity, so the SDK does not hold on to a
        // screen.
        initSDK(app.getApplicationContext());
    }

    public void initSDK(Context ctx) {
        // The holder is initialised before the permission request, so the SDK is set up when it
        // asks.
        TTAdManagerHolder.init(ctx);
        TTMediationAdSdk.requestPermissionIfNecessary(ctx);
    }

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // Case-sensitive exact match on four names; a null advertType throws rather than returning
        // false.
        return advertType.equals("RewardedVideoAdvert") ||
                advertType.equals("InterstitialAdvert") ||
                advertType.equals("FullscreenVideoAdvert") ||
                advertType.equals("BannerAdvert");
    }

    public void preloadAdvert(AdvertPreloadInfo info, TaskCallback<AnyResult> callbacks) {
        // Nothing is preloaded; the caller is told it succeeded at once and info is not read.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    public void setAdPlatformConfigs(AdPlatformConfigs adPlatformConfigs, TaskCallback<AnyResult> callbacks) {
        // The given configs are ignored: the manager keeps those copied from MyTTConfig in init.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    public void createAdUnit(final AdCreateInfo info, final TaskCallback<CreateAdUnitResult> callbacks) {
        if ("InterstitialAdvert".equals(info.advertType)) {
            // Interstitials are served by the full-screen unit, so "InterstitialAdvert" becomes
            // "FullscreenVideoAdvert" and a FullScreenAdvertUnit is built.
            info.advertType = "FullscreenVideoAdvert";
        }
        // Dispatch below reads advertType only after this call, so it sees whatever value the
        // manager leaves there.
        manager.fixAdCreateInfo(info);
        // 创建unit
        IAdvertUnit advertUnit = null;
        if ("RewardedVideoAdvert".equals(info.advertType)) {
            RewardAdvertUnit rewardAdvertUnit = new RewardAdvertUnit();
            // Each unit is tagged with the plugin's SDK name, which is later reported back as
            // sdkName in the create result.
            rewardAdvertUnit.initWithSDK(_plugin.getSDKName());
            advertUnit = rewardAdvertUnit;
        } else if ("InterstitialAdvert".equals(info.advertType)) {
            InterstitialAdvertUnit interstitialAdvertUnit = new InterstitialAdvertUnit();
            interstitialAdvertUnit.initWithSDK(_plugin.getSDKName());
            advertUnit = interstitialAdvertUnit;
        } else if ("FullscreenVideoAdvert".equals(info.advertType)) {
            FullScreenAdvertUnit fullScreenAdvertUnit = new FullScreenAdvertUnit();
            fullScreenAdvertUnit.initWithSDK(_plugin.getSDKName());
            advertUnit = fullScreenAdvertUnit;
        } else if ("BannerAdvert".equals(info.advertType)) {
            BannerAdvertUnit bannerAdvertUnit = new BannerAdvertUnit();
            bannerAdvertUnit.initWithSDK(_plugin.getSDKName());
            advertUnit = bannerAdvertUnit;
        } else {
            // An unknown type leaves advertUnit null, which leads to the failure callback further
            // down.
            Log.e(TAG, "invalid advertType to create");
        }
        if (advertUnit != null) {
            // The unit is registered before its asynchronous init reports back.
            manager.putAdUnit(advertUnit);

            // advertUnit is reassigned above, so the anonymous callback needs this final copy to
            // capture it.
            final IAdvertUnit advertUnitCopy = advertUnit;
            advertUnit.init(info, new TaskCallback<AnyResult>() {
                @Override
                public void onSuccess(AnyResult result) {
                    CreateAdUnitResult ret = new CreateAdUnitResult();
                    // The object id becomes unitId, the key callers pass back in later per-unit
                    // queries.
                    ret.info.unitId = advertUnitCopy.getObjectId();
                    ret.info.advertType = advertUnitCopy.getAdvertType();
                    ret.info.placementId = advertUnitCopy.getPlacementId();
                    ret.info.sdkName = advertUnitCopy.getSDKName();

                    callbacks.onSuccess(ret);
                }

                @Override
                public void onFailed(ErrorInfo errorInfo) {
                    callbacks.onFailed(errorInfo);
                }
            });

        } else {
            // Fails with the localised "invalid type" text, code INVALID_ADVERT_TYPE_TO_CREATE and
            // number -1.
            callbacks.onFailed(new ErrorInfo(
                PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "topon_advert_invalid_type_to_create")),
                "INVALID_ADVERT_TYPE_TO_CREATE",
                -1));
        }
    }

    @Override
    public void loadAdUnit(final AdUnitOpInfo info, TaskCallback<AnyResult> callbacks) {
        // The same rewrite as in createAdUnit, so an interstitial query carries the type its unit
        // was created under. The caller's info object is changed in place.
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        manager.loadAdUnit(info, callbacks);
    }

    public void showAdUnit(final AdUnitOpInfo info, TaskCallback<ShowAdUnityResult> callbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        // The result type is ShowAdUnityResult, so the callback also receives the unit's show
        // result, not only an AnyResult.
        manager.showAdUnit(info, callbacks);
    }

    public void hideAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        manager.hideAdUnit(info, callbacks);
    }

    public void destroyAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        manager.destroyAdUnit(info, callbacks);
    }

    public void setAdUnitStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        manager.setAdUnitStyle(info, callbacks);
    }

    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        manager.setAdUnitClickZoneStyle(info, callbacks);
    }

    /**
     * Answered synchronously by the manager; no callback is involved.
     */
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo info) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        return manager.getAdUnitStatus(info);
    }

    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo info) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        return manager.getAdUnitInfo(info);
    }

    public void setAdUnitEventListener(AdUnitOpInfo info, TaskCallback<AdvertEvent> eventCallbacks) {
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        // Events from the unit then reach eventCallbacks through the manager.
        manager.setAdUnitEventListener(info, eventCallbacks);
    }

    public boolean isAdUnitReady(AdUnitOpInfo info){
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        return manager.isAdUnitReady(info);
    }

    public boolean isAdUnitAlive(AdUnitOpInfo info){
        if ("InterstitialAdvert".equals(info.queryInfo.advertType) ) {
            info.queryInfo.advertType = "FullscreenVideoAdvert";
        }
        return manager.isAdUnitAlive(info);
    }

}
