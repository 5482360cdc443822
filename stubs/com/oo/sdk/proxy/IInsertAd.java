// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IInsertProxyListener;

public interface IInsertAd {
    void initInsert(Activity activity);

    void loadInsert();

    void showInsert(IInsertProxyListener listener);

    boolean isReady();
}
