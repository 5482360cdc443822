// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {
    void onError(int code, String msg);

    void onSuccess(int code, String rewardName, int rewardCount, int adType, String scene);
}
