/*
 * Shows a bottom banner through TTChannel or VGameAd, chosen by FormProxy.openChannel, and keeps
 * it on a 30-second refresh cycle driven by a main-looper Handler. On the VGameAd path, two fields
 * block a new request while one is loading or showing, and the ad callbacks clear them. Each
 * refresh tick hides and then shows again, while hideBanner cancels any pending tick.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

import java.lang.ref.WeakReference;

public class ProxyBanner implements IBannerAd {
    public ProxyBanner() {

    }
    private WeakReference<Activity> weakReference;
    /**
     * Only the TTChannel path receives this listener; VGameAd results are only logged.
     */
    private IBannerProxyListener mBannerLister;
    /**
     * Set by onAdShow and cleared by onAdClosed. While it is non-null, showBanner returns early on
     * the VGameAd path.
     */
    private BannerAdResult mBottomBannerAdResult;
    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    /**
     * True from the request until onAdShow, onAdShowFail or onAdClosed fires.
     */
    private boolean isRequestingBottomBanner = false;


    @Override
    public void showBanner() {

        // openChannel is set by ProxySplash.showSplash; ttChannel stays null until initSDK's
        // delayed task has run.
        if(FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {
            Log.d("ydgame", "播放穿山甲Banner！！！");
            // This path has no guard, so every call requests again and passes the listener as set,
            // which may be null.
            FormProxy.ttChannel.showBannder(mBannerLister);
        }
        else {
            Log.d("ydgame", "播放摸摸鱼Banner！！！");
            if (mBottomBannerAdResult != null) {
                LogUtils.d("Bottom Banner广告，已展示");
                return;
            }
            if(isRequestingBottomBanner){
                LogUtils.d("Bottom Banner广告，正在请求加载");
                return;
            }
            // Set before the call, so a showBanner made before any result arrives returns early.
            isRequestingBottomBanner = true;

            // 执行展示广告的API
            VGameAd.getAdService().showBanner(AD_TYPE, new IBannerListener() {
                @Override
                public void onAdClosed() {
                    // Banner广告关闭，可以在此调用展示广告API，重新加载下一条广告
                    LogUtils.d("Bottom Banner广告，关闭");
                    // Clearing both fields lets the next tick request a new banner.
                    mBottomBannerAdResult = null;
                    isRequestingBottomBanner = false;

                    // 广告关闭后，延迟一段时间再展示
                    delayShowBanner(SHOW_BANNER_MSG, refreshBannerTime);
                }

                @Override
                public void onAdClicked() {
                    LogUtils.d("Bottom Banner广告，被点击");
                }

                @Override
                public void onAdShow(BannerAdResult result) {
                    mBottomBannerAdResult = result;
                    isRequestingBottomBanner = false;
                    LogUtils.d("Bottom Banner广告，展示 ");
                }

                @Override
                public void onAdShowFail(int code, String msg) {
                    // Failure clears only the flag and schedules nothing itself. The retry comes
                    // from the tick that showBanner scheduled after making the request.
                    isRequestingBottomBanner = false;
                    LogUtils.d("Bottom Banner广告失败，code = " + code + " msg = " + msg);
                }
            });
        }
        // Reschedules unless an early return was taken above; repeated calls replace the pending
        // message rather than stacking.
        delayShowBanner(SHOW_BANNER_MSG, refreshBannerTime);
    }

    @Override
    public void hideBanner() {
        if (FormProxy.ttChannel != null) {
            FormProxy.ttChannel.hideBanner();
        }

        if (mBottomBannerAdResult != null) {
            // Asks the VGameAd banner to close. The field itself is cleared only when onAdClosed
            // fires.
            mBottomBannerAdResult.close();
        }
        // A hide ends the refresh cycle, with the show that onAdClosed schedules; a refresh tick
        // starts it again through showBanner.
        handler.removeMessages(SHOW_BANNER_MSG);
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setBannerListener(IBannerProxyListener iBannerProxyListener) {
        mBannerLister = iBannerProxyListener;
    }


    private static final int AD_TYPE = 0;

    // 贴底播放, 定时刷新和请求广告 ms
    private static final long refreshBannerTime = 30000L;
    /**
     * Identifies refresh ticks on this class's own Handler.
     */
    private static final int SHOW_BANNER_MSG = 0x102;
    /**
     * Never read or written.
     */
    private static int closeBannerCnt = 0;


    private FrameLayout frameLayout;
    private FrameLayout.LayoutParams layoutParams;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BANNER_MSG:
                    // hideBanner first removes pending ticks and closes the banner, then
                    // showBanner schedules the next tick. For example, a show at 0 ms gives ticks
                    // at 30000 and 60000 while showBanner keeps reaching its final reschedule.
                    hideBanner();
                    showBanner();
                    break;
            }
            // Every message is consumed, including unknown ones.
            return true;
        }


    });

    /**
     * 隐藏Banner后，可以延迟时间再展示
     *
     * @param messageType 对应的msg
     * @param delayTime   需要延迟的时间
     */
    private void delayShowBanner(int messageType, long delayTime) {
        // 将旧的Msg取消
        handler.removeMessages(messageType);
        // 定时延迟
        handler.sendEmptyMessageDelayed(messageType, delayTime);
    }



}
