/*
 * Loads, checks and shows full-screen video through TTChannel or VGameAd, chosen by
 * FormProxy.openChannel, behind a cooldown gate. showFullVideo refuses while the configured cool
 * time has not yet passed since the last show attempt or since initFullVideo. On the VGameAd path,
 * readiness is a local flag that is set when a preload is requested and cleared after a reward,
 * which also starts the next preload.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import java.util.Date;

public class ProxyFullVideo implements IFullVideoAd {


    private IFullVideoProxyListener mFullVideoProxyListener;
    /**
     * Epoch milliseconds of the last show attempt. Until initFullVideo or a show sets it, the
     * value 0 lets the first check pass.
     */
    private long lastShowFullVideoTime = 0;

    @Override
    public void initFullVideo(Activity activity) {

        // Starts the cooldown at init, so the first show is refused until the cool time has
        // elapsed.
        setShowFullScreen();
    }

    private boolean momoyuIsFullReady = false;  // 全屏是否准备就绪
    @Override
    public void loadFullVideo() {
        if(FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {
            LogUtils.d("加载穿山甲全屏视频！！！");
            if (FormProxy.ttChannel != null) {
                if(!FormProxy.ttChannel.isReadyFullScreenAd()){
                    // Loads only when TTChannel has no ad ready, so repeated calls do not stack
                    // requests.
                    FormProxy.ttChannel.loadFullScreenAd();
                }
            }
        }
        else {

            LogUtils.d("加载摸摸鱼全屏视频！！！");
            // 预加载
            VGameAd.getAdService().preLoadAd(0);
            // Set as soon as the preload is requested, not when it finishes, so isReady reports
            // true straight away on this path.
            momoyuIsFullReady = true;
        }
    }

    @Override
    public boolean isReady() {

        boolean isFullVideoReady = false;
        if(FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {

            if (FormProxy.ttChannel != null) {
                // When ttChannel is still null, this path reports false.
                isFullVideoReady = FormProxy.ttChannel.isReadyFullScreenAd();
            }
        } else {
            isFullVideoReady = momoyuIsFullReady;
        }

        return isFullVideoReady;
    }



    @Override
    public void showFullVideo(final IFullVideoProxyListener listener) {
        // The listener is stored even when the cooldown then refuses the show.
        mFullVideoProxyListener = listener;
        // A refused call returns before setShowFullScreen, so it does not restart the cooldown.
        if (!isCanPlayFullScreen()){
            LogUtils.d("全屏视频冷却中");
            return;
        }

        if(FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {

            if (FormProxy.ttChannel != null) {
                LogUtils.d("播放穿山甲全屏视频！！！");
                // With the config switch on, a reward ad is shown with a null listener, so the
                // caller's listener hears nothing on that route.
                if(ConfigParser.getInstance().isSwitchFullRewardAD()){
                    FormProxy.ttChannel.showRewardAd(null);
                }
                else{
                    FormProxy.ttChannel.showFullScreenAd(listener);
                }
            }
        }
        else {
            LogUtils.d("播放摸摸鱼全屏视频！！！");
            // 执行展示广告的API
            VGameAd.getAdService().showAd(2, "发放钻石", 1, 0, "看视频解锁", new IAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // An error leaves momoyuIsFullReady as it was, so isReady still reports true.
                    if (listener != null) {
                        listener.onAdShowFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(int code, String msg, int num, int extra, String scene) {
                    if (listener != null) {
                        listener.onAdReward();
                    }
                    // After a reward the flag is cleared, and loadFullVideo immediately requests
                    // the next preload and sets it again.
                    momoyuIsFullReady = false;
                    loadFullVideo(); // 重新加载下一次全屏视频
                }
            });
        }
        // Reached whenever the cooldown check passed, whichever branch ran above.
        setShowFullScreen();

    }



    /**
     * 设置广告显示后的时间
     */
    public void setShowFullScreen() {
        lastShowFullVideoTime = new Date().getTime();
    }

    /**
     * 是否在广告冷却时间
     */
    public boolean isCanPlayFullScreen() {
        // A strict comparison against elapsed milliseconds. For example, with a cool time of 30000
        // and a last show at 100000, a call at 130000 is refused and one at 130001 is allowed.
        return new Date().getTime() - lastShowFullVideoTime > ConfigParser.getInstance().getVideoCoolTime();
    }

}
