// Stand-in for the Pangle (CSJ) ad SDK: placeholder ads, served at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad: a placeholder view that tells shown when it is on screen, skipped when it is
 * tapped, and time over when its show time has passed.
 */
public class TTSplashAd {
    public static final long SHOW_TIME = 3000;

    public interface AdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        TextView view = new TextView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShow();
                postDelayed(timeOver, SHOW_TIME);
            }
        };
        view.setText("AD");
        view.setTextSize(48);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(30, 58, 138));
        view.setOnClickListener(v -> {
            v.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        return view;
    }
}
