// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Loads ads: a load succeeds once the SDK is initialised and a code id is given, else it tells
 * the listener's onError.
 */
public class TTAdNative {
    public static final int ERROR_NOT_INITIALIZED = 4000;
    public static final int ERROR_NO_CODE_ID = 40006;

    public interface CommonListener {
        void onError(int code, String msg);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(TTNativeExpressAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Answers at once, so the timeout never passes.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        if (!failed(adSlot, listener)) {
            listener.onSplashAdLoad(new TTSplashAd(context));
        }
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (!failed(adSlot, listener)) {
            listener.onNativeExpressAdLoad(new TTNativeExpressAd(context));
        }
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!failed(adSlot, listener)) {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        }
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (!failed(adSlot, listener)) {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        }
    }

    /**
     * Tells the listener's onError when the load cannot be served.
     */
    private static boolean failed(AdSlot adSlot, CommonListener listener) {
        if (!TTAdSdk.isInitSuccess()) {
            listener.onError(ERROR_NOT_INITIALIZED, "sdk not initialized");
            return true;
        }
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            listener.onError(ERROR_NO_CODE_ID, "code id missing");
            return true;
        }
        return false;
    }
}
