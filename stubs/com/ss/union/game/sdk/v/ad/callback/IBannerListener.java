// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

public interface IBannerListener {
    void onAdClosed();

    void onAdClicked();

    void onAdShow(BannerAdResult result);

    void onAdShowFail(int code, String msg);
}
