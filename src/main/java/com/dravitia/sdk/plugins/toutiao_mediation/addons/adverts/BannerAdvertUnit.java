/*
 * Shows a mediation SDK banner inside a full-screen RelativeLayout added to the app's main view
 * group. init creates the container and a fresh banner object. load queues the caller's callback
 * and requests an ad, either at once or when the SDK config arrives. When the ad arrives, all
 * queued callbacks are answered and the banner is attached but kept hidden. show and hide only
 * toggle the container's visibility, gated by the isLoading/isLoaded flags. setStyle places the
 * container and sizes the banner view, converting dp to pixels. init must run before load, show or
 * hide.
 */
package com.dravitia.sdk.plugins.toutiao_mediation.addons.adverts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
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

public class BannerAdvertUnit extends BaseAdvertUnit {
    protected String TAG = "BannerAdvertUnit";
    /**
     * Callbacks of every load call made since the last result; all of them are answered together
     * by the next load outcome, then the list is cleared.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList<TaskCallback<AnyResult>>();
    /**
     * load sets this true and isLoaded false; either load outcome sets it back to false.
     */
    protected boolean isLoading = false;
    protected boolean isLoaded = false;
    protected boolean isEnded = false;

    protected String adPlacementId = "";
    protected String adFrom = "";
    /**
     * Replaced on every init; the earlier banner is destroyed first.
     */
    private TTBannerViewAd mTTBannerViewAd;
    private RelativeLayout mBannerContainer;
    /**
     * Width and height in dp, or WRAP_CONTENT (a negative value) passed through unchanged by
     * dip2px.
     */
    private int expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Kept as one instance so onDestroy can unregister the very object that load registered.
     */
    private TTSettingConfigCallback mSettingConfigCallback;
    private View _bannerView;

    public BannerAdvertUnit() {
        mSettingConfigCallback = () -> {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadBannerAd();
        };
    }

