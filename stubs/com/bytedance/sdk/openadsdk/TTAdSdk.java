// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static TTAdConfig config;

    /**
     * Initialises the SDK when a context and an app id are given.
     */
    public static void init(Context context, TTAdConfig config) {
        if (context != null && config.getAppId() != null && !config.getAppId().isEmpty()) {
            TTAdSdk.config = config;
        }
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
