// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy.listener;

public interface IInitSDKListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
