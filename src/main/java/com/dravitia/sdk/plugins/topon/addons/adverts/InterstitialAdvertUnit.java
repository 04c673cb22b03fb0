/*
 * Wraps one interstitial ad from the AnyThink SDK behind the plug-in's advert unit interface. init
 * builds the ad object and registers a listener. load and show only queue the caller's callback
 * and ask the SDK; the listener later answers every queued callback and clears the list. The two
 * flags isLoading and isLoaded decide whether show may go ahead, and a finished or failed show
 * resets isLoaded, so every show must follow its own load. Facts the listener gathers during play
 * (end reached, placement, network) go into the result handed back on close.
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.ArrayList;

/**
 * Interstitial unit: one ATInterstitial. Load callbacks wait for the SDK's load answer, show
 * callbacks for the ad's close or play failure.
 */
public class InterstitialAdvertUnit extends BaseAdvertUnit {
    /**
     * Created in init, which must therefore run before load or show.
     */
    protected ATInterstitial mInterstitialAd = null;

    /**
     * Callbacks wait here until the SDK listener fires. Each list is cleared after notifying, so
     * every callback fires at most once.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList<>();
    protected ArrayList<TaskCallback<ShowAdUnityResult>> showCallbackList = new ArrayList<>();

    /**
     * Together with isLoaded this gives three states: idle (both false), loading (true, false) and
     * ready (false, true); show accepts only ready.
     */
    protected boolean isLoading = false;
    protected boolean isLoaded = false;
    /**
     * Set while the ad plays, when its video reaches the end. Read on close.
     */
    protected boolean isEnded = false;

    /**
     * Captured when the SDK reports the ad shown and reported again on close; clearShow does not
     * reset them, so they keep the last shown ad's values.
     */
    protected String adPlacementId = "";
    protected String adFrom = "";

    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        this.advertType = "InterstitialAdvert";
    }

    @Override
    public void init(final AdCreateInfo createInfo, final TaskCallback<AnyResult> callback) {
        // The base class runs first, then the SDK object and its listener are set up, and init
        // answers success at once, with no ad loaded yet.
        super.init(createInfo, callback);

        this.mInterstitialAd = new ATInterstitial(this.getContext(), createInfo.placementId);
        this.mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoading = false;
                isLoaded = true;

                for(TaskCallback<AnyResult> cb: loadCallbackList){
                    cb.onSuccess(AnyResult.defaultValue);
                }
                loadCallbackList.clear();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                isLoading = false;
                isLoaded = false;

                // A failure reaches all queued loads in the same way, each with its own ErrorInfo
                // built from the SDK's full error text.
                for(TaskCallback<AnyResult> cb: loadCallbackList){
                    cb.onFailed(new ErrorInfo(adError.getFullErrorInfo()));
                }
                loadCallbackList.clear();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                adPlacementId = atAdInfo.getNetworkPlacementId();
                adFrom = FromHelper.get(atAdInfo.getNetworkFirmId());

                // Show callbacks stay queued after this event, because they still wait for the
                // close or a play error.
                for(TaskCallback<ShowAdUnityResult> cb: showCallbackList){
                    AdUnitResultInfo event = new AdUnitResultInfo();
                    event.adPlacementId = adPlacementId;
                    event.adPlatform = adFrom;
                    cb.onEvent(new TaskEventBundle<>("OnAdvertShown", event));
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // Only a video that plays to its end sets this, so closing early leaves it false
                // in the result.
                isEnded = true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                for(TaskCallback<ShowAdUnityResult> cb: showCallbackList){
                    cb.onFailed(new ErrorInfo(adError.getFullErrorInfo()));
                }
                // Clearing also drops isLoaded, so after a play error the caller must load again.
                clearShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                for(TaskCallback<ShowAdUnityResult> cb: showCallbackList){
                    ShowAdUnityResult result = new ShowAdUnityResult();
                    // Read before clearShow runs below; clearShow resets the flag for the next
                    // show, so reading it afterwards would always give false.
                    result.isEnded = isEnded;
                    result.adPlacementId = adPlacementId;
                    result.adPlatform = adFrom;
                    cb.onSuccess(result);
                }
                clearShow();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }
        });

        callback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * A shown ad is used up: the next show needs a new load.
     */
    protected void clearShow(){
        showCallbackList.clear();
        isEnded = false;
        isLoaded = false;
    }

    @Override
    public void load(AnyParams loadParams, TaskCallback<AnyResult> callback) {
        isLoaded = false;
        isLoading = true;

        // Several loads in a row all queue up and are answered by the next SDK result.
        this.loadCallbackList.add(callback);

        this.mInterstitialAd.load();
    }

    @Override
    public void show(AnyParams showParams, TaskCallback<ShowAdUnityResult> callback){
        // Checked first so that a show during a pending load gets the loading message rather than
        // the not-loaded one; both carry the same error code.
        if(isLoading && !isLoaded){
            callback.onFailed(new ErrorInfo("广告正在加载..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }
        if(!isLoaded){
            callback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }

        // Queued before the SDK is asked to show, so listener calls made from within show already
        // find the callback.
        this.showCallbackList.add(callback);
        this.mInterstitialAd.show(PluginHelper.getMainActivity());
    }

    /**
     * Left empty: the unit holds no view of its own to hide or place.
     */
    @Override
    public void hide(){
    }

    @Override
    public void setStyle(AdUnitStyle style) {
    }

    /**
     * The main activity serves as context for the ad.
     */
    protected Context getContext(){
        return PluginHelper.getMainActivity();
    }
}
