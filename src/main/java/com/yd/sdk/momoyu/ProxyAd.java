/*
 * Provides the SDK's fixed set of ad proxies through a singleton. ProxyAd itself is created
 * eagerly, while the eight proxies live in the single constant of ProxyAdHolder. That enum is
 * initialized the first time any getter touches it, which builds all eight proxies together
 * exactly once. Each getter then returns the same object on every call.
 */
package com.yd.sdk.momoyu;

import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.utils.LogUtils;

public class ProxyAd implements IBaseProxyAd {

    /**
     * Eagerly created when ProxyAd loads. The private constructor leaves getInstance as the only
     * way to obtain it.
     */
    private static final ProxyAd PROXY_AD = new ProxyAd();

    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    private ProxyAd() {
    }

    /**
     * Each getter reads a field of the one holder constant, so the first call of any of them
     * constructs every proxy, including FormProxy.
     */
    @Override
    public IBannerAd getBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.bannerAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }

    @Override
    public ISplashAd getSplashProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.splashAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }

    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerAd;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeInsertAd;
    }


    /**
     * The JVM initializes an enum class once and under its own lock, so concurrent first calls
     * still see a single set of proxies.
     */
    private enum ProxyAdHolder {
        /**
         * ProxyAdHolder实例
         */
        PROXYADHOLDER(new FormProxy(), new ProxyBanner(), new ProxyInsert(),
                new ProxyReward(), new ProxyFullVideo(), new ProxyNativeBanner(), new ProxyNativeInsert(), new ProxySplash());

        /**
         * xxxProxy的实例
         */
        public IFormProxy formProxy;
        public IBannerAd bannerAd;
        public IInsertAd insertAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        public INativeBannerAd nativeBannerAd;
        public INativeInsertAd nativeInsertAd;
        public ISplashAd splashAd;

        ProxyAdHolder(IFormProxy formProxy, IBannerAd bannerAd, IInsertAd insertAd,
                      IRewardAd rewardAd, IFullVideoAd fullVideoAd,
                      INativeBannerAd nativeBannerAd, INativeInsertAd nativeInsertAd, ISplashAd splashAd) {

            this.formProxy = formProxy;
            this.bannerAd = bannerAd;
            this.insertAd = insertAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.nativeBannerAd = nativeBannerAd;
            this.nativeInsertAd = nativeInsertAd;
            this.splashAd = splashAd;

            // Printed once, when the holder constant is constructed.
            LogUtils.d("===============================666========================");
        }
    }
}
