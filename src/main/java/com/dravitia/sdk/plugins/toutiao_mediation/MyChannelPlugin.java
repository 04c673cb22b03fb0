/*
 * Channel plug-in for the mediation SDK: it reads the channel config before the addons are set up,
 * and once the application is created it hands the application to the advert addon.
 */
package com.dravitia.sdk.plugins.toutiao_mediation;

import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyAdvert;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyTTConfig;

public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName(){
        // The SDK name comes from the plug-in's package info, not from a constant.
        return this.getSDKSystem().getPackageInfo().name;
    }
    @Override
    public void initAddons(){
        // The config is read before the base class sets up the addons, which take its platform
        // configs.
        MyTTConfig.inst.init();

        super.initAddons();
    }

    @Override
    public void onApplicationCreated(Application application, Bundle savedInstanceState){
        super.onApplicationCreated(application, savedInstanceState);
        // Skipped when there is no advert addon; the cast assumes the addon is this plug-in's
        // MyAdvert.
        if(this.getAdvert() != null) {
            ((MyAdvert) this.getAdvert()).initOnApplicationCreated(application, savedInstanceState);
        }
    }
}
