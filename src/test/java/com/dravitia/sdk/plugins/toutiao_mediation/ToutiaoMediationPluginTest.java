/*
 * Drives the mediation channel plugin through the host's advert interface under Robolectric,
 * checking every advert type from creation to destroy. Each test starts a fresh plugin with the
 * appid and horizontal system properties set, and @After clears them along with the placement
 * default that one test sets. The SDK's answers arrive later on the main looper, so a test calls
 * an advert method, asserts on what came back at once, then calls idle() before asserting on what
 * came later. Answers records the results, errors and events each callback received, and StandInAd
 * ads fill from one fixed network.
 */
package com.dravitia.sdk.plugins.toutiao_mediation;

import static com.dravitia.sdk.plugins.Host.bannerContainer;
import static com.dravitia.sdk.plugins.Host.create;
import static com.dravitia.sdk.plugins.Host.idle;
import static com.dravitia.sdk.plugins.Host.op;
import static com.dravitia.sdk.plugins.Host.opByType;
import static com.dravitia.sdk.plugins.Host.style;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTMediationAdSdk;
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
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.Host;
import com.dravitia.sdk.plugins.Host.Answers;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyTTConfig;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoMediationPluginTest {
    /**
     * The types that share the full-screen refusal messages. InterstitialAdvert is left out
     * because the plugin creates it as FullscreenVideoAdvert.
     */
    static final String[] FULL_SCREEN_TYPES = {"RewardedVideoAdvert", "FullscreenVideoAdvert"};

    MyChannelPlugin plugin;
    AdvertBase advert;

    @Before
    public void start() {
        // Set before the plugin is built, since start reads them:
        // startReadsParametersAndStartsTheSdk finds them in MyTTConfig.inst.
        System.setProperty("toutiao_mediation.appid", "app-2");
        System.setProperty("toutiao_mediation.horizontal", "true");
        plugin = new MyChannelPlugin();
        advert = Host.start(plugin);
    }

    @After
    public void clearParameters() {
        // Clears every property a test may set, including the FullscreenVideoAdvert default
        // placement, so no test sees another's values.
        System.clearProperty("toutiao_mediation.appid");
        System.clearProperty("toutiao_mediation.horizontal");
        System.clearProperty("toutiao_mediation.FullscreenVideoAdvert");
    }

    /**
     * Creates a unit with placement p-<type> and returns its id. The placement must be non-empty,
     * because an empty one makes the load fail, as aFailedLoadReachesEveryQueuedCallback shows.
     */
    String unit(String advertType) {
        return create(advert, advertType, "p-" + advertType).info.unitId;
    }

    @Test
    public void startReadsParametersAndStartsTheSdk() {
        assertEquals("app-2", MyTTConfig.inst.appid);
        assertTrue(MyTTConfig.inst.isHorizontal);
        assertEquals("toutiao_mediation", plugin.getSDKName());
        // The config is not loaded straight after start, only after idle(). The later tests lean
        // on this when they load before the config is there.
        assertFalse(TTMediationAdSdk.configLoadSuccess());
        idle();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void advertTypesPreloadAndPlatformConfigs() {
        for (String type : new String[]{"RewardedVideoAdvert", "InterstitialAdvert", "FullscreenVideoAdvert", "BannerAdvert"}) {
            assertTrue(type, advert.isAdvertTypeSupported(type));
        }
        // Preload and setAdPlatformConfigs write into one Answers, so a count of 2 means each
        // answered once, with no idle() needed.
        assertFalse(advert.isAdvertTypeSupported("NativeAdvert"));
        Answers<AnyResult> preload = new Answers<>();
        advert.preloadAdvert(new AdvertPreloadInfo(), preload);
        advert.setAdPlatformConfigs(new AdPlatformConfigs(), preload);
        assertEquals(2, preload.results.size());
    }

    @Test
    public void createsEachTypeWithInterstitialAsFullScreen() {
        // These three types keep their own type name, placement and SDK name.
        for (String type : new String[]{"RewardedVideoAdvert", "FullscreenVideoAdvert", "BannerAdvert"}) {
            AdUnitInfo info = create(advert, type, "p-1").info;
            assertEquals(type, info.advertType);
            assertEquals("p-1", info.placementId);
            assertEquals(type, "toutiao_mediation", info.sdkName);
        }
        // Names the default placement for the type that an interstitial becomes; the create below
        // passes a null placement, so it picks this up.
        System.setProperty("toutiao_mediation.FullscreenVideoAdvert", "p-default");
        AdUnitInfo interstitial = create(advert, "InterstitialAdvert", null).info;
        assertEquals("FullscreenVideoAdvert", interstitial.advertType);
        assertEquals("p-default", interstitial.placementId);

        // An unsupported type answers through the error path, with code
        // INVALID_ADVERT_TYPE_TO_CREATE and errno -1, and never gives a result.
        Answers<CreateAdUnitResult> unknown = new Answers<>();
        AdCreateInfo info = new AdCreateInfo();
        info.advertType = "NativeAdvert";
        advert.createAdUnit(info, unknown);
        assertEquals("无效的广告类型，无法创建广告", unknown.lastError());
        assertEquals("INVALID_ADVERT_TYPE_TO_CREATE", unknown.errors.get(0).code);
        assertEquals(-1, unknown.errors.get(0).errno);
    }

    /** Shows a loaded full-screen unit, checking the shown event and the show result. */
    ShowAdUnityResult show(String unitId) {
        Answers<ShowAdUnityResult> show = new Answers<>();
        advert.showAdUnit(op(unitId), show);
        // The show's answers are posted, so the event and the result are read only after idle().
        idle();
        assertEquals("OnAdvertShown", show.events.get(0).name);
        AdUnitResultInfo shown = (AdUnitResultInfo) show.events.get(0).data;
        assertEquals(StandInAd.NETWORK_RIT_ID, shown.adPlacementId);
        assertEquals("csj", shown.adPlatform);
        ShowAdUnityResult result = show.last();
        assertTrue(result.isEnded);
        assertEquals(StandInAd.NETWORK_RIT_ID, result.adPlacementId);
        assertEquals("csj", result.adPlatform);
        // Returned so callers can check couldReward, which is true for rewarded video and false
        // for full-screen video.
        return result;
    }

    @Test
    public void rewardedVideoWaitsForTheConfigThenLoadsShowsAndRewards() {
        String id = unit("RewardedVideoAdvert");
        Answers<AnyResult> load = new Answers<>();
        // Loaded while configLoadSuccess is still false; getting one result after idle() shows the
        // load completes anyway.
        advert.loadAdUnit(op(id), load);
        assertFalse(TTMediationAdSdk.configLoadSuccess());
        idle();
        assertEquals(1, load.results.size());
        assertTrue(show(id).couldReward);
        // Once the config is there, a load goes straight to the SDK.
        advert.loadAdUnit(op(id), load);
        // The same Answers now holds one result per load.
        idle();
        assertEquals(2, load.results.size());
    }

    @Test
    public void fullScreenVideoServesInterstitialRequests() {
        // Run first so that the config is loaded before the unit is made.
        idle();
        String id = unit("InterstitialAdvert");
        Answers<AnyResult> load = new Answers<>();
        // Loaded by type rather than by id: the InterstitialAdvert query reaches the unit that was
        // created as FullscreenVideoAdvert.
        advert.loadAdUnit(opByType("InterstitialAdvert"), load);
        idle();
        assertEquals(1, load.results.size());
        assertFalse(show(id).couldReward);
    }

    @Test
    public void interstitialUnitLoadsShowsAndCloses() {
        idle();
        // Built by hand, outside the plugin's remapping, so it keeps the InterstitialAdvert type.
        // initWithSDK gives it its SDK name before init.
        InterstitialAdvertUnit unit = new InterstitialAdvertUnit();
        unit.initWithSDK("toutiao_mediation");
        AdCreateInfo info = new AdCreateInfo();
        info.placementId = "p-inter";
        unit.init(info, new Answers<>());
        assertEquals("InterstitialAdvert", unit.getAdvertType());
        assertEquals("toutiao_mediation", unit.getSDKName());
        Answers<ShowAdUnityResult> show = new Answers<>();
        // Before a load, and again while one is pending, show answers at once with an error
        // message; neither call gives a result.
        unit.show(new AnyParams(), show);
        assertEquals("请先加载广告..", show.lastError());
        Answers<AnyResult> load = new Answers<>();
        unit.load(new AnyParams(), load);
        unit.show(new AnyParams(), show);
        assertEquals("广告正在加载..", show.lastError());
        idle();
        assertEquals(1, load.results.size());
        // After the fill, a show answers through one shown event and one result.
        unit.show(new AnyParams(), show);
        idle();
        assertEquals("OnAdvertShown", show.events.get(0).name);
        assertEquals(1, show.results.size());
    }

    @Test
    public void bannerLoadsShowsHidesAndTakesItsStyle() {
        String id = unit("BannerAdvert");
        // Index 0 is the container for this test's banner unit; index 1 is the one that the
        // hand-built unit below gets.
        RelativeLayout container = bannerContainer(0);
        Answers<AnyResult> load = new Answers<>();
        advert.loadAdUnit(op(id), load);
        idle();
        assertEquals(1, load.results.size());
        // A loaded banner stays GONE until it is shown, and its view is added at WRAP_CONTENT
        // width.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().width);

        Answers<ShowAdUnityResult> show = new Answers<>();
        // Shown twice: the container turns VISIBLE and only one shown event fires, but both calls
        // get an ended result.
        advert.showAdUnit(op(id), show);
        advert.showAdUnit(op(id), show);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, show.events.size());
        assertEquals(2, show.results.size());
        for (ShowAdUnityResult result : show.results) {
            assertTrue(result.isEnded);
            assertEquals(StandInAd.NETWORK_RIT_ID, result.adPlacementId);
            assertEquals("csj", result.adPlatform);
        }
        advert.hideAdUnit(op(id), new Answers<>());
        assertEquals(View.GONE, container.getVisibility());

        // Width and height are in dp and are rounded to pixels; at density 1.5, 100 dp gives
        // (int)(150 + 0.5) = 150. x and y go onto the container unconverted.
        advert.setAdUnitStyle(style(id, 100, 50, 10, 20), new Answers<>());
        View banner = container.getChildAt(0);
        float density = banner.getResources().getDisplayMetrics().density;
        assertEquals((int) (100 * density + 0.5f), banner.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
        assertEquals(10f, container.getX(), 0);
        assertEquals(20f, container.getY(), 0);
        // Negative positions pick a gravity instead: -1 is left/bottom, -2 is centred and -3 is
        // right/top, with x giving the horizontal side and y the vertical side.
        int[][] gravities = {
                {-1, -1, Gravity.LEFT | Gravity.BOTTOM},
                {-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL},
                {-3, -3, Gravity.RIGHT | Gravity.TOP},
        };
        for (int[] c : gravities) {
            // A width of 0 and a null height both reset the banner to WRAP_CONTENT, as the checks
            // after the loop show.
            advert.setAdUnitStyle(style(id, 0, null, c[0], c[1]), new Answers<>());
            assertEquals(c[2], container.getGravity());
        }
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, banner.getLayoutParams().height);

        // A style set before init takes effect when init builds the container.
        BannerAdvertUnit early = new BannerAdvertUnit();
        early.setStyle(style(null, null, null, 10, -1).style);
        early.init(new AdCreateInfo(), new Answers<>());
        assertEquals(10f, bannerContainer(1).getX(), 0);
        assertEquals(Gravity.BOTTOM, bannerContainer(1).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // Destroy detaches the container from its parent.
        advert.destroyAdUnit(op(id), new Answers<>());
        assertNull(container.getParent());
    }

    @Test
    public void showIsRefusedWhileLoadingBeforeLoadAndWhenNotReady() {
        for (String type : FULL_SCREEN_TYPES) {
            // A full-screen unit refuses a show three ways: before a load, while loading, and once
            // its single fill has been shown. None of these calls gives a result.
            String id = unit(type);
            Answers<ShowAdUnityResult> show = new Answers<>();
            advert.showAdUnit(op(id), show);
            assertEquals(type, "请先加载广告", show.lastError());
            advert.loadAdUnit(op(id), new Answers<>());
            advert.showAdUnit(op(id), show);
            assertEquals(type, "正在加载，请等待加载完成", show.lastError());
            idle();
            // This show spends the fill, so the next show finds no ad object.
            advert.showAdUnit(op(id), new Answers<>());
            idle();
            advert.showAdUnit(op(id), show);
            assertEquals(type, "播放异常，播放对象不存在", show.lastError());
            assertTrue(show.results.isEmpty());
        }
        // A banner refuses a show with the same pair of messages that InterstitialAdvertUnit
        // gives.
        String banner = unit("BannerAdvert");
        Answers<ShowAdUnityResult> show = new Answers<>();
        advert.showAdUnit(op(banner), show);
        assertEquals("请先加载广告..", show.lastError());
        advert.loadAdUnit(op(banner), new Answers<>());
        advert.showAdUnit(op(banner), show);
        assertEquals("广告正在加载..", show.lastError());
    }

    @Test
    public void aFailedLoadReachesEveryQueuedCallback() {
        for (String type : new String[]{"RewardedVideoAdvert", "FullscreenVideoAdvert", "BannerAdvert"}) {
            // An empty placement makes every type's load fail with "ad unit id is empty".
            String id = create(advert, type, "").info.unitId;
            Answers<AnyResult> first = new Answers<>();
            Answers<AnyResult> second = new Answers<>();
            // Two loads are made before idle(); both callbacks get exactly one copy of the
            // failure, and the unit ends LoadFailed.
            advert.loadAdUnit(op(id), first);
            advert.loadAdUnit(op(id), second);
            idle();
            for (Answers<AnyResult> load : Arrays.asList(first, second)) {
                assertEquals(type, 1, load.errors.size());
                assertEquals("ad unit id is empty", load.lastError());
            }
            assertEquals(AdUnitStatus.LoadFailed, advert.getAdUnitStatus(op(id)));
        }
    }

    @Test
    public void everyQueryRemapsInterstitialToFullScreen() {
        idle();
        String id = unit("InterstitialAdvert");
        Answers<AdvertEvent> listener = new Answers<>();
        // Every query here is by the InterstitialAdvert type, and each one reaches the
        // FullscreenVideoAdvert unit.
        advert.setAdUnitEventListener(opByType("InterstitialAdvert"), listener);
        advert.loadAdUnit(opByType("InterstitialAdvert"), new Answers<>());
        // The status reads Loading straight after the load call, before idle().
        assertEquals(AdUnitStatus.Loading, advert.getAdUnitStatus(opByType("InterstitialAdvert")));
        idle();
        assertTrue(advert.isAdUnitReady(opByType("InterstitialAdvert")));
        AdUnitInfo info = advert.getAdUnitInfo(opByType("InterstitialAdvert"));
        assertEquals(id, info.unitId);
        assertEquals("FullscreenVideoAdvert", info.advertType);

        advert.showAdUnit(opByType("InterstitialAdvert"), new Answers<>());
        idle();
        assertEquals("OnAdvertShown", listener.events.get(0).name);
        assertEquals(AdUnitStatus.Shown, advert.getAdUnitStatus(opByType("InterstitialAdvert")));

        // Hide and destroy share this Answers, so 2 results means each answered once.
        Answers<AnyResult> done = new Answers<>();
        advert.hideAdUnit(opByType("InterstitialAdvert"), done);
        Answers<AdUnitStyle> styled = new Answers<>();
        // The id is left null and the query type is set to InterstitialAdvert, so the query
        // matches by type alone.
        SetAdUnitStyleInfo styleInfo = style(null, 10, 10, 0, 0);
        styleInfo.queryInfo.advertType = "InterstitialAdvert";
        // Both style calls answer into one Answers; 2 results means a full-screen unit accepts
        // both.
        advert.setAdUnitStyle(styleInfo, styled);
        advert.setAdUnitClickZoneStyle(styleInfo, styled);
        assertEquals(2, styled.results.size());
        assertTrue(advert.isAdUnitAlive(opByType("InterstitialAdvert")));
        advert.destroyAdUnit(opByType("InterstitialAdvert"), done);
        assertEquals(2, done.results.size());
        assertFalse(advert.isAdUnitAlive(opByType("InterstitialAdvert")));
        // Queried by id after destroy, the unit is still found with status Destroyed, while
        // isAdUnitAlive by type is false.
        assertEquals(AdUnitStatus.Destroyed, advert.getAdUnitStatus(op(id)));
    }
}
