/*
 * Exercises the AnyThink channel plug-in end to end under Robolectric, through its advert addon,
 * as a host would. Each test starts a fresh plug-in with the app id and key given as system
 * properties, creates units through Host, and calls idle() wherever it needs the SDK's queued
 * answers to arrive. The tests cover parameter reading, supported types, unit creation and its
 * errors, the load and show cycle of full-screen units, and banner visibility and styling. They
 * also cover show refusals, the load queue, the manager's status tracking, unit lookup and the
 * network name table.
 */
package com.dravitia.sdk.plugins.topon;

import static com.dravitia.sdk.plugins.Host.bannerContainer;
import static com.dravitia.sdk.plugins.Host.create;
import static com.dravitia.sdk.plugins.Host.idle;
import static com.dravitia.sdk.plugins.Host.op;
import static com.dravitia.sdk.plugins.Host.opByType;
import static com.dravitia.sdk.plugins.Host.style;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.Host;
import com.dravitia.sdk.plugins.Host.Answers;
import com.dravitia.sdk.plugins.topon.addons.MyAdvert;
import com.dravitia.sdk.plugins.topon.addons.MySDKConfig;
import com.dravitia.sdk.plugins.topon.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.topon.addons.adverts.FromHelper;
import com.dravitia.sdklibs.common.AnyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToponPluginTest {
    /**
     * The three types this plug-in supports; the tests loop over them wherever all three behave
     * alike.
     */
    static final String[] TYPES = {"RewardedVideoAdvert", "InterstitialAdvert", "BannerAdvert"};

    MyChannelPlugin plugin;
    AdvertBase advert;

    /**
     * Parameters are set before Host.start because the plug-in reads them while its addons start.
     */
    @Before
    public void start() {
        System.setProperty("topon.appid", "app-1");
        System.setProperty("topon.appkey", "key-1");
        plugin = new MyChannelPlugin();
        advert = Host.start(plugin);
    }

    /**
     * Clears the properties so that one test's parameters, such as a default banner placement, do
     * not leak into the next test.
     */
    @After
    public void clearParameters() {
        System.clearProperty("topon.appid");
        System.clearProperty("topon.appkey");
        System.clearProperty("topon.BannerAdvert");
    }

    /**
     * Creates a unit with placement id p- followed by the type and returns its id; the status test
     * later checks p-RewardedVideoAdvert.
     */
    String unit(String advertType) {
        return create(advert, advertType, "p-" + advertType).info.unitId;
    }

    @Test
    public void startReadsParametersAndStartsTheSdk() {
        assertEquals("app-1", MySDKConfig.inst.appid);
        assertEquals("key-1", MySDKConfig.inst.appkey);
        // The SDK class exposes the values it was started with, which shows that start passed the
        // config on.
        assertEquals("app-1", ATSDK.appId);
        assertEquals("key-1", ATSDK.appKey);
        assertEquals("topon", plugin.getSDKName());
        assertTrue(advert instanceof MyAdvert);
    }

    @Test
    public void advertTypesPreloadAndPlatformConfigs() {
        for (String type : TYPES) {
            assertTrue(type, advert.isAdvertTypeSupported(type));
        }
        assertFalse(advert.isAdvertTypeSupported("FullscreenVideoAdvert"));
        Answers<AnyResult> preload = new Answers<>();
        advert.preloadAdvert(new AdvertPreloadInfo(), preload);
        // Both calls answer success into the same Answers, hence the count of two.
        advert.setAdPlatformConfigs(new AdPlatformConfigs(), preload);
        assertEquals(2, preload.results.size());
    }

    @Test
    public void createsEachTypeAndRefusesAnUnknownOne() {
        for (String type : TYPES) {
            AdUnitInfo info = create(advert, type, "p-1").info;
            assertEquals(type, info.advertType);
            assertEquals("p-1", info.placementId);
            assertEquals("topon", info.sdkName);
            assertTrue(advert.isAdUnitAlive(op(info.unitId)));
        }
        // With this parameter set, an empty placement id in the create info takes the default
        // instead.
        System.setProperty("topon.BannerAdvert", "p-default");
        assertEquals("p-default", create(advert, "BannerAdvert", "").info.placementId);

        Answers<CreateAdUnitResult> unknown = new Answers<>();
        AdCreateInfo info = new AdCreateInfo();
        info.advertType = "NativeAdvert";
        // NativeAdvert is outside the supported types, so create fails with the invalid-type code
        // and errno -1.
        advert.createAdUnit(info, unknown);
        assertEquals("无效的广告类型，无法创建广告", unknown.lastError());
        assertEquals("INVALID_ADVERT_TYPE_TO_CREATE", unknown.errors.get(0).code);
        assertEquals(-1, unknown.errors.get(0).errno);
    }

    /** Loads and shows a full-screen unit, checking the shown event and the show result. */
    ShowAdUnityResult loadAndShow(String advertType) {
        String id = unit(advertType);
        Answers<AnyResult> load = new Answers<>();
        advert.loadAdUnit(op(id), load);
        // One idle lets the queued SDK load answer arrive; until then, load has only queued its
        // callback.
        idle();
        assertEquals(1, load.results.size());
        Answers<ShowAdUnityResult> show = new Answers<>();
        advert.showAdUnit(op(id), show);
        // The whole play runs inside this idle (shown event, video end and close), so the result
        // is already there afterwards.
        idle();
        assertEquals("OnAdvertShown", show.events.get(0).name);
        AdUnitResultInfo shown = (AdUnitResultInfo) show.events.get(0).data;
        // The same placement and network values appear in both the shown event and the close
        // result, because the unit captures them once at show.
        assertEquals(ATSDK.NETWORK_PLACEMENT_ID, shown.adPlacementId);
        assertEquals("csj", shown.adPlatform);
        ShowAdUnityResult result = show.last();
        assertTrue(result.isEnded);
        assertEquals(ATSDK.NETWORK_PLACEMENT_ID, result.adPlacementId);
        assertEquals("csj", result.adPlatform);
        return result;
    }

    @Test
    public void rewardedVideoLoadsShowsAndRewards() {
        // Rewarded units report the reward the SDK granted during play.
        assertTrue(loadAndShow("RewardedVideoAdvert").couldReward);
    }

    @Test
    public void interstitialLoadsAndShowsWithoutReward() {
        // Interstitials never set couldReward, so its default false comes back.
        assertFalse(loadAndShow("InterstitialAdvert").couldReward);
    }

    @Test
    public void aShownFullScreenAdNeedsANewLoad() {
        for (String type : new String[]{"RewardedVideoAdvert", "InterstitialAdvert"}) {
            String id = unit(type);
            advert.loadAdUnit(op(id), new Answers<>());
            idle();
            advert.showAdUnit(op(id), new Answers<>());
            idle();
            Answers<ShowAdUnityResult> again = new Answers<>();
            advert.showAdUnit(op(id), again);
            // A completed show clears isLoaded, so the second show gets the not-loaded refusal.
            assertEquals("请先加载广告..", again.lastError());
        }
    }

    @Test
    public void bannerLoadsShowsHidesAndTakesItsStyle() {
        String id = unit("BannerAdvert");
        // The banner container is added to the main view when the unit is created, so it exists
        // before load.
        RelativeLayout container = bannerContainer(0);
        Answers<AnyResult> load = new Answers<>();
        advert.loadAdUnit(op(id), load);
        idle();
        assertEquals(1, load.results.size());
        // A loaded banner stays hidden until show.
        assertEquals(View.GONE, container.getVisibility());

        Answers<ShowAdUnityResult> show = new Answers<>();
        advert.showAdUnit(op(id), show);
        // Show makes the container visible at once, without an idle.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("OnAdvertShown", show.events.get(0).name);
        assertTrue(show.last().isEnded);
        assertEquals(ATSDK.NETWORK_PLACEMENT_ID, show.last().adPlacementId);
        assertEquals("csj", show.last().adPlatform);

        // isEnded is reported once: not again while shown, nor after hide and show.
        Answers<ShowAdUnityResult> again = new Answers<>();
        advert.showAdUnit(op(id), again);
        assertTrue(again.events.isEmpty());
        assertFalse(again.last().isEnded);
        advert.hideAdUnit(op(id), new Answers<>());
        assertEquals(View.GONE, container.getVisibility());
        advert.showAdUnit(op(id), again);
        assertEquals(1, again.events.size());
        assertFalse(again.last().isEnded);

        Answers<AdUnitStyle> styled = new Answers<>();
        // Width 100 and height 50 are in dp, while x and y move the container itself.
        advert.setAdUnitStyle(style(id, 100, 50, 10, 20), styled);
        assertEquals(Integer.valueOf(100), styled.last().width);
        View banner = container.getChildAt(0);
        float density = banner.getResources().getDisplayMetrics().density;
        // Sizes convert with rounding: at density 2.0, 100 dp gives (int)(200 + 0.5) = 200 px, and
        // at density 1.5, 50 dp gives (int)(75.5) = 75 px.
        assertEquals((int) (100 * density + 0.5f), banner.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
        assertEquals(10f, container.getX(), 0);
        assertEquals(20f, container.getY(), 0);
    }

    @Test
    public void bannerStyleSizeFallsBackAndGravitiesFollowXAndY() {
        String id = unit("BannerAdvert");
        RelativeLayout container = bannerContainer(0);
        // Each row holds x, y and the expected gravity: -1 means left or bottom, -2 means centre,
        // -3 means right or top.
        int[][] cases = {
                {-1, -1, Gravity.LEFT | Gravity.BOTTOM},
                {-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL},
                {-3, -3, Gravity.RIGHT | Gravity.TOP},
        };
        for (int[] c : cases) {
            // Width 0 and height null both fall back to wrap content, as checked after the loop.
            advert.setAdUnitStyle(style(id, 0, null, c[0], c[1]), new Answers<>());
            assertEquals(c[2], container.getGravity());
        }
        // A style with every field null keeps the last gravity and leaves the size at wrap
        // content.
        advert.setAdUnitStyle(style(id, null, null, null, null), new Answers<>());
        assertEquals(Gravity.RIGHT | Gravity.TOP, container.getGravity());
        View banner = container.getChildAt(0);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);

        // A style set before init takes effect when init builds the banner.
        BannerAdvertUnit early = new BannerAdvertUnit();
        // Only the style part of the built info is used; its unit id is null because no manager
        // lookup happens.
        early.setStyle(style(null, 100, null, 10, -1).style);
        early.init(new AdCreateInfo(), new Answers<>());
        // Index 1, because the first container belongs to the unit created at the top of this
        // test.
        RelativeLayout earlyContainer = bannerContainer(1);
        assertEquals(10f, earlyContainer.getX(), 0);
        // Masking keeps only the vertical part of the gravity, which is the part y -1 decides.
        assertEquals(Gravity.BOTTOM, earlyContainer.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals((int) (100 * banner.getResources().getDisplayMetrics().density + 0.5f),
                earlyContainer.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void aBannerClosedByTheUserShowsAfterReloadAndDestroyRemovesIt() throws Exception {
        String id = unit("BannerAdvert");
        RelativeLayout container = bannerContainer(0);
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        // The listener is private in the SDK's banner view, so reflection reaches it in order to
        // act as the user closing the banner.
        Field listener = ATBannerView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        advert.loadAdUnit(op(id), new Answers<>());
        idle();
        advert.showAdUnit(op(id), new Answers<>());
        ((ATBannerListener) listener.get(banner)).onBannerClose(new ATAdInfo());
        advert.loadAdUnit(op(id), new Answers<>());
        idle();
        advert.showAdUnit(op(id), new Answers<>());
        // After the close, a reload and a show put the same banner view back into the same
        // container.
        assertSame(container, banner.getParent());

        advert.destroyAdUnit(op(id), new Answers<>());
        // Destroying the unit detaches its container from the main view.
        assertNull(container.getParent());
    }

    @Test
    public void showIsRefusedBeforeLoadAndWhileLoading() {
        for (String type : TYPES) {
            String id = unit(type);
            Answers<ShowAdUnityResult> show = new Answers<>();
            advert.showAdUnit(op(id), show);
            assertEquals(type, "请先加载广告..", show.lastError());
            assertEquals("ADVERT_LOAD_ERROR_FAILED", show.errors.get(0).code);
            // Without idle the load stays pending, so the second show hits the loading refusal.
            advert.loadAdUnit(op(id), new Answers<>());
            advert.showAdUnit(op(id), show);
            assertEquals(type, "广告正在加载..", show.lastError());
            // Neither refused show ever answers success.
            assertTrue(show.results.isEmpty());
        }
    }

    @Test
    public void aFailedLoadReachesEveryQueuedCallback() {
        for (String type : TYPES) {
            // An empty placement with no default parameter set makes the load fail with the
            // empty-placement error.
            String id = create(advert, type, "").info.unitId;
            Answers<AnyResult> first = new Answers<>();
            Answers<AnyResult> second = new Answers<>();
            advert.loadAdUnit(op(id), first);
            // Two loads before any answer both queue, and both receive the single failure.
            advert.loadAdUnit(op(id), second);
            idle();
            for (Answers<AnyResult> load : Arrays.asList(first, second)) {
                assertEquals(type, 1, load.errors.size());
                assertTrue(load.lastError().contains("placement id is empty"));
            }
            // The manager records the failure as LoadFailed, and show still refuses.
            assertEquals(AdUnitStatus.LoadFailed, advert.getAdUnitStatus(op(id)));
            Answers<ShowAdUnityResult> show = new Answers<>();
            advert.showAdUnit(op(id), show);
            assertEquals("请先加载广告..", show.lastError());
        }
    }

    @Test
    public void managerTracksStatusPassesEventsAndDestroys() {
        String id = unit("RewardedVideoAdvert");
        assertEquals(AdUnitStatus.None, advert.getAdUnitStatus(op(id)));
        Answers<AdvertEvent> listener = new Answers<>();
        advert.setAdUnitEventListener(op(id), listener);

        // Loaded through a type query; the status checks by unit id show that it reached the same
        // unit.
        advert.loadAdUnit(opByType("RewardedVideoAdvert"), new Answers<>());
        assertEquals(AdUnitStatus.Loading, advert.getAdUnitStatus(op(id)));
        assertFalse(advert.isAdUnitReady(op(id)));
        idle();
        assertEquals(AdUnitStatus.Loaded, advert.getAdUnitStatus(op(id)));
        assertTrue(advert.isAdUnitReady(op(id)));
        AdUnitInfo info = advert.getAdUnitInfo(opByType("RewardedVideoAdvert"));
        assertEquals(id, info.unitId);
        assertEquals("p-RewardedVideoAdvert", info.placementId);
        assertEquals("topon", info.sdkName);

        advert.showAdUnit(op(id), new Answers<>());
        idle();
        // Events also reach the listener set on the unit, not only the show callback.
        assertEquals("OnAdvertShown", listener.events.get(0).name);
        assertEquals(AdUnitStatus.Shown, advert.getAdUnitStatus(op(id)));

        Answers<AdUnitStyle> clickZone = new Answers<>();
        // The click zone style answer echoes the style it was given.
        advert.setAdUnitClickZoneStyle(style(id, 10, 10, 0, 0), clickZone);
        assertEquals(Integer.valueOf(10), clickZone.last().width);

        Answers<AnyResult> destroyed = new Answers<>();
        advert.destroyAdUnit(op(id), destroyed);
        assertEquals(1, destroyed.results.size());
        assertFalse(advert.isAdUnitAlive(op(id)));
        // Status stays queryable after destroy and reads Destroyed.
        assertEquals(AdUnitStatus.Destroyed, advert.getAdUnitStatus(op(id)));
    }

    @Test
    public void aQueryMatchingNoUnitFails() {
        unit("BannerAdvert");
        Answers<AnyResult> load = new Answers<>();
        // Only a banner exists, so the type query finds nothing; the unknown id fails too.
        advert.loadAdUnit(opByType("RewardedVideoAdvert"), load);
        advert.loadAdUnit(op("no-such-unit"), load);
        assertEquals(2, load.errors.size());
        assertEquals("ADVERT_UNIT_NOT_FOUND", load.errors.get(0).code);
        assertNull(advert.getAdUnitInfo(opByType("RewardedVideoAdvert")));
        assertFalse(advert.isAdUnitAlive(opByType("RewardedVideoAdvert")));
    }

    @Test
    public void fromHelperNamesListedFirmsAndUnknownOthers() {
        // Listed firm ids map to names; any other id, 0 included, maps to unknown.
        assertEquals("facebook", FromHelper.get(1));
        assertEquals("unityAds", FromHelper.get(12));
        assertEquals("huawei", FromHelper.get(39));
        assertEquals("unknown", FromHelper.get(18));
        assertEquals("unknown", FromHelper.get(0));
    }
}
