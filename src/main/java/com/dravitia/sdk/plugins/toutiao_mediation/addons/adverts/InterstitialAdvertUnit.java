/*
 * Wraps a mediation interstitial ad in the plugin's advert unit lifecycle. init creates the ad for
 * the placement and must run first. load queues callbacks and requests the ad, immediately or once
 * the mediation config is ready. The load result settles every queued callback and sets the
 * isLoading and isLoadSuccess flags, which gate show. Each show attaches a fresh listener bound to
 * that call's callback, and it clears isLoadSuccess so every display needs its own load.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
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

public class InterstitialAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "InterstitialAdvertUnit";
    /**
     * Every load call appends here. The single load result fails or succeeds all queued entries,
     * then clears the list.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList=new ArrayList<>();

    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        advertType = "InterstitialAdvert";
    }

    private TTInterstitialAd mInterstitialAd;

    @Override
    public void init(AdCreateInfo adInfo, TaskCallback<AnyResult> callback) {
        super.init(adInfo, callback);
        System.err.println("msdk inter ad init " + adInfo.placementId);
        // load and show use this object without a null check, so init must come first.
        mInterstitialAd = new TTInterstitialAd((Activity) getContext(), adInfo.placementId);
        callback.onSuccess(AnyResult.defaultValue);
    }
    protected boolean isLoading = false;
    protected boolean isLoadSuccess = false;

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> callback) {
        // Until the load result arrives, show takes its "loading" branch.
        isLoading = true;
        isLoadSuccess = false;
        loadCallbackList.add(callback);
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Registered by load when the config is missing. It starts the request once the config is
     * delivered, and onDestroy unregisters it.
     */
    private TTSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e(TAG, "load ad 在config 回调中加载广告");
        loadAd();
    };

    void loadAd(){
        System.err.println("msdk inter ad load ");
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(600, 600)
                .build();

        //加载插屏广告
        mInterstitialAd.loadAd(
                adSlot,
                new TTInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        // Clearing both flags makes show report "load first". Every queued caller
                        // gets the SDK's error message.
                        isLoadSuccess = false;
                        isLoading = false;
                        Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                        for (TaskCallback<AnyResult> callback : loadCallbackList) {
                            callback.onFailed(new ErrorInfo(adError.message));
                        }
                        loadCallbackList.clear();
                    }

                    @Override
                    public void onInterstitialLoad() {
                        // Unlike the full-screen unit, success is reported as soon as the ad
                        // loads, with no separate cache step.
                        isLoadSuccess = true;
                        isLoading = false;
                        Log.e(TAG, "load interaction ad success ! ");
                        for (TaskCallback<AnyResult> callback : loadCallbackList) {
                            Log.e(TAG, "onFullVideoCached....回调成功！");
                            callback.onSuccess(AnyResult.defaultValue);
                        }
                        loadCallbackList.clear();
                    }
                });
    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> taskCallback){
        // Both failure branches use the same error code. Example: after a failed load, or after a
        // show has cleared isLoadSuccess, isLoading is false, so the second branch runs.
        if (isLoading&&!isLoadSuccess) {
            taskCallback.onFailed(new ErrorInfo("广告正在加载..","ADVERT_LOAD_ERROR_FAILED"));
        } else if (!isLoadSuccess) {
            taskCallback.onFailed(new ErrorInfo("请先加载广告..","ADVERT_LOAD_ERROR_FAILED"));
        } else {
            // A new listener is created on every show and captures only this call's callback. It
            // replaces the previous listener, so an earlier show's callback gets no further
            // events.
            mInterstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                @Override
                public void onInterstitialShow() {
                    Log.e(TAG,"广告展示");

                    // The shown event carries an empty AdUnitResultInfo; no placement or platform
                    // is filled in.
                    taskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", new AdUnitResultInfo()));
                }

                @Override
                public void onInterstitialAdClick() {
                    Log.e(TAG,"广告被点击");
                }

                @Override
                public void onInterstitialClosed() {
                    Log.e(TAG,"关闭广告");
                    // Closing reports success with a default ShowAdUnityResult, with no placement,
                    // platform or ended flag set.
                    taskCallback.onSuccess(new ShowAdUnityResult());
                }

                @Override
                public void onAdOpened() {
                    Log.e(TAG,"广告打开浮层");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG,"用户点击打开其他应用");
                }
            });

            mInterstitialAd.showAd((Activity) getContext());
            // A shown ad is used up: the next show needs a new load.
            isLoadSuccess = false;
        }
    }

    @Override
    public void hide(){
    }

    @Override
    public void setStyle(AdUnitStyle style){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending config callback from calling loadAd after the ad is destroyed.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }
    /**
     * init and show cast this to Activity, so the main activity must be one.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }
}
