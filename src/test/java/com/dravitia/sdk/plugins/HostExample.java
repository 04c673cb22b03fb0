/*
 * Runs each channel plug-in through every advert type the way a host would and prints the answers,
 * so the output shows which types each plug-in supports and how create, load, show, style, hide
 * and destroy respond. Plug-in parameters are given as system properties before the plug-ins
 * start. Each call gets a Printer callback, and idle() after load and show lets the SDKs' queued
 * answers arrive before status is printed.
 */
package com.dravitia.sdk.plugins;

import static com.dravitia.sdk.plugins.Host.idle;
import static com.dravitia.sdk.plugins.Host.op;

import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The start: plays the host for both plug-ins under Robolectric and prints what each call answers.
 * Not a test; run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Includes types that only one plug-in or neither supports, so the refusals show up in the
     * output too.
     */
    static final String[] TYPES = {"RewardedVideoAdvert", "InterstitialAdvert", "FullscreenVideoAdvert", "BannerAdvert", "NativeAdvert"};

    @Test
    public void run() {
        // These property names are the plug-in parameters read during start: the app id and key,
        // and a default placement for rewarded units.
        System.setProperty("topon.appid", "demo-app");
        System.setProperty("topon.appkey", "demo-key");
        System.setProperty("topon.RewardedVideoAdvert", "demo-reward-placement");
        System.setProperty("toutiao_mediation.appid", "demo-app");
        System.setProperty("toutiao_mediation.RewardedVideoAdvert", "demo-reward-unit");
        play(new com.dravitia.sdk.plugins.topon.MyChannelPlugin());
        play(new com.dravitia.sdk.plugins.toutiao_mediation.MyChannelPlugin());
    }

    static void play(ChannelPlugin plugin) {
        AdvertBase advert = Host.start(plugin);
        System.out.println("== " + plugin.getSDKName());
        for (String type : TYPES) {
            System.out.println(type + " supported: " + advert.isAdvertTypeSupported(type));
            // Unsupported types are skipped, except NativeAdvert, which is still created so that
            // the create refusal gets printed.
            if (!advert.isAdvertTypeSupported(type) && !type.equals("NativeAdvert")) {
                continue;
            }
            AdCreateInfo info = new AdCreateInfo();
            info.advertType = type;
            // Rewarded units get an empty placement so that the default placement parameter set
            // above is used, as the topon tests show for banners.
            info.placementId = type.equals("RewardedVideoAdvert") ? "" : "demo-" + type;
            Printer<CreateAdUnitResult> created = new Printer<>("  create");
            advert.createAdUnit(info, created);
            // result stays null when create failed, leaving nothing to load or show.
            if (created.result == null) {
                continue;
            }
            AdUnitOpInfo op = op(created.result.info.unitId);
            advert.loadAdUnit(op, new Printer<>("  load"));
            idle();
            System.out.println("  status: " + advert.getAdUnitStatus(op) + ", ready: " + advert.isAdUnitReady(op));
            advert.showAdUnit(op, new Printer<>("  show"));
            idle();
            if (type.equals("BannerAdvert")) {
                // x -2 centres the banner horizontally and y -1 gives bottom gravity, following
                // the gravity mapping the topon banner test checks.
                advert.setAdUnitStyle(Host.style(op.queryInfo.unitId, 320, 50, -2, -1), new Printer<>("  style"));
            }
            advert.hideAdUnit(op, new Printer<>("  hide"));
            System.out.println("  status: " + advert.getAdUnitStatus(op) + ", info: " + describe(advert.getAdUnitInfo(op)));
            advert.destroyAdUnit(op, new Printer<>("  destroy"));
            // Printed after destroy to show that the unit is gone and what its final status is.
            System.out.println("  alive: " + advert.isAdUnitAlive(op) + ", status: " + advert.getAdUnitStatus(op));
        }
    }

    /** An answer's class and public fields, name=value, the framework's own objects opened up. */
    static String describe(Object value) {
        StringBuilder text = new StringBuilder(value.getClass().getSimpleName());
        // getFields lists public fields only, inherited ones included; static ones are skipped
        // below.
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object fieldValue = field.get(value);
                // Objects from the framework's own packages are opened up recursively in braces;
                // anything else, null included, prints through string concatenation.
                boolean framework = fieldValue != null && fieldValue.getClass().getName().startsWith("com.dravitia");
                text.append(' ').append(field.getName()).append('=')
                        .append(framework ? "{" + describe(fieldValue) + "}" : fieldValue);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return text.toString();
    }

    /** Prints each answer of a call on a line of its own. */
    static class Printer<T> extends TaskCallback<T> {
        final String call;
        T result;

        Printer(String call) {
            this.call = call;
        }

        @Override
        public void onSuccess(T value) {
            result = value;
            System.out.println(call + ": " + describe(value));
        }

        @Override
        public void onFailed(ErrorInfo err) {
            System.out.println(call + " failed: " + describe(err));
        }

        @Override
        public void onEvent(TaskEventBundle<?> event) {
            System.out.println(call + " event " + event.name + ": " + describe(event.data));
        }
    }
}
