/*
 * Wraps one loader, built from the CSJ manager, for banner, interstitial, reward and full-screen
 * video ads. init must run before any other call, since every load and show reads the activity
 * reference and loader it sets. Loads are asynchronous: each success callback stores the ad in its
 * field, and each isReady method only checks that field for non-null. A show takes the stored ad,
 * clears the field, forwards the SDK's interaction events to the caller's listener, and starts the
 * next load of that kind when the ad closes. Load failures are only logged, so the field stays
 * null.
 */
package com.yd.sdk.tt;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.oo.sdk.config.RGlobal;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

/**
 * The CSJ ad channel: loads and shows Pangle ads by the CSJ code ids in the placements, and tells
 * the framework's listeners as the Momoyu channel does. Each ad is shown once, then the next one
 * of its kind is loaded.
 */
public class TTChannel {

    /**
     * Passed to a show listener's failure method when its ad has not finished loading, or was
     * already shown and the next one has not arrived.
     */
    public static final int ERROR_NOT_READY = -1;

    /**
     * Held weakly, so the channel does not keep the activity alive; a banner that loads after the
     * activity is gone is dropped.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Built in init; every load goes through it, so loads need init first.
     */
    private TTAdNative mTTAdNative;
    /**
     * The banner on screen; it is set only when its view is added, and null while no banner is
     * shown.
     */
    private TTNativeExpressAd mBannerAd;
    /**
     * Interstitials use the full-screen video type, loaded with the insert_id code id.
     */
    private TTFullScreenVideoAd mInsertAd;
    /**
     * A loaded reward video waiting to be shown, or null.
     */
    private TTRewardVideoAd mRewardAd;
    /**
     * A separate slot from mInsertAd, though of the same type, filled through the full_video_id
     * code id.
     */
    private TTFullScreenVideoAd mFullScreenAd;

    /**
     * Stores the activity that ads are shown over and builds the loader that each load uses.
     */
    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Shows a banner at the bottom of the activity, in place of the one shown before.
     */
    public void showBannder(IBannerProxyListener listener) {
        // Detaches the earlier banner before requesting a new one, so a repeat call replaces it.
        hideBanner();
        // The code id comes from the placements' banner_id key, read with the application context,
        // not the stored activity.
        mTTAdNative.loadBannerExpressAd(TTAdManagerHolder.adSlot(RGlobal.getContext(), "banner_id"), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // A failed load is only logged: no banner appears, and nothing here retries.
                LogUtils.d("穿山甲Banner加载失败 错误码 ：" + code + " 错误描述 = " + msg);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                Activity activity = weakReference.get();
                // If the activity is gone, the ad is not stored, so hideBanner has nothing to
                // remove.
                if (activity == null) {
                    return;
                }
                // Stored before the view is added, so a later hideBanner can find and detach this
                // view.
                mBannerAd = ad;
                // Full width, content height and Gravity.BOTTOM lay the banner along the bottom
                // edge, over the existing content.
                activity.addContentView(ad.getExpressAdView(), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        });
    }

    /**
     * Takes the banner off the screen.
     */
    public void hideBanner() {
        if (mBannerAd == null) {
            return;
        }
        View bannerView = mBannerAd.getExpressAdView();
        // The view has no parent if it was never attached or was already removed; only then is the
        // removal skipped.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // Cleared so that a second hide returns at the null check.
        mBannerAd = null;
    }

    public void loadInsertAd() {
        // Shares the full-screen video loader; the lambda routes the loaded ad into the
        // interstitial slot.
        loadFullScreenVideoAd("insert_id", ad -> mInsertAd = ad);
    }

    public boolean isReadyInsertAd() {
        return mInsertAd != null;
    }

    public void showInsertAd(final IInsertProxyListener listener) {
        // Read into a local because the field is cleared before the show, and the reload on close
        // refills it.
        TTFullScreenVideoAd ad = mInsertAd;
        // The listener is told ERROR_NOT_READY at once; it may be null.
        if (ad == null) {
            if (listener != null) {
                listener.onInsertShowFailed(ERROR_NOT_READY, "穿山甲插屏未加载");
            }
            return;
        }
        // Clearing the field first makes isReadyInsertAd false until the reload started in
        // onAdClose completes.
        mInsertAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onInsertShow();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClose() {
                // The next interstitial is requested only after this one closes, so none is ready
                // while it is on screen.
                loadInsertAd();
            }
        });
        ad.showFullScreenVideoAd(weakReference.get());
    }

    public void loadRewardAd() {
        // Reward videos have their own listener type, so they do not go through
        // loadFullScreenVideoAd.
        mTTAdNative.loadRewardVideoAd(TTAdManagerHolder.adSlot(RGlobal.getContext(), "reward_id"), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.d("穿山甲激励视频加载失败 错误码 ：" + code + " 错误描述 = " + msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mRewardAd = ad;
            }
        });
    }

    public boolean isReadyReward() {
        return mRewardAd != null;
    }

    /**
     * @param listener told the reward or the failure; may be null
     */
    public void showRewardAd(final IRewardProxyListener listener) {
        TTRewardVideoAd ad = mRewardAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdShowFailed(ERROR_NOT_READY, "穿山甲激励视频未加载");
            }
            return;
        }
        mRewardAd = null;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("穿山甲激励视频展示");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // The reward is passed on only when the SDK verifies it; an unverified result
                // sends the listener nothing, neither a reward nor a failure.
                if (rewardVerify && listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdClose() {
                loadRewardAd();
            }
        });
        ad.showRewardVideoAd(weakReference.get());
    }

    public void loadFullScreenAd() {
        loadFullScreenVideoAd("full_video_id", ad -> mFullScreenAd = ad);
    }

    public boolean isReadyFullScreenAd() {
        return mFullScreenAd != null;
    }

    public void showFullScreenAd(final IFullVideoProxyListener listener) {
        TTFullScreenVideoAd ad = mFullScreenAd;
        if (ad == null) {
            if (listener != null) {
                listener.onAdShowFailed(ERROR_NOT_READY, "穿山甲全屏视频未加载");
            }
            return;
        }
        mFullScreenAd = null;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("穿山甲全屏视频展示");
            }

            @Override
            public void onVideoComplete() {
                // A completed video is reported as the reward; the listener gets no show event.
                if (listener != null) {
                    listener.onAdReward();
                }
            }

            @Override
            public void onAdClose() {
                loadFullScreenAd();
            }
        });
        ad.showFullScreenVideoAd(weakReference.get());
    }

    /**
     * The loader used by both full-screen slots: key picks the code id, and onLoad picks the
     * field. For example, loadInsertAd passes insert_id and a setter for mInsertAd.
     */
    private void loadFullScreenVideoAd(String key, final Consumer<TTFullScreenVideoAd> onLoad) {
        mTTAdNative.loadFullScreenVideoAd(TTAdManagerHolder.adSlot(RGlobal.getContext(), key), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Both slots log the same message on failure, and the caller's field keeps its old
                // value.
                LogUtils.d("穿山甲全屏视频加载失败 错误码 ：" + code + " 错误描述 = " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                onLoad.accept(ad);
            }
        });
    }
}
