package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Stand-in for the AnyThink ad SDK, an ad service that no registry serves: its banner view, a plain view. Once
 * loaded it reports itself shown.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.answerLoad(placementId, () -> {
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo());
        }, listener::onBannerFailed);
    }

    /** The stand-in holds nothing to release. */
    public void destroy() {
    }
}
