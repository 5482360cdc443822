// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy.listener;

public interface IInsertProxyListener {
    void onInsertShow();

    void onInsertShowFailed(int code, String msg);
}
