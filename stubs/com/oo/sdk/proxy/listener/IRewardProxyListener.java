// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy.listener;

public interface IRewardProxyListener {
    void onAdReward();

    void onAdShowFailed(int code, String msg);
}
