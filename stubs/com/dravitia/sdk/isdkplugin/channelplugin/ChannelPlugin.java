package com.dravitia.sdk.isdkplugin.channelplugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Stand-in for the host plug-in framework's channel plugin (the host is not served by any
 * registry). initAddons creates the plug-in's own addons.MyAdvert and hands it the plugin;
 * onActivityCreated makes that activity the main one that PluginHelper hands out.
 */
public abstract class ChannelPlugin {
    private final SDKSystem sdkSystem = new SDKSystem(getClass().getPackage().getName());
    private AdvertBase advert;

    public abstract String getSDKName();

    public SDKSystem getSDKSystem() {
        return sdkSystem;
    }

    public AdvertBase getAdvert() {
        return advert;
    }

    public void initAddons() {
        try {
            advert = (AdvertBase) Class.forName(getClass().getPackage().getName() + ".addons.MyAdvert")
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return; // a plug-in without an advert addon
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        advert.init(this);
    }

    public void onApplicationCreated(Application application, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
        PluginHelper.setMainActivity(act);
    }

    public void onActivityResumed(Activity act) {
    }

    public void onActivityPaused(Activity act) {
    }

    public void onActivityDestroyed(Activity act) {
    }

    /** The plug-in as the host knows it; its name is the last part of the plug-in's package. */
    public static class SDKSystem {
        private final PackageInfo packageInfo = new PackageInfo();

        SDKSystem(String pluginPackage) {
            packageInfo.name = pluginPackage.substring(pluginPackage.lastIndexOf('.') + 1);
        }

        public PackageInfo getPackageInfo() {
            return packageInfo;
        }
    }

    public static class PackageInfo {
        public String name;
    }
}
