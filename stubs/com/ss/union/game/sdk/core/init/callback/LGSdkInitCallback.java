// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String appName, String channel, String lgAppId, String version);

    void onInitFailed(int code, String msg);
}
