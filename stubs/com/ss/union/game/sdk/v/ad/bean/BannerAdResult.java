// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.v.ad.bean;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

/**
 * A banner on show; closing it tells its listener.
 */
public class BannerAdResult {
    private final IBannerListener listener;

    public BannerAdResult(IBannerListener listener) {
        this.listener = listener;
    }

    public void close() {
        listener.onAdClosed();
    }
}
