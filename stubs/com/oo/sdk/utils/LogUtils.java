// Stand-in for the ad framework that loads this plug-in.
package com.oo.sdk.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "ydgame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
