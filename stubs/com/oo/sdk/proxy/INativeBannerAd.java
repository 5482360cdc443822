// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerContainer(ViewGroup adContainer, ViewGroup.LayoutParams layoutParams);

    void setNativeBannerListener(INativeBannerProxyListener nativeBannerProxyListener);
}
