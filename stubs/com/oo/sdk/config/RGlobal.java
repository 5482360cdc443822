// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.config;

import android.content.Context;

/**
 * Keeps the application context that the framework's other parts read.
 */
public class RGlobal {
    private static Context context;

    public static void setContext(Context context) {
        RGlobal.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
