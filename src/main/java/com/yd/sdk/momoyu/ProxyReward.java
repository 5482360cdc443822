/*
 * Routes rewarded-video load, readiness and show to FormProxy.ttChannel when FormProxy.openChannel
 * is BMOBTYPE_CSJ, and otherwise to the VGameAd ad service. On the VGameAd path readiness is kept
 * locally in momoyuisReward. loadReward requests a preload and sets it. A successful show reports
 * onAdReward, clears the flag and calls loadReward, which sets it again, so each finished view is
 * followed by a fresh preload.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import java.lang.ref.WeakReference;

public class ProxyReward implements IRewardAd {

    /**
     * Sole readiness signal on the VGameAd path; it becomes true as soon as a preload is
     * requested, not when the ad has finished loading.
     */
    private boolean momoyuisReward = false;
    private WeakReference<Activity> weakReference;
    private IRewardProxyListener mRewardProxyListener;

    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadReward() {
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {//当前使用穿山甲广告
            if (FormProxy.ttChannel != null) {
                if (!FormProxy.ttChannel.isReadyReward()) {//如果缓存激励视频广告是可以使用的就不重新加载
                    LogUtils.d("加载穿山甲激励视频！！！");
                    FormProxy.ttChannel.loadRewardAd();
                }
            }
        } else {//当前使用摸摸鱼广告
            VGameAd.getAdService().preLoadAd(0);
            momoyuisReward = true;
        }
    }

    @Override
    public boolean isReady() {
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {//当前使用穿山甲广告
            if (FormProxy.ttChannel != null) {
                return FormProxy.ttChannel.isReadyReward();
            }
        } else {//当前使用摸摸鱼广告
            return momoyuisReward;
        }
        // Reached only for CSJ with a null ttChannel, which reports not ready.
        return false;
    }

    @Override
    public void showReward(IRewardProxyListener listener) {
        mRewardProxyListener = listener;
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {//当前使用穿山甲广告
            if (FormProxy.ttChannel != null) {
                LogUtils.d("播放穿山甲激励视频！！！");
                FormProxy.ttChannel.showRewardAd(listener);
            }
        } else {//当前使用摸摸鱼广告
            LogUtils.d("播放摸摸鱼激励视频！！！");
            //展示视频
            VGameAd.getAdService().showAd(2, "发放奖励", 1, 0, "看视频解锁", new IAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        // A failed show leaves momoyuisReward unchanged, so isReady keeps
                        // reporting true afterwards.
                        listener.onAdShowFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(int code, String msg, int num, int extra, String scene) {
                    if (listener != null) {
                        listener.onAdReward();
                    }
                    // The order matters: loadReward sets the flag back to true on the VGameAd
                    // path, so clearing first leaves it true. Swapping the two lines would leave
                    // isReady false until the next explicit loadReward.
                    momoyuisReward = false;
                    loadReward();
                }
            });
        }
    }

}
