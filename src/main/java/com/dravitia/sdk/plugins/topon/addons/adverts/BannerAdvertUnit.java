/*
 * Banner ad unit that wraps an ATBannerView inside a full-screen RelativeLayout added to the main
 * view group, and shows or hides the banner by switching that container's visibility. init builds
 * the container and view once. load resets state and asks the SDK for an ad, and the SDK listener
 * completes the queued load callbacks. isLoading, isLoaded and isEnded carry progress between
 * load, the SDK events and show. Size and position come from the style, which may be set before or
 * after init. Calls are expected on the main thread.
 */
package com.dravitia.sdk.plugins.topon.addons.adverts;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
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
     * 请确保在应用主线程中调用广告接口
     */
    private RelativeLayout mExpressContainer;// 控制Banner显示的容器
    /**
     * Created once in init and reused for every load; null until init runs.
     */
    protected ATBannerView mBannerView = null;

    /**
     * Every callback queued here is completed and the list cleared by onBannerLoaded or
     * onBannerFailed. Several loads before one result therefore share that single outcome.
     */
    protected ArrayList<TaskCallback<AnyResult>> loadCallbackList = new ArrayList<>();
    protected ArrayList<TaskCallback<AnyResult>> clickCallbackList = new ArrayList<>();
    protected ArrayList<TaskCallback<ShowAdUnityResult>> showCallbackList = new ArrayList<>();

    /**
     * isLoading is true from load until the SDK reports a result. isLoaded is true only after a
     * success, and show requires it.
     */
    protected boolean isLoading = false;
    protected boolean isLoaded = false;
    /**
     * Set when the SDK reports the banner shown. The next show call consumes it and reports
     * isEnded.
     */
    protected boolean isEnded = false;

    /**
     * Network placement id and platform name of the shown ad. Each load resets them to empty, and
     * onBannerShow fills them.
     */
    protected String adPlacementId = "";
    protected String adFrom = "";


    /**
     * Sizes in dp. WRAP_CONTENT (-2) is passed through unchanged by dip2px.
     */
    private int expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;//在代码中指定Banner的宽，单位dp
    private int expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;//在代码中指定Banner的高，单位dp

    /**
     * Called by MyAdvert right after construction and before init.
     */
    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        this.advertType = "BannerAdvert";
    }

    @Override
    public void init(final AdCreateInfo createInfo, final TaskCallback<AnyResult> callback) {
        // Base init runs first. Views below are made only when absent, so calling init again
        // reuses them.
        super.init(createInfo, callback);

        if (this.mExpressContainer == null){
            this.mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
            //设置合需要添加的父容器
            PluginHelper.getMainViewGroup().addView(this.mExpressContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Until now setStyle returned before positioning, because the container was null.
            // Replaying it here applies the stored x and y.
            if(this.style != null){ // a style set before init
                setStyle(this.style);
            }
        }
        if(this.mBannerView == null){
            // Built with the main activity as context, and the placement comes from createInfo.
            this.mBannerView = new ATBannerView(this.getContext());
            this.mBannerView.setPlacementId(createInfo.placementId);

            this.mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    // Both flags change before any callback runs, so a callback that calls show
                    // sees the ad as loaded.
                    isLoading = false;
                    isLoaded = true;

                    for(TaskCallback<AnyResult> cb: loadCallbackList){
                        cb.onSuccess(AnyResult.defaultValue);
                    }
                    // Cleared so each waiting callback is completed only once.
                    loadCallbackList.clear();
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    isLoading = false;
                    isLoaded = false;

                    for(TaskCallback<AnyResult> cb: loadCallbackList){
                        // Each waiting callback gets its own ErrorInfo built from the SDK's full
                        // error text.
                        cb.onFailed(new ErrorInfo(adError.getFullErrorInfo()));
                    }
                    loadCallbackList.clear();
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    // Records which network served the ad, using FromHelper. show later reports
                    // these values in its event and result.
                    adPlacementId = atAdInfo.getNetworkPlacementId();
                    adFrom = FromHelper.get(atAdInfo.getNetworkFirmId());

                    // Marks a completed show, to be reported by the next show call.
                    isEnded = true;

                    {
                        ShowAdUnityResult result = new ShowAdUnityResult();
                        result.adPlacementId = adPlacementId;
                        result.adPlatform = adFrom;

                        for (TaskCallback<ShowAdUnityResult> cb : showCallbackList) {
                            cb.onSuccess(new ShowAdUnityResult());
                        }
                        showCallbackList.clear();
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // Only the banner view is detached; the container stays. load adds the view
                    // back before the next request.
                    if(mBannerView != null && mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {

                }
            });

            // Size comes from the style or WRAP_CONTENT. For example, a width of 320 dp at density
            // 2.0 becomes 640 px.
            this.mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    dip2px(expressViewWidth), dip2px(expressViewHeight)));

            this.mExpressContainer.addView(this.mBannerView);
            // The container starts hidden; only show makes it visible.
            this.mExpressContainer.setVisibility(View.GONE);
        }

        callback.onSuccess(AnyResult.defaultValue);
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public int dip2px( float dpValue) {
        if(dpValue < 0){ // WRAP_CONTENT and MATCH_PARENT pass through unscaled.
            return (int) dpValue;
        }
        // Rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, truncated to 138
        // px.
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public int px2dip( float pxValue) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Reverse conversion: 138 px at density 2.75 gives about 50.18 + 0.5, truncated to 50 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void load(AnyParams loadParams, TaskCallback<AnyResult> callback) {
        // Clears the previous ad's network info, so a failed load does not report old values.
        adPlacementId = "";
        adFrom = "";
        isLoaded = false;
        isLoading = true;

        // Hidden while loading, so a new banner only appears once show is called.
        this.mExpressContainer.setVisibility(View.GONE);
        // A banner the user closed left the container: it is put back for the new ad.
        if(this.mBannerView.getParent() == null){
            this.mExpressContainer.addView(this.mBannerView);
        }
        // Queued until the listener reports success or failure.
        this.loadCallbackList.add(callback);

        this.mBannerView.loadAd();
    }

    @Override
    public void show(AnyParams showParams, TaskCallback<ShowAdUnityResult> callback){
        // show fails while a load is still running, and fails with a different message if no load
        // has succeeded. Both cases use ADVERT_LOAD_ERROR_FAILED.
        if(isLoading && !isLoaded){
            callback.onFailed(new ErrorInfo("广告正在加载..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }
        if(!isLoaded){
            callback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
            return;
        }

        // A banner that is already visible is reported as shown again, with success and no event.
        if(this.mExpressContainer.getVisibility() == View.VISIBLE){
            System.out.println("广告已经显示");
            callback.onSuccess(new ShowAdUnityResult());
            return;
        }

        this.mExpressContainer.setVisibility(View.VISIBLE);

        //send event
        {
            // The OnAdvertShown event carries the network info recorded by onBannerShow. That info
            // is still empty if the SDK has not reported the show yet.
            AdUnitResultInfo event = new AdUnitResultInfo();
            event.adPlacementId = adPlacementId;
            event.adPlatform = adFrom;
            callback.onEvent(new TaskEventBundle<>("OnAdvertShown", event));
        }

        // isEnded is consumed here. Only the first show after the SDK's show event returns isEnded
        // together with the network info.
        if(isEnded){
            isEnded = false;
            ShowAdUnityResult result = new ShowAdUnityResult();
            result.isEnded = true;
            result.adPlacementId = adPlacementId;
            result.adPlatform = adFrom;
            callback.onSuccess(result);
        }
        else{
            callback.onSuccess(new ShowAdUnityResult());
        }
    }

    @Override
    public void hide(){
        // Only the container is hidden. The loaded ad and isLoaded remain, so a later show can
        // display it again.
        this.mExpressContainer.setVisibility(View.GONE);
    }

    @Override
    public void setStyle(AdUnitStyle style) {
        Log.e("Banner Advert Unit =>", "设置style");
        this.style = style;
        // Only positive sizes are used. Null, zero or a negative value falls back to WRAP_CONTENT,
        // so a width of 0 gives WRAP_CONTENT.
        if(this.style.width != null && this.style.width > 0){
            this.expressViewWidth = this.style.width.intValue();
        }
        else{
            this.expressViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(this.style.height != null && this.style.height > 0){
            this.expressViewHeight = this.style.height.intValue();
        }
        else{
            this.expressViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Style may arrive before init creates the view. The stored size and position are then
        // applied when init builds them.
        if(this.mBannerView != null) {
            this.mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    dip2px(expressViewWidth), dip2px(expressViewHeight)));
        }
        if(this.mExpressContainer == null){
            return;
        }

        //set position.
        if(this.style.x != null && this.style.x.intValue() >= 0){
            // An x of 0 or more is a pixel offset, since setX takes pixels rather than dp. -1
            // means left and -2 means centre; null or any other negative value means right.
            this.mExpressContainer.setX(this.style.x.intValue());
        }
        else if(this.style.x != null && this.style.x.intValue() == -1){ //left
            this.mExpressContainer.setHorizontalGravity(Gravity.LEFT);
        }
        else if(this.style.x != null && this.style.x.intValue() == -2){ //center
            this.mExpressContainer.setHorizontalGravity(Gravity.CENTER);
        }
        else{ //right
            this.mExpressContainer.setHorizontalGravity(Gravity.RIGHT);
        }

        // Same scheme vertically: 0 or more is a pixel Y offset, -1 is bottom, -2 is middle, and
        // null or any other negative value is top.
        if(this.style.y != null && this.style.y.intValue() >= 0){
            //explicit to set y.
            this.mExpressContainer.setY(this.style.y.intValue());
        }
        else if(this.style.y != null && this.style.y.intValue() == -1){ //bottom.
            this.mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
        }
        else if(this.style.y != null && this.style.y.intValue() == -2){ //middle.
            this.mExpressContainer.setVerticalGravity(Gravity.CENTER);
        }
        else{ //top
            this.mExpressContainer.setVerticalGravity(Gravity.TOP);
        }
    }

    @Override
    protected void onDestroy(){
        // Base cleanup runs first. Then the SDK view is destroyed and the container removed from
        // its parent.
        super.onDestroy();

        if(this.mBannerView != null){
            this.mBannerView.destroy();
        }
        if(this.mExpressContainer != null && this.mExpressContainer.getParent() != null){
            ((ViewGroup) this.mExpressContainer.getParent()).removeView(this.mExpressContainer);
        }
    }

    protected Context getContext(){
        // Resolved on each call, so views are built for whichever activity PluginHelper reports at
        // that moment.
        return PluginHelper.getMainActivity();
    }
}
