// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.ISplashProxyListener;

public interface ISplashAd {
    void initSplash(Activity activity);

    void setSplashListener(ISplashProxyListener splashProxyListener);

    void loadSplash();

    void showSplash();

    void setSplashContainer(ViewGroup splashContainer, ViewGroup.LayoutParams layoutParams);

    void onResume();

    void onPause();

    void onDestroy();
}
