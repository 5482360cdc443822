// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