    /**
     * Sets the fields read by createAdUnit's result: sdkName and the fixed type "BannerAdvert".
     */
    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        advertType = "BannerAdvert";
    }

    @Override
    public void init(AdCreateInfo info, TaskCallback<AnyResult> callbacks) {
        super.init(info, callbacks);

        if (mBannerContainer == null) {
            // The container fills the parent; the banner inside it is placed by setStyle's gravity
            // or offsets.
            mBannerContainer = new RelativeLayout(PluginHelper.getMainActivity());
            PluginHelper.getMainViewGroup().addView(mBannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (this.style != null) { // a style set before init
                setStyle(this.style);
            }
        }
        if (mTTBannerViewAd != null) { // the banner of an earlier init
            mTTBannerViewAd.destroy();
        }
        // getContext returns the main activity, which the banner constructor needs as an Activity.
        mTTBannerViewAd = new TTBannerViewAd((Activity) getContext(), info.placementId);
        mTTBannerViewAd.setRefreshTime(30);
        mTTBannerViewAd.setAllowShowCloseBtn(true);
        // The listener only logs; none of these banner events reach the caller's callbacks.
        mTTBannerViewAd.setTTAdBannerListener(new TTAdBannerListener() {

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }
        });
        // Success here means only that objects exist; no ad is requested until load.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams params, TaskCallback<AnyResult> callbacks) {
        isLoaded = false;
        // Set before the request starts, so a show during the fetch gets the "loading" failure.
        isLoading = true;

        loadCallbackList.add(callbacks);
        //判断config是否存在，存在直接加载广告，不存在则加回调
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // With no config yet, loadBannerAd runs later from mSettingConfigCallback once the SDK
            // delivers it.
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> callbacks) {
        // Checks run in order: still loading fails, never loaded fails, already visible succeeds
        // without an OnAdvertShown event, otherwise the container is shown and then the event
        // fires. For example, a second show right after a first one takes the already-visible
        // path.
        if (isLoading && !isLoaded) {
            callbacks.onFailed(new ErrorInfo("广告正在加载..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }

        if (!isLoaded) {
            callbacks.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }

        if(mBannerContainer.getVisibility() == View.VISIBLE){
            System.out.println("广告已经显示");
            ShowAdUnityResult result = new ShowAdUnityResult();
            result.isEnded = true;
            result.adPlacementId = this.adPlacementId;
            result.adPlatform = this.adFrom;
            callbacks.onSuccess(result);
            return;
        }

        // The banner view was attached during load, so showing is only a visibility change.
        mBannerContainer.setVisibility(View.VISIBLE);

        {
            AdUnitResultInfo info = new AdUnitResultInfo();
            info.adPlacementId = this.adPlacementId;
            info.adPlatform = this.adFrom;
            callbacks.onEvent(new TaskEventBundle<AdUnitResultInfo>("OnAdvertShown", info));
        }

        ShowAdUnityResult result = new ShowAdUnityResult();
        result.isEnded = true;
        result.adPlacementId = this.adPlacementId;
        result.adPlatform = this.adFrom;
        callbacks.onSuccess(result);
    }

    @Override
    public void hide() {
        // Only hides the view; isLoaded stays true, so a later show displays the same ad without
        // reloading.
        mBannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void setStyle(AdUnitStyle style) {
        Log.e("Banner Advert Unit =>", "设置style");
        this.style = style;
        // A null or non-positive size falls back to WRAP_CONTENT. For example, width 320 keeps 320
        // dp, which becomes 960 px at density 3.
        if (this.style.width != null && this.style.width > 0) {
            expressViewWidth = this.style.width.intValue();
        } else {
            expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (this.style.height != null && this.style.height > 0) {
            expressViewHeight = this.style.height.intValue();
        } else {
            expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Before init there is no container yet: init applies the stored style when it makes one.
        if (mBannerContainer == null) {
            return;
        }

        // x of 0 or more is an offset in pixels given to setX, without dp conversion. -1 means
        // left, -2 centre, and any other negative or null value means right.
        if (this.style.x != null && this.style.x.intValue() >= 0) {
            mBannerContainer.setX(this.style.x.intValue());
        } else if (this.style.x != null && this.style.x.intValue() == -1) {
            mBannerContainer.setHorizontalGravity(Gravity.LEFT);
        } else if (this.style.x != null && this.style.x.intValue() == -2) {
            mBannerContainer.setHorizontalGravity(Gravity.CENTER);
        } else {
            mBannerContainer.setHorizontalGravity(Gravity.RIGHT);
        }

        // y of 0 or more is a pixel offset; -1 means bottom, -2 centre, and any other value means
        // top.
        if (this.style.y != null && this.style.y.intValue() >= 0) {
            mBannerContainer.setY(this.style.y.intValue());
        } else if (this.style.y != null && this.style.y.intValue() == -1) {
            mBannerContainer.setVerticalGravity(Gravity.BOTTOM);
        } else if (this.style.y != null && this.style.y.intValue() == -2) {
            mBannerContainer.setVerticalGravity(Gravity.CENTER);
        } else {
            mBannerContainer.setVerticalGravity(Gravity.TOP);
        }

        try {
            // _bannerView exists only after a successful load; until then the stored sizes are
            // applied in onAdLoaded.
            if(_bannerView != null){
                _bannerView.setLayoutParams(new RelativeLayout.LayoutParams(dip2px(expressViewWidth), dip2px(expressViewHeight)));
            }
        }
        catch(Exception ex){}
    }

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    private void loadBannerAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .build();

        // Both outcomes run the queued callbacks and reset the flags, so a new load can begin
        // after either one.
        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // A failure clears any earlier banner and hides the container, so a failed reload
                // leaves nothing to show.
                mBannerContainer.removeAllViews();
                mBannerContainer.setVisibility(View.GONE);

                for (TaskCallback<AnyResult> callback : loadCallbackList) {
                    callback.onFailed(new ErrorInfo(adError.message));
                }
                loadCallbackList.clear();

                isLoaded = false;
                isLoading = false;
            }

            @Override
            public void onAdLoaded() {
                // The flags are set before callbacks run, so a callback that calls show at once
                // finds isLoaded true.
                isLoaded = true;
                isLoading = false;

                // 移除之前的
                mBannerContainer.removeAllViews();
                if (mTTBannerViewAd != null) {
                    //获取广告view
                    View bannerView = mTTBannerViewAd.getBannerView();
                    if (bannerView != null) {
                        _bannerView = bannerView;
                        //把bannerView放到布局中
                        mBannerContainer.addView(bannerView);
                        try{
                            bannerView.setLayoutParams(new RelativeLayout.LayoutParams(dip2px(expressViewWidth), dip2px(expressViewHeight)));
                        }
                        catch(Exception ex){}
                    }
                    // A load never shows the ad; only show makes the container visible.
                    mBannerContainer.setVisibility(View.GONE);
                    adPlacementId = mTTBannerViewAd.getAdNetworkRitId();
                    // Ad network platform ids are turned into short names by FromHelper, with
                    // "unknown" for ids it lacks.
                    adFrom = FromHelper.get(mTTBannerViewAd.getAdNetworkPlatformId());

                    for (TaskCallback<AnyResult> callback : loadCallbackList) {
                        callback.onSuccess(AnyResult.defaultValue);
                    }
                    loadCallbackList.clear();
                } else {
                    for (TaskCallback<AnyResult> callback : loadCallbackList) {
                        // Reached only if mTTBannerViewAd is null when the ad arrives; each queued
                        // callback then gets a failure.
                        callback.onFailed(new ErrorInfo("广告对象未生成"));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering the config callback stops a late config from starting a load after the
        // unit is gone; the container is then detached from its parent.
        super.onDestroy();
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();
        }
        if (mBannerContainer != null && mBannerContainer.getParent() != null) {
            ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
        }
    }

    public int dip2px(float dipValue) {
        if (dipValue < 0) { // WRAP_CONTENT and MATCH_PARENT pass through unscaled.
            return (int) dipValue;
        }
        // Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, which is 138 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 300 px at density 3 gives 100.5, which
        // truncates to 100 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
