/*
 * Wraps a mediated rewarded-video ad in the plugin's advert unit interface. init creates the ad
 * object for a placement. load queues the caller's callback and requests an ad, either at once or
 * after the mediation config has arrived. show plays the ad only once a load has succeeded. Load
 * outcomes reach every queued load callback when the video is cached or the load fails, and
 * playback events from the listener reach every queued show callback until the ad closes or
 * errors. Calls must go init, then load, then show.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.toutiao_mediation.addons.MyTTConfig;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "RewardAdvertUnit";
    private TTRewardAd mttRewardAd;

    /**
     * Network placement id and platform name, captured at show time and copied into the shown
     * event and the closed result.
     */
    protected String adPlacementId = "";
    protected String adFrom = "";
    /**
     * Pending callbacks: several load or show calls made before a result all receive the same
     * outcome, and each list is cleared once it has been delivered.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList<>();
    protected ArrayList<TaskCallback<ShowAdUnityResult>> showCallbackList = new ArrayList<>();
    /**
     * isLoading stays true from load until the fail, loaded or cached callback. loadSuccess stays
     * true after a play, so a later show is gated only by isReady.
     */
    protected boolean isLoading = false;
    protected boolean loadSuccess = false;
    /**
     * Registered only while the config is missing, and unregistered in onDestroy so a late config
     * does not load into a destroyed ad.
     */
    private TTSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e(TAG, "load ad 在config 回调中加载广告");
        loadAd();
    };

    public void initWithSDK(String name) {
        sdkName = name;
        this.advertType = "RewardedVideoAdvert";
    }

    /**
     * show casts this context to Activity, so it must return the main activity.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    @Override
    public void init(AdCreateInfo adCreateInfo, TaskCallback<AnyResult> callback) {
        super.init(adCreateInfo, callback);
        // init must run before load, because loadAd uses mttRewardAd without a null check.
        mttRewardAd = new TTRewardAd(getContext(), adCreateInfo.placementId);
        // Success is reported at once, since only the local ad object is created here.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> callback) {
        // The callback is queued before loading starts, so a result that arrives synchronously
        // still finds it.
        loadCallbackList.add(callback);
        isLoading = true;
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册config监听回调，config更新到本地后回调通知，收到回调后再加载广告
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> callback) {
        //判断广告对象是否有效
        if (isLoading && !loadSuccess) {
            // A load is still in progress: the show is rejected rather than queued.
            callback.onFailed(new ErrorInfo("正在加载，请等待加载完成"));
            return;
        }
        // Reached when no load was requested or the last load failed.
        if (!loadSuccess) {
            callback.onFailed(new ErrorInfo("请先加载广告"));
            return;
        }

        // isReady guards against an ad object that has no playable material left, such as one
        // already shown.
        if (mttRewardAd != null && mttRewardAd.isReady()) {
            // The callback is added before showRewardAd, so listener events fired during the show
            // reach it.
            showCallbackList.add(callback);
            mttRewardAd.showRewardAd((Activity) getContext(), mTTRewardedAdListener);
            // The placement and platform are read from the ad object and stored in fields for the
            // results built in the listener.
            adPlacementId = mttRewardAd.getAdNetworkRitId();
            adFrom = FromHelper.get(mttRewardAd.getAdNetworkPlatformId());
            return;
        }
        callback.onFailed(new ErrorInfo("播放异常，播放对象不存在"));
    }

    /**
     * Left empty: this unit has no style to apply.
     */
    @Override
    public void setStyle(AdUnitStyle adUnitStyle) {

    }

    /**
     * Left empty: hide does nothing for this unit.
     */
    @Override
    public void hide() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
    }

    private void loadAd() {
        // 2 横屏，1 竖屏
        final int orientation = MyTTConfig.inst.isHorizontal ? 2 : 1;
        TTVideoOption option = new TTVideoOption.Builder()
                .setMuted(false)//是否静音
                .setAdmobAppVolume(1f)//调整激励视频素材音量
                .build();

        // Per-network custom data, keyed by network name and passed to the slot through
        // setCustomData.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("pangle", "pangle media_extra");
        extraMap.put("gdt", "gdt custom data");
        //穿山甲参数设置
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(2)
                .setTTVideoOption(option)
                .setRewardName("奖励") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123") //用户id
                .setCustomData(extraMap)
                .setOrientation(orientation)
                .build();
        //调用广告加载接口
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // A failure fails every queued load callback with the SDK message and clears the
                // list, so the next load starts fresh.
                loadSuccess = false;
                isLoading = false;
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                for (TaskCallback<AnyResult> callback : loadCallbackList) {
                    callback.onFailed(new ErrorInfo(adError.message));
                }
                loadCallbackList.clear();
            }

            @Override
            public void onRewardVideoAdLoad() {
                // The ad has loaded but its video is not cached yet. The flags already let show
                // proceed, but load callbacks wait for onRewardVideoCached.
                loadSuccess = true;
                isLoading = false;
                Log.e(TAG, "load RewardVideo ad success !");
            }

            //视频素材下载完成
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Load callbacks succeed only here, once the material is cached.
                loadSuccess = true;
                isLoading = false;
                Log.e(TAG, "激励视频素材缓存成功！");

                for (TaskCallback<AnyResult> callback : loadCallbackList) {
                    Log.e(TAG, "onFullVideoCached....回调成功！");
                    callback.onSuccess(AnyResult.defaultValue);
                }
                loadCallbackList.clear();
            }
        });
    }

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.e(TAG, "激励onRewardedAdShow！");
            Log.d(TAG, "onRewardedAdShow");
            // Per-play flags are reset as each play starts.
            showComplete = false;
            showError = false;
            // Each pending show callback gets an OnAdvertShown event but stays queued until close
            // or error.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                AdUnitResultInfo resultInfo = new AdUnitResultInfo();
                resultInfo.adPlacementId = adPlacementId;
                resultInfo.adPlatform = adFrom;
                callback.onEvent(new TaskEventBundle<>("OnAdvertShown", resultInfo));
            }
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
            Log.e(TAG, "激励onRewardClick！");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            Log.e(TAG, "激励onRewardedAdClosed！");
            // Closing completes each show callback. isEnded comes from onVideoComplete and
            // couldReward from onRewardVerify; a skipped video, for example, yields isEnded false
            // and couldReward false.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                ShowAdUnityResult showAdUnityResult = new ShowAdUnityResult();
                showAdUnityResult.adPlacementId = adPlacementId;
                showAdUnityResult.adPlatform = adFrom;
                showAdUnityResult.isEnded = showComplete;
                showAdUnityResult.couldReward = isReward;
                callback.onSuccess(showAdUnityResult);
            }
            // The list is cleared and the flags are reset so the next show starts clean.
            showCallbackList.clear();
            showComplete = false;
            isReward = false;
            showError = false;
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
            Log.e(TAG, "激励onVideoComplete！");
            // Read at close time as isEnded.
            showComplete = true;
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            Log.e(TAG, "激励onVideoError！");
            showError = true;
            // An error fails every pending show callback and clears the list, so a later close has
            // no callbacks left to complete.
            for (TaskCallback<ShowAdUnityResult> callback : showCallbackList) {
                callback.onFailed(new ErrorInfo("全屏播放出错"));
            }
            showCallbackList.clear();
        }

        // The verification result is stored in isReward and reported as couldReward when the ad
        // closes.
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // 奖励校验回调，rewardVerify：是否有效
            isReward = rewardItem.rewardVerify();
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideo");
            Log.e(TAG, "激励点击跳过！");
            // A skip clears isReward even if a verified reward arrived earlier.
            showComplete = false;
            isReward = false;
        }
    };

    //播放完成了
    protected boolean showComplete = false;
    //是否有奖励
    protected boolean isReward = false;
    //是否播放错误
    protected boolean showError = false;
}
