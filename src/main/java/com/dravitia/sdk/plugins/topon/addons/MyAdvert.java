/*
 * Advert addon that connects the plugin's generic advert calls to the ATSDK ad library. It starts
 * the SDK from the application context, using credentials from MySDKConfig.inst. For each create
 * request it builds a reward, interstitial or banner unit and registers it with an
 * AdvertUnitsManager. From then on, every load, show, hide, destroy, style and status call is
 * handed to that manager with its op info. init must run before createAdUnit, because units take
 * their SDK name from the stored plugin.
 */
package com.dravitia.sdk.plugins.topon.addons;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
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
import com.dravitia.sdk.plugins.topon.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.topon.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdk.plugins.topon.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdvert extends AdvertBase {

    public static String TAG = "MyAdvert";

    /**
     * Set by init. createAdUnit reads the SDK name through it for every unit it builds.
     */
    protected ChannelPlugin _plugin;
    /**
     * Holds the created units and resolves each op info to one of them. Every forwarding method
     * below shares it.
     */
    protected AdvertUnitsManager manager = new AdvertUnitsManager();

    @Override
    public void init(ChannelPlugin plugin){
        this._plugin = plugin;

        // MySDKConfig.inst.init() must already have run, otherwise the manager receives null
        // configs.
        this.manager.setPlatformConfigs(MySDKConfig.inst.adPlatformConfigs);
    }

    protected Context getContext(){
        // Error text for createAdUnit is looked up through the main activity's resources.
        return PluginHelper.getMainActivity();
    }


    //SDK相关的代码推荐在Application创建时调用
    public void initOnApplicationCreated(Application application, Bundle savedInstanceState){
        // On Android 9 and later, several processes of one app cannot share WebView data. Any
        // process whose name differs from the package name therefore gets its own data directory
        // suffix, and this must happen before that process creates a WebView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //Android高版本9.0以上
            String currentProcessName = Application.getProcessName();
            String packageName = application.getPackageName();
            if(!packageName.equals(currentProcessName)){
                WebView.setDataDirectorySuffix(currentProcessName);
            }

        }

        // The SDK is started with the application context rather than an activity.
        this.initSDK(application.getApplicationContext());
    }


    public void initSDK(Context context){
        // Uses the appid and appkey that MySDKConfig.inst.init() reads, so it must be called after
        // that.
        ATSDK.init(context, MySDKConfig.inst.appid, MySDKConfig.inst.appkey);
    }

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // Must list the same three type names that createAdUnit builds units for.
        return advertType.equals("RewardedVideoAdvert") ||
                advertType.equals("InterstitialAdvert") ||
                advertType.equals("BannerAdvert");
    }

    @Override
    public void preloadAdvert(AdvertPreloadInfo advertPreloadInfo, TaskCallback<AnyResult> callbacks) {
        // Nothing is preloaded; the callback reports success at once.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs configs, TaskCallback<AnyResult> callbacks) {
        // The passed configs are not applied; the manager keeps the configs given to it in init.
        callbacks.onSuccess(AnyResult.defaultValue);
    }


    @Override
    public void createAdUnit(final AdCreateInfo createInfo, final TaskCallback<CreateAdUnitResult> callbacks) {
        // The create info first goes through the manager's fixAdCreateInfo, so the unit below is
        // built from the adjusted values.
        manager.fixAdCreateInfo(createInfo);

        IAdvertUnit advertUnit = null;

        // The constant is on the left of equals, so a null advertType falls through to the error
        // branch instead of throwing.
        if("RewardedVideoAdvert".equals(createInfo.advertType)){
            RewardAdvertUnit unit = new RewardAdvertUnit();
            unit.initWithSDK(_plugin.getSDKName());
            advertUnit = unit;
        }
        else if("InterstitialAdvert".equals(createInfo.advertType)){
            InterstitialAdvertUnit unit = new InterstitialAdvertUnit();
            unit.initWithSDK(_plugin.getSDKName());
            advertUnit = unit;
        }
        else if("BannerAdvert".equals(createInfo.advertType)){
            BannerAdvertUnit unit = new BannerAdvertUnit();
            unit.initWithSDK(_plugin.getSDKName());
            advertUnit = unit;
        }
        else{
            Log.e(TAG, "invalid advertType to create");
        }

        if(advertUnit != null) {
            // The unit is registered before its init completes, and nothing here removes it if
            // init later fails.
            this.manager.putAdUnit(advertUnit);

            // Final copy so the anonymous callback can read the unit's id and names once init
            // succeeds.
            final IAdvertUnit unit = advertUnit;
            advertUnit.init(createInfo, new TaskCallback<AnyResult>() {
                @Override
                public void onSuccess(AnyResult value) {
                    CreateAdUnitResult result = new CreateAdUnitResult();
                    // Built only on success, and filled from the unit object rather than from
                    // createInfo.
                    result.info.unitId = unit.getObjectId();
                    result.info.advertType = unit.getAdvertType();
                    result.info.placementId = unit.getPlacementId();
                    result.info.sdkName = unit.getSDKName();
                    callbacks.onSuccess(result);
                }

                @Override
                public void onFailed(ErrorInfo err) {
                    callbacks.onFailed(err);
                }
            });
        }
        else{
            // An unknown type fails with code -1 and key INVALID_ADVERT_TYPE_TO_CREATE. The
            // message comes from the string resource of that name, found via the main activity.
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "topon_advert_invalid_type_to_create")), "INVALID_ADVERT_TYPE_TO_CREATE", -1));
        }
    }

    @Override
    public void loadAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        // This and the methods below only forward to the manager, which picks the unit from the op
        // info.
        this.manager.loadAdUnit(opInfo, callbacks);
    }

    @Override
    public void showAdUnit(AdUnitOpInfo opInfo, TaskCallback<ShowAdUnityResult> callbacks) {
        this.manager.showAdUnit(opInfo, callbacks);
    }

    @Override
    public void hideAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        this.manager.hideAdUnit(opInfo, callbacks);
    }

    @Override
    public void destroyAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        this.manager.destroyAdUnit(opInfo, callbacks);
    }

    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks) {
        this.manager.setAdUnitStyle(setStyleInfo, callbacks);
    }

    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks) {
        this.manager.setAdUnitClickZoneStyle(setStyleInfo, callbacks);
    }

    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo stateQueryInfo) {
        return this.manager.getAdUnitStatus(stateQueryInfo);
    }

    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo opInfo) {
        return this.manager.getAdUnitInfo(opInfo);
    }

    @Override
    public void setAdUnitEventListener(AdUnitOpInfo opInfo, TaskCallback<AdvertEvent> callbacks) {
        this.manager.setAdUnitEventListener(opInfo, callbacks);
    }

    @Override
    public boolean isAdUnitReady(AdUnitOpInfo opInfo) {
        return this.manager.isAdUnitReady(opInfo);
    }

    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo opInfo) {
        return this.manager.isAdUnitAlive(opInfo);
    }
}
