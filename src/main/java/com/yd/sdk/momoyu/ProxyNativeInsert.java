/*
 * Native interstitial proxy whose init, load and show do nothing and whose isReady always returns
 * true, so callers treat it as ready while nothing is shown.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;

import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;

public class ProxyNativeInsert implements INativeInsertAd {


    Object mAdObject;

    @Override
    public void initNativeInsert(Activity activity) {

    }

    @Override
    public void loadNativeInsert() {
    }

    @Override
    public void showNativeInsert(INativeInsertProxyListener iNativeInsertProxyListener) {

    }

    @Override
    public boolean isReady() {
        return true;
    }
}
