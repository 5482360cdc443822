/*
 * Native banner proxy that holds the activity weakly and a FrameLayout created at init;
 * showNativeBanner calls hideNativeBanner and then clears that frame. A main-looper handler
 * answers SHOW_NATIVE_BANNER_MSG by running hide then show. delayShowBanner schedules that message
 * after dropping any pending copy.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

import java.lang.ref.WeakReference;

public class ProxyNativeBanner implements INativeBannerAd {
    private WeakReference<Activity> weakReference;
    /**
     * Bound to the main looper so the hide and show run on the UI thread whatever thread sent the
     * message; returning true marks the message as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOW_NATIVE_BANNER_MSG) {
                hideNativeBanner();
                showNativeBanner();
            }
            return true;
        }
    });
    private static final int SHOW_NATIVE_BANNER_MSG = 0x0103;
    /**
     * 60 * 1000 milliseconds, that is one minute.
     */
    private static final long refreshBannerTime = 60 * 1000;
    private INativeBannerProxyListener mNativeBannerListener;
    private FrameLayout nativeBannerContainer;
    private FrameLayout nativeBanner;
    private ImageView close;

    @Override
    public void initNativeBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // The activity is the frame's context, so init must run before showNativeBanner touches
        // nativeBanner.
        nativeBanner = new FrameLayout(activity);
    }

    @Override
    public void showNativeBanner() {
        hideNativeBanner();
        // nativeBanner is created by initNativeBanner, which the framework calls first.
        nativeBanner.removeAllViews();
    }

    @Override
    public void hideNativeBanner() {
    }

    @Override
    public void setNativeBannerContainer(ViewGroup adContainer, ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener nativeBannerProxyListener) {
        this.mNativeBannerListener = nativeBannerProxyListener;
    }

    private void delayShowBanner(int what, long time) {
        // Removing pending messages with the same what first means repeated calls restart the
        // timer instead of stacking refreshes: calls at 0 s and 10 s with a 60 s delay give one
        // refresh at 70 s.
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, time);
    }
}
