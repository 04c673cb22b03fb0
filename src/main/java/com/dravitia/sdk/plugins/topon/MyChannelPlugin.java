/*
 * Channel plugin entry point. On addon setup it loads the shared MySDKConfig.inst before the base
 * setup runs. When the application is created, it asks the advert addon, if there is one, to start
 * the ad SDK. The activity callbacks only forward to ChannelPlugin.
 */
package com.dravitia.sdk.plugins.topon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.topon.addons.MyAdvert;
import com.dravitia.sdk.plugins.topon.addons.MySDKConfig;

public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName(){
        return this.getSDKSystem().getPackageInfo().name;
    }
    @Override
    public void initAddons(){
        // Runs before super.initAddons(). MyAdvert.init copies adPlatformConfigs from this
        // instance, and that field is null until init() has run.
        MySDKConfig.inst.init();

        super.initAddons();
    }

    //Activity events.
    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState){
        super.onActivityCreated(act, savedInstanceState);
    }

    @Override
    public void onActivityResumed(Activity act) {
        super.onActivityResumed(act);
    }

    @Override
    public void onActivityPaused(Activity act) {
        super.onActivityPaused(act);
    }

    @Override
    public void onApplicationCreated(Application application, Bundle savedInstanceState){
        super.onApplicationCreated(application, savedInstanceState);
        // getAdvert() may return null when no advert addon exists. The cast assumes the addon is a
        // MyAdvert.
        if(this.getAdvert() != null) {
            ((MyAdvert) this.getAdvert()).initOnApplicationCreated(application, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity){
        super.onActivityDestroyed(activity);
    }

}
