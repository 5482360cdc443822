package com.yd.sdk.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.oo.sdk.utils.PlacementIdUtil;

/**
 * Holds the Pangle (CSJ) ad SDK, initialised once with the CSJ app id from the placements.
 */
public class TTAdManagerHolder {

    /**
     * Set only when the SDK reports success, so a failed init is tried again on the next call.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        // The app id is the "app_id" entry of the csj placements.
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(csjPlacement(context, "app_id")).build());
        sInit = TTAdSdk.isInitSuccess();
    }

    /**
     * The ad slot of the CSJ code id that the placements hold under the key.
     */
    static AdSlot adSlot(Context context, String key) {
        return new AdSlot.Builder().setCodeId(csjPlacement(context, key)).build();
    }

    /**
     * Reads the key from the "csj" placements; the cast assumes its values are strings.
     */
    private static String csjPlacement(Context context, String key) {
        return (String) PlacementIdUtil.getPlacements(context, "csj").get(key);
    }
}
