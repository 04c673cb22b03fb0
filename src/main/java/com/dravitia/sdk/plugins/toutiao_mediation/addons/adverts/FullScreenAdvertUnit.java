/*
 * Wraps a mediation full-screen video ad in the plugin's advert unit lifecycle. init creates the
 * ad object for the placement on the main activity, and it must run before load or show. load
 * queues the caller's callback and starts a request at once, or after the mediation config
 * arrives. The load callback settles every queued load callback, and on success that happens only
 * when the video is cached. show is gated by the isLoading and loadSuccess flags, and results
 * reach the queued show callbacks through one shared listener.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyTTConfig;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.tools.VideoOptionUtil;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.ArrayList;

public class FullScreenAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "FullScreenAdvertUnit";
    /**
     * Filled in by show from the network that served the ad, and copied into the shown event and
     * the close result.
     */
    protected String adPlacementId = "";
    protected String adFrom = "";
    /**
     * Each load call appends here. The first load result to arrive settles every callback queued
     * so far, then the list is cleared.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList<>();
    /**
     * Entries are added only when show actually starts playback. They are settled by the listener
     * on close (success) or on video error (failure).
     */
    protected ArrayList<TaskCallback<ShowAdUnityResult>> showCallbackList = new ArrayList<>();
    private TTFullVideoAd mTTFullVideoAd;
    /**
     * Set by onVideoComplete and reported as isEnded on close, then reset so the next show starts
     * from false.
     */
    protected boolean showComplete = false;
    protected boolean showError = false;

    /**
     * Sets the fields inherited from BaseAdvertUnit for this unit.
     */
    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        advertType = "FullscreenVideoAdvert";
    }

    /**
     * init and show cast this to Activity, so the main activity must be one.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    @Override
    public void init(AdCreateInfo adInfo, TaskCallback<AnyResult> callback) {
        super.init(adInfo, callback);
        System.err.println("msdk fullscrenn init " + adInfo.placementId);
        // Later load and show calls use this object, so they depend on init having run first.
        mTTFullVideoAd = new TTFullVideoAd((Activity) getContext(), adInfo.placementId);
        // Success is reported at once; no ad request is made here.
        callback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * Registered by load when the mediation config is not yet available, so the request starts
     * once the config arrives.
     */
    private TTSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e(TAG, "load ad 在config 回调中加载广告");
        loadAd();
    };

    protected boolean isLoading = false;
    protected boolean loadSuccess = false;

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> callback) {
        // Until a load result arrives, show fails with the "still loading" branch.
        isLoading = true;
        loadSuccess = false;
        // Queued before the request starts, so a result delivered during loadAd still reaches this
        // callback.
        loadCallbackList.add(callback);
        System.err.println("msdk fullscrenn load ");

        //加载全屏视频广告
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置config回调监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void setStyle(AdUnitStyle adUnitStyle) {

    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> callback) {

        Logger.e(TAG, "show 全屏广告");

        // Example: after onFullVideoLoadFail, isLoading and loadSuccess are both false, so the
        // second branch fails the call. Only a successful load or cache reaches the playback
        // branch.
        if (isLoading && !loadSuccess) {
            Logger.e(TAG, "show 全屏广告 : " + loadSuccess + "  mTTFullVideoAd.isReady(): " + mTTFullVideoAd.isReady());
            callback.onFailed(new ErrorInfo("正在加载，请等待加载完成"));
        } else if (!loadSuccess) {
            Logger.e(TAG, "show 全屏广告 : " + loadSuccess + "  mTTFullVideoAd.isReady(): " + mTTFullVideoAd.isReady());
            callback.onFailed(new ErrorInfo("请先加载广告"));
        } else {
            // loadSuccess can be true while the SDK reports the ad not ready. In that case the
            // call fails and is not queued.
            if (mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
                // Queued before showFullAd so the listener's shown and closed events reach this
                // callback.
                showCallbackList.add(callback);
                mTTFullVideoAd.showFullAd((Activity) getContext(), mTTFullVideoAdListener);
                adPlacementId = mTTFullVideoAd.getAdNetworkRitId();
                // Stores whatever FromHelper returns for the serving network's platform id.
                adFrom = FromHelper.get(mTTFullVideoAd.getAdNetworkPlatformId());
                Logger.e(TAG, "adNetworkPlatformId: " + mTTFullVideoAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTFullVideoAd.getAdNetworkRitId() + "   preEcpm: " + mTTFullVideoAd.getPreEcpm());

            } else {
                callback.onFailed(new ErrorInfo("播放异常，播放对象不存在"));
            }
        }

    }


    @Override
    public void hide() {

    }

    /**
     * One listener instance serves every show. It reports to all callbacks currently in
     * showCallbackList.
     */
    private TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {

        @Override
        public void onFullVideoAdShow() {
            Log.e(TAG, "全屏show");
            // Each queued show callback gets an OnAdvertShown event carrying the placement id and
            // platform captured in show.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                AdUnitResultInfo event = new AdUnitResultInfo();
                event.adPlacementId = adPlacementId;
                event.adPlatform = adFrom;
                callback.onEvent(new TaskEventBundle<>("OnAdvertShown", event));

            }
        }

        @Override
        public void onFullVideoAdClick() {
            Log.e(TAG, "全屏click");
        }

        @Override
        public void onFullVideoAdClosed() {
            Log.e(TAG, "全屏close");
            // Example: if the video ran to its end, onVideoComplete set showComplete, so isEnded
            // is true. If it was closed earlier, isEnded is false.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                ShowAdUnityResult successInfo = new ShowAdUnityResult();
                successInfo.adPlacementId = adPlacementId;
                successInfo.adPlatform = adFrom;
                successInfo.isEnded = showComplete;
                callback.onSuccess(successInfo);
            }
            // Clearing and resetting the flags here keeps one show's state from leaking into the
            // next show.
            showCallbackList.clear();
            showComplete = false;
            showError = false;
        }

        @Override
        public void onVideoComplete() {
            Log.e(TAG, "全屏播放完成");
            showComplete = true;
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "全屏播放出错");
            showError = true;
            // The callbacks are failed and the list is cleared, so a close after an error finds
            // nothing to report to.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                callback.onFailed(new ErrorInfo("全屏播放出错"));
            }
            showCallbackList.clear();
        }

        @Override
        public void onSkippedVideo() {
            Log.e(TAG, "全屏跳过");

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevents a late config callback from calling loadAd on a destroyed ad.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTFullVideoAd != null) {
            mTTFullVideoAd.destroy();
        }
    }


    /**
     * 加载广告
     */
    private void loadAd() {

        //2：横屏，1：竖屏
        int orientation = MyTTConfig.inst.isHorizontal ? 2 : 1;
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        // Orientation comes from MyTTConfig, and video options come from VideoOptionUtil.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdStyleType(2)
                .setTTVideoOption(ttVideoOption)
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(orientation);

        mTTFullVideoAd.loadFullAd(builder.build(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Both flags go false, so a later show fails with "load first" until a new load
                // succeeds.
                loadSuccess = false;
                isLoading = false;
                for (TaskCallback<AnyResult> callback : loadCallbackList) {
                    callback.onFailed(new ErrorInfo(adError.message));
                }
                loadCallbackList.clear();

            }

            @Override
            public void onFullVideoAdLoad() {
                // Marks the ad as loaded but notifies no one. Queued load callbacks wait for
                // onFullVideoCached, although show may already succeed in between.
                loadSuccess = true;
                isLoading = false;
                Log.e(TAG, "onFullVideoAdLoad....加载成功！");

            }

            @Override
            public void onFullVideoCached() {
                // This is the point where the load counts as finished for callers: every queued
                // load callback succeeds and the list is cleared.
                loadSuccess = true;
                isLoading = false;
                Log.e(TAG, "onFullVideoCached....缓存成功！");
                for (TaskCallback<AnyResult> callback : loadCallbackList) {
                    Log.e(TAG, "onFullVideoCached....回调成功！");
                    callback.onSuccess(AnyResult.defaultValue);
                }
                loadCallbackList.clear();
            }
        });
    }

}
