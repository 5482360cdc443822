// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video, also used for interstitials: a show tells shown, complete and closed.
 */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
