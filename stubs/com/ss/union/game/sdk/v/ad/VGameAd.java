// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.v.ad;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.core.VGameCore;

public class VGameAd {
    public static final int ERROR_NOT_INITIALIZED = -2;

    private static final VGameAd AD_SERVICE = new VGameAd();

    public static VGameAd getAdService() {
        return AD_SERVICE;
    }

    /**
     * Nothing to fetch: the stand-in's ads are shown at once.
     */
    public void preLoadAd(int adType) {
    }

    /**
     * Shows an ad; success reports the reward name, count and scene given.
     */
    public void showAd(int showType, String rewardName, int rewardCount, int adType, String scene, IAdListener listener) {
        if (!VGameCore.isInitialized()) {
            listener.onError(ERROR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        listener.onSuccess(0, rewardName, rewardCount, adType, scene);
    }

    public void showBanner(int adType, IBannerListener listener) {
        if (!VGameCore.isInitialized()) {
            listener.onAdShowFail(ERROR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        listener.onAdShow(new BannerAdResult(listener));
    }
}
