// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IFullVideoProxyListener;

public interface IFullVideoAd {
    void initFullVideo(Activity activity);

    void loadFullVideo();

    boolean isReady();

    void showFullVideo(IFullVideoProxyListener listener);
}
