/*
 * Test helper that plays the host application's part for a channel plug-in under Robolectric.
 * start drives the plug-in through its lifecycle and returns its advert addon. The small builders
 * make the create, query and style arguments the addon takes. Answers collects every success,
 * failure and event a task reports, so tests can assert on them afterwards.
 */
package com.dravitia.sdk.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Does the host's part for the tests and the example: starts a plug-in, records its answers. */
public class Host {
    /**
     * Starts the plug-in in the host's order and gives its advert addon. The main activity is built
     * first, as building it turns the main looper: the ad SDKs answer at the caller's next idle().
     */
    public static AdvertBase start(ChannelPlugin plugin) {
        // setup() runs the activity through create, start and resume before the plug-in sees it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.initAddons();
        // Passes a null saved state, as on a first launch.
        plugin.onApplicationCreated(RuntimeEnvironment.getApplication(), null);
        plugin.onActivityCreated(activity, null);
        return plugin.getAdvert();
    }

    /** Lets the ad SDKs answer. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CreateAdUnitResult create(AdvertBase advert, String advertType, String placementId) {
        AdCreateInfo info = new AdCreateInfo();
        info.advertType = advertType;
        info.placementId = placementId;
        Answers<CreateAdUnitResult> created = new Answers<>();
        advert.createAdUnit(info, created);
        // Null when creation failed, since last() returns null on an empty result list; this
        // helper leaves the errors unchecked.
        return created.last();
    }

    public static AdUnitOpInfo op(String unitId) {
        AdUnitOpInfo op = new AdUnitOpInfo();
        // Queries by unit id only; opByType below queries by advert type instead.
        op.queryInfo.unitId = unitId;
        return op;
    }

    public static AdUnitOpInfo opByType(String advertType) {
        AdUnitOpInfo op = new AdUnitOpInfo();
        op.queryInfo.advertType = advertType;
        return op;
    }

    /**
     * Any size or position may be null; the banner tests pass null to check the fallbacks.
     */
    public static SetAdUnitStyleInfo style(String unitId, Integer width, Integer height, Integer x, Integer y) {
        SetAdUnitStyleInfo info = new SetAdUnitStyleInfo();
        info.queryInfo.unitId = unitId;
        info.style = new AdUnitStyle();
        info.style.width = width;
        info.style.height = height;
        info.style.x = x;
        info.style.y = y;
        return info;
    }

    /** The banner containers that the units have added to the main view, in order. */
    public static RelativeLayout bannerContainer(int index) {
        // Index 0 is the first banner unit created in a test, index 1 the second.
        return (RelativeLayout) PluginHelper.getMainViewGroup().getChildAt(index);
    }

    /** Records every answer of a task. */
    public static class Answers<T> extends TaskCallback<T> {
        /**
         * Kept in arrival order, so index 0 is the first answer of its kind.
         */
        public final List<T> results = new ArrayList<>();
        public final List<ErrorInfo> errors = new ArrayList<>();
        public final List<TaskEventBundle<?>> events = new ArrayList<>();

        @Override
        public void onSuccess(T value) {
            results.add(value);
        }

        @Override
        public void onFailed(ErrorInfo err) {
            errors.add(err);
        }

        @Override
        public void onEvent(TaskEventBundle<?> event) {
            events.add(event);
        }

        public T last() {
            // Null when no success has arrived, which tests use to see that a call failed or is
            // still pending.
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }

        public String lastError() {
            // Gives only the message of the latest error; tests read codes from errors directly.
            return errors.isEmpty() ? null : errors.get(errors.size() - 1).message;
        }
    }
}
