// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void showBanner();

    void hideBanner();

    void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void setBannerListener(IBannerProxyListener bannerProxyListener);
}
