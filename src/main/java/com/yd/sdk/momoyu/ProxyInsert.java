/*
 * Routes interstitial load, show and readiness to one of two backends, chosen by the shared static
 * FormProxy.openChannel: when it equals BMOBTYPE_CSJ, calls go to FormProxy.ttChannel and are
 * skipped while that is null. Otherwise they go to the VGameAd ad service. On the VGameAd path a
 * failed show reaches the caller's onInsertShowFailed, and a successful one reaches onInsertShow
 * and then triggers another preload. The channel is read afresh on every call.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import java.lang.ref.WeakReference;

public class ProxyInsert implements IInsertAd {

    private WeakReference<Activity> weakReference;
    private IInsertProxyListener mInsertProxyListener;

    @Override
    public void initInsert(Activity context) {
        weakReference = new WeakReference<>(context);
    }

    @Override
    public void loadInsert() {
        // Because the channel is checked on each call, a load and a later show can go to different
        // backends if openChannel changes between them.
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {
            if (FormProxy.ttChannel != null) {
                LogUtils.d("加载穿山甲插屏！！！");
                FormProxy.ttChannel.loadInsertAd();
            }
        } else {
            VGameAd.getAdService().preLoadAd(4);
        }
    }

    @Override
    public void showInsert(IInsertProxyListener listener) {
        mInsertProxyListener = listener;
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ) {
            if (FormProxy.ttChannel != null) {
                LogUtils.d("播放穿山甲插屏！！！");
                FormProxy.ttChannel.showInsertAd(listener);
            }
        } else {
            LogUtils.d("播放摸摸鱼插屏！！！");
            // The callback uses the listener parameter and not the field; a null listener still
            // lets the ad play but drops both callbacks.
            VGameAd.getAdService().showAd(2, "发放钻石", 1, 1, "", new IAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null) {
                        listener.onInsertShowFailed(code, msg);
                    }
                }

                @Override
                public void onSuccess(int code, String msg, int num, int extra, String scene) {
                    if (listener != null) {
                        listener.onInsertShow();
                    }
                    VGameAd.getAdService().preLoadAd(4);//预加载下一次插屏
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of ttChannel only for CSJ with a non-null ttChannel; every other case
        // reports true, so callers proceed to showInsert and learn of trouble through
        // onInsertShowFailed.
        if (FormProxy.openChannel == ConfigParser.BmobType.BMOBTYPE_CSJ && FormProxy.ttChannel != null) {
            return FormProxy.ttChannel.isReadyInsertAd();
        }
        return true;
    }
}
