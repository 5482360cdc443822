// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;

import com.oo.sdk.proxy.listener.IInitSDKListener;

public interface IFormProxy {
    void applicationInit(Context context);

    void initSDK(Activity activity, IInitSDKListener initSDKListener);
}
