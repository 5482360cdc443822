// Stand-in for the Momoyu game SDK: shows no real ad; answers at once.
package com.ss.union.game.sdk.v.core;

import android.content.Context;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

public class VGameCore {
    public static final String VERSION = "stand-in";
    public static final int ERROR_NO_CONTEXT = -1;

    private static boolean initialized = false;

    /**
     * Initialises the SDK, or fails on a null context; the last call decides whether ads can show.
     */
    public static void init(Context context, LGSdkInitCallback callback) {
        initialized = context != null;
        if (!initialized) {
            callback.onInitFailed(ERROR_NO_CONTEXT, "context is null");
            return;
        }
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        callback.onInitSuccess(appName, "", "", VERSION);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
